/*
 * Lazily created singleton that holds three fixed lists of error-code strings, one each for login,
 * contact form and edit-details errors. Each check is an exact List.contains match, so " 153" with
 * a leading space does not match "153".
 */
package il.net.sysazo.serviceapp.utils;

import java.util.ArrayList;
import java.util.Arrays;

public class AnalyticsUtils {
    private static AnalyticsUtils instance;
    private ArrayList<String> loginErrorList;
    private ArrayList<String> contactFormErrorsList;
    private ArrayList<String> editDetailsErrorsList;


    public static AnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtils();
        }
        return instance;
    }

    private AnalyticsUtils(){
        loginErrorList = new ArrayList<>();
        contactFormErrorsList = new ArrayList<>();
        editDetailsErrorsList = new ArrayList<>();
        // Codes are stored as strings, so callers pass the raw message text rather than a parsed
        // number.
        loginErrorList.addAll(Arrays.asList("153","155","158","171","172","192","199","1000","1001","1002","1003","1004","1005"));
        contactFormErrorsList.addAll(Arrays.asList("501","502","503","504","505"));
        editDetailsErrorsList.addAll(Arrays.asList("21","22","23","24","25","26","27","28","29"));
    }



    public boolean isInLoginErrorList(String message){
        return  loginErrorList.contains(message);
    }
    public boolean isInContactFormList(String message){
        return  contactFormErrorsList.contains(message);
    }
    public boolean isInDetailsError(String message){
        return  editDetailsErrorsList.contains(message);
    }
}
