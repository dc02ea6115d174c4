/*
 * Three string key names, for an account number, a popup number and an account status.
 */
package il.net.sysazo.serviceapp.constants;

public class AccountMessagePrefConstants {
    public static String ACCOUNT_NUMBER = "accountNumber";
    public static final String POPUP_NUMBER = "popupNumber";
    public static final String STATUS = "accountStatus";
}
