/*
 * Holds the app's shared static values: durations, preference file names and keys, request codes,
 * day-of-week numbers and the path segments from which server request addresses are assembled.
 * Callers read them through the class name without creating an instance. The final primitive and
 * String members are compile-time constants, so the compiler copies their values into the code
 * that uses them.
 */
package il.net.sysazo.serviceapp.constants;

public class Constants {

    /**
     * Computed in int arithmetic as 1000 * 60 * 15 = 900,000 before widening to long. Read as
     * milliseconds, as the factors suggest, that is 15 minutes. A larger factor could overflow int
     * before the widening unless one operand is made long.
     */
    public static final long STB_LOGIN_TIME = 1000 * 60 * 15;
    public static final long ADVERTISE_TIME = 10000;
    public static final String CHAT_ACCESS_TOKEN = "YOUR_CHAT_ACCESS_TOKEN";
    /**
     * Starts with an ampersand, so it only forms a valid query when it follows a query already
     * begun, for example one opened by TIME_STAMP.
     */
    public static final String ACCESS_TOKEN = "&access_token=";
    /**
     * Holds the same text as VERSION further down, so a path built with either gets the same
     * segment.
     */
    public static final String SERVER_API_VERSION = "1.0/";

    /**
     * Unlike the constants around them, these two are not final. They can be reassigned at run
     * time, and their values are not copied into callers at compile time.
     */
    public static String EN = "en";
    public static String HE = "he";

    public static final String PLATFORM = "android/";
    public static final String STRINGS = "strings";
    public static final String ACCOUNTS = "accounts";

    //    APP PREFERENCE
    public static final String APP_PREFERENCE = "app_pref";
    /**
     * Preference keys are looked up by their exact text. Changing one of these strings leaves any
     * value saved under the old text unread.
     */
    public static final String FIRST_TIME = "first_time";
    public static final String SHOW_VOD_POPUP = "showVodPopup";
    public static final String BANNER_URL = "bannerUrl";
    public static final String PARENTAL_RATING_PREF = "presntalReatingPref";
    public static final String LOCATION_PREF = "locationPref";
    public static final String LOCATION_POPUP_COUNTER = "locationCounter";
    public static final String MESSAGE_PREFERENCE = "message_preference";
    public static final String SEARCH_PREFERENCE = "search_preference";
    public static final String LAST_SEARCHES = "last_seraches";
    public static final String RESPONSE_TO_MESSAGE = "responseToMessage";

    //    Hot Place Holders
    public static final String PLACE_HOLDER_1 = "[0]";
    /**
     * The names count from 1 while the bracketed indexes count from 0, so PLACE_HOLDER_2 is the
     * token [1].
     */
    public static final String PLACE_HOLDER_2 = "[1]";

    public static final String JPG_EXTENSION = ".jpg";
    /**
     * Declared as Object rather than String. It still works in string concatenation and equals,
     * but passing it where a String is required needs a cast.
     */
    public static final Object IMAGE_EXTENSION = ".png";

    public static final String DEEP_LINK = "deepLink";

    public static final int HOST_URL = 0;
    public static final int PUSH_NOTIFICATION = 2;

    public static final String ACCOUNT_MESSAGE_PREF = "accountMessagePref";
    public static final String ACCOUNT_NUMBER = "accountNumber";

    /**
     * A String, not an int, so a value matched against it with equals must also be the text 1.
     */
    public static final String SUCCESS = "1";
    public static final String USER_PREFERENCE = "user_pref";
    public static final String IS_LOGGED_IN = "isLoggedIn";
    public static final String TOKEN = "token";
    public static final String PREF_TOKEN = "prefToken";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String FIRST_FIELD = "firstField";
    public static final String SECOND_FIELD = "secondField";
    public static final String FIRST_FIELD_VALUE = "firstFieldValue";
    public static final String SECOND_FIELD_VALUE = "secondFieldValue";
    public static final String UDID = "udid";

    public static final String TECHNICIAN_VISIT = "technician_visit";

    public static final String USER_STB = "userStb";

    //    Permissions Global Variables
    public static final int WRITE_PERMISSION = 1;
    /**
     * The codes 1, 10, 14, 15 and 899 are all distinct, so each can be told apart from the others
     * when matched by value.
     */
    public static final int LOCATION_PERMISSIONS = 10;
    public static final int SET_ACCOUNT = 14;
    public static final int SMS_PERMISSION = 15;

    public static final int MY_PERMISSIONS_REQUEST_OUTGOING_CALLS = 899;

    //Time Format
    public static final int WEDNESDAY = 4;
    public static final int SATURDAY = 7;
    public static final int FRIDAY = 6;
    public static final int SUNDAY = 1;
    public static final int THURSDAY = 5;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 3;

    public static final String SEND_ERROR_REPORT_URL = "errorReport/";
    public static final String CANCEL_JOB_URL = "cancelJob/";

    //    URLs
    public static final String VALIDATE_VERSION_URL = "validateVersion/";
    public static final String REGISTER_FOR_PUSH_NOTIFICATION_URL = "registerPushNotification/";
    public static final String UPDATE_USER_DETAILS_URL = "updateUserDetails/";
    public static final String USER_LOGIN_URL = "userLogin/";
    public static final String GET_JACADA_URL = "getJacadaUrl/";
    public static final String USER_LOGIN_TOKEN_SESSION_URL = "userLoginTokenSession/";
    
    
    public static final String GET_USER_LOBBY_URL = "getUserLobby/";
    public static final String USER_LOGIN_ACCOUNT_URL = "userLoginAccount/";
    public static final String GET_USER_MENU_URL = "getUserMenu/";
    public static final String GET_USER_JOBS_URL = "getUserJobs/";
    public static final String GET_STARTUP_IMAGES_URL = "getStartUpImages/";
    public static final String GET_STARTUP_MESSAGE_URL = "getStartUpMessage/";
    public static final String GET_EQUIPMENT_URL = "getEquipment/";
    /**
     * The name and the segment differ; only the segment text getRates/ ends up in a request path.
     */
    public static final String GET_EQUIPMENT_DATA_URL = "getRates/";
    public static final String GET_PRODUCT_DETAILS_URL = "getProductDetails/";
    public static final String SET_ACCOUNT_URL = "setAccount/";
    public static final String GET_MOVING_URL = "getMoving/";
    public static final String GET_STREETS_URL = "getStreet/";
    public static final String GET_BUILDINGS_URL = "getBuildings/";
    public static final String GET_ENTRANCE_NUMBER_URL = "getEntranceNumber/";
    public static final String GET_APARTMENT_NUMBER_URL = "getApartment/";
    public static final String GET_MOVING_OPTIONS_URL = "getMovingOptions/";
    public static final String RESERVE_MOVING_SLOT_URL = "reserveMoving/";
    public static final String SET_MOVING_URL = "setMoving/";
    public static final String RESERVE_TECH_SLOT_URL = "reserveTechnician/";
    public static final String SET_TECHNICIAN_URL = "setTechnician/";
    public static final String GET_USER_NOTIFICATIONS_URL = "getUserNotifications/";
    public static final String GET_NOTIFICATION_CONTACT_URL = "notificationContact/";
    public static final String DELETE_USER_NOTIFICATION_URL = "deleteUserNotifications/";
    public static final String GET_TECHNICIAN_OPTIONS_URL = "getTechnicianOptions/";
    public static final String SEND_CONTACT_FORM_URL = "sendContactForm/";
    public static final String GET_ADVERTISING_OFFER_URL = "getAdvertisingOffer/";
    public static final String GENERAL_CONTENT_URL = "getGeneralContent/";
    public static final String VIEW_SESSION_URL = "viewsession";
    public static final String REMINDER_CASE_CODE = "5191";
    
    public static final String GET_HOST_URL_URL = "getHostUrl/";

    /**
     * Unlike the relative segments, this is a complete https address ending in an empty
     * access_token parameter, so the token is appended right after it. Being an Object, it needs
     * concatenation or a cast for String use.
     */
    public static final Object GET_USER_PARAMS_ENCRYPTED_STRING_URL = "https://api.bumpyardpro.com/auth/ticket?access_token=";

    /**
     * Ends with ://, so any appended text becomes the rest of a URI under this scheme.
     */
    public static final String SCREEN_DEEP_LINK = "hotapp://";
    public static final String VERSION = "1.0/";
    /**
     * Opens a query string with the parameter t, which ACCESS_TOKEN can extend because it starts
     * with an ampersand.
     */
    public static final String TIME_STAMP = "?t=";
    public static final String LOGER = "loger/";

    /**
     * Shares the value 0 with HOST_URL, so the two cannot both be case labels in one switch.
     */
    public static final int HOST_URL_PLACEHOLDER_UNUSED_GUARD = 0;
}
