/*
 * Fixed label strings for analytics events, mostly English with a few Hebrew entries, plus one
 * numeric member. Nothing here is computed. Each String or primitive field is a compile-time
 * constant, so the compiler copies its literal into the classes that use it. A changed value only
 * reaches those classes after they are rebuilt.
 */
package il.net.sysazo.serviceapp.constants;

/**
 * this class contains all reference of Analytics
 *
 */
public class AnalyticsConst {
    public static final String FIRST_SCREEN = "First Screen";
    public static final String DELETE = "Delete Message";
    public static final String CLICKED = "Clicked";
    public static final String SAVED = "Saved";
    /**
     * The value keeps a trailing space, so an exact match must include that space, and appending
     * text gives "Details Changed " followed by that text.
     */
    public static final String DETAILS_CHANGED = "Details Changed ";
    public static final String ERRORS = "Errors";
    public static final String ERROR_IN_YOUR_ZONE = "Error in your Zone";
    public static final String PERSONAL_AREA = "Personal Area";
    public static final String LAST_INVOICE = "Last Invoice";
    public static final String SMS = "SMS";
    /**
     * Some labels are Hebrew text rather than English. They are plain Java Unicode strings, so the
     * file's source encoding must be kept when it is edited.
     */
    public static final String EMAIL_SERVICE = "שירות במייל";
    public static final String TECHNICAL_SUPPORT = "תמיכה טכנית";
    public static final String SENT_OK = "Sent OK";
    public static final String SHOW_COUPONS_LIST = "Show Coupons List";
    public static final String COUPONS_LIST = "Coupons List";
    /**
     * This label and the next three end in a colon, so appending a string after one of them forms
     * a single label such as "Show Coupon:" plus that string.
     */
    public static final String SHOW_COUPON = "Show Coupon:";
    public static final String COPY_COUPON_NUMBER = "Copy Coupon Number:";
    public static final String SHOW_COUPON_TERMS = "Show Coupon Terms:";
    public static final String BUY_COUPONS = "Buy Coupon:";
    public static final String COUPONS = "Coupons";
    public static final String COUPONS_DETAILS = "Coupon Details";
    public static final String MOVING = "Moving";
    public static final String NO_RESULTS = "No Results";
    public static final String CUSTOMER_BENEFITS = "Customer Benefits";
    public static final String CUSTOMER_INFO = "Customer Info";
    public static final String WATCH = "Show Message";
    /**
     * Unlike most labels here, these two are all upper case. String comparison is case-sensitive,
     * so "CLICKED YES" does not equal "Clicked Yes".
     */
    public static final String CLICKED_YES = "CLICKED YES";
    public static final String CLICKED_NO = "CLICKED NO";
    public static final String EMAIL_INVOICE = "Email Invoice";
    public static final String INVOICE = "Invoice";
    /**
     * Ends in a comma and space, so appending text gives "Email Invoice, " plus that text.
     * EMAIL_INVOICE holds the same words without the separator.
     */
    public static final String SEND_BY_EMAIL = "Email Invoice, ";
    public static final String PERSONAL_AREA_INVOICE = "Personal Area - Invoice";
    public static final String SIDEBAR_NAVIGATION = "Sidebar Navigation";
    public static final String MESSAGES = "Messages";
    public static final String SUBMIT = "Submit";
    public static final String PAY_DEBT = "Pay Debt";
    public static final String DEBT_DETAILS = "Debt Details";
    public static final String LOGIN = "Login";
    public static final String UPDATE_PAYMENT_METHOD = "Update Payment Method";
    public static final String EDIT_DETAILS = "Edit Details";
    public static final String SHOW_DETAILS = "Show Details";
    public static final String NEED_HELP = "Need help";
    public static final String LEGAL = "Legal";
    public static final String EXTRA_OPTIONS = "Extra Options";
    public static final String CONTACT_US = "Contact Us";
    public static final String HOME_PAGE_LOOGED_OUT = "Homepage Logged Out";
    public static final String JOIN_HOT = "Join HOT";
    public static final String LOGIN_PROCESS = "Login Process";
    public static final String FACEBOOK = "פייסבוק";
    public static final String STORE = "store";
    public static final String APP = "app";
    public static final String NO_LABEL = "";
    public static final String ERROR = "Error";
    public static final String LOG_OUT = "Log Out";
    public static final String HOME_PAGE_LOOGED_IN = "Homepage Logged In";
    /**
     * Has the same comma-and-space ending as SEND_BY_EMAIL, so appended text follows "Invoice, ".
     */
    public static final String INVOICE_FROM = "Invoice, ";
    public static final String JOIN_AGAIN = "Join Again";
    public static final String VIEW_INVOICE = "View Invoice";
    public static final String CONTACT_FORM = "Contact Form";
    public static final String DOWNLOAD = "Download";
    public static final String VIEW_DETAILS = "View Details";
    public static final String SEARCH = "Search";
    public static final String CHOOSE_BOX = "Choose box";
    public static final String APPLICATIONS = "applications";
    public static final String SUBSCRIPTION_CANCELLED = "Subscription Cancelled";
    public static final String LEGAL_NOTICE = "Legal Notice";
    /**
     * The REMOTE_BOOKING fields hold "Remote Recording" text. Name and value differ, so search by
     * the value when matching logged labels.
     */
    public static final String REMOTE_BOOKING = "Remote Recording";
    public static final String REMOTE_BOOKING_SHOW_PAGE = "Remote Recording Show Page";
    public static final String REMOTE_BOOKING_SEARCH_SHOW = "Remote Recording Search Show";
    public static final String REMOTE_RECORDING_CHANNELS_PAGE = "Remote Recording Channels Page";
    public static final String POPUP = "Popup";
    public static final String POPUP_CHOOSE = "Popup Choose";
    public static final String SUSPEND_ACCOUNT = "Suspend Account";
    public static final String REMOTE_RECORDING_EPISODE_PAGE = "Remote Recording Episode Page";
    /**
     * The only non-String member, a long of -1. Its long type lets it be passed to long parameters
     * without a cast.
     */
    public static final long   NO_VALUE = -1;
    public static final String CHOOSE_ACCOUNT = "Choose Account";
    public static final String MARK_AS_UNREAD = "Mark As Unread";
    /**
     * Unlike its neighbours, this label is all lower case, and case matters for any equals
     * comparison.
     */
    public static final String DELETE_PHONE_NUMBER_POPUP = "delete phone number popup";
    public static final String VIEWED = "Viewed";
}
