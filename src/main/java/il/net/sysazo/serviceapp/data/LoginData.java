/*
 * An eagerly created singleton with no state; getInstance always returns the same object.
 */
package il.net.sysazo.serviceapp.data;

public class LoginData {

    private static LoginData ourInstance = new LoginData();

    public static LoginData getInstance() {
        return ourInstance;
    }

    private LoginData() {
    }
}
