/*
 * Account status codes held as the string digits "0" through "8", one code per state.
 */
package il.net.sysazo.serviceapp.constants;

public class Account_status {
    /**
     * The codes are Strings, not ints, so a comparison must use equals, and a numeric status must
     * be turned into text before it is matched.
     */
    public static final String NOT_ACTIVE = "0";
    public static final String ACTIVE = "1";
    public static final String DEBT = "2";
    public static final String FREEZE = "3";
    public static final String MOVING = "4";
    public static final String LAW_SUIT = "5";
    public static final String PAYMENT_APPROVAL = "6";
    public static final String PAYMENT_FREEZE = "7";
    public static final String MOVING_PENDING = "8";



}
