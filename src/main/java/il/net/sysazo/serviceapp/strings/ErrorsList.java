/*
 * Keeps two lists of integer error codes in a lazily created singleton and answers whether a given
 * code belongs to each list. Both lists start null, so the matching setter must run before its
 * check.
 */
package il.net.sysazo.serviceapp.strings;

import java.util.ArrayList;

public class ErrorsList {

    private static ErrorsList instance;
    private ArrayList<Integer> throwErrorList;
    private ArrayList<Integer> throwToRegisterErrorList;

    public static ErrorsList getInstance() {
        if (instance == null) {
            instance = new ErrorsList();
        }
        return instance;
    }

    private ErrorsList() {}


    /**
     * Stores the caller's list reference as is, so later changes to that list show up in the
     * checks.
     */
    public void setThrowErrorList(ArrayList<Integer> throwErrorList) {
        this.throwErrorList = throwErrorList;
    }


    public void setThrowToRegisterErrorList(ArrayList<Integer> throwToRegisterErrorList) {
        this.throwToRegisterErrorList = throwToRegisterErrorList;
    }

    public boolean isThrowToHomePageError(int i) {
        return throwErrorList.contains(i);
    }

    public boolean isThrowToRegister(int i) {
        return throwToRegisterErrorList.contains(i);
    }

}
