/*
 * Area identifiers held as the string digits "1" through "6", compared by value with equals.
 */
package il.net.sysazo.serviceapp.constants;

public class AreaCodes {
    public static String SIDE_MENU_AREA = "1";
    public static final String PERSONALֹINFO = "2";
    public static final String MOVING_AREA = "3";
    public static final String NO_WORKORDER = "4";
    public static final String ACCOUNT_STATUS = "5";
    public static final String LOGIN_AREA = "6";
}
