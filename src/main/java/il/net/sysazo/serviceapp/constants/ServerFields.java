/*
 * Declares string constants so other classes can refer to key names and a few short code values
 * without repeating the literals. Each member is a public static final String set to a literal,
 * which makes it a compile-time constant. Java copies that value into every class that uses it, so
 * a changed value only reaches a caller once that caller is rebuilt. No member refers to another
 * and nothing is mutable, so the order of the declarations has no effect on behaviour.
 */
package il.net.sysazo.serviceapp.constants;

/**
 * Every member is static, so callers write ServerFields.TOKEN and an instance would carry no
 * state. Values are compared by exact text, including case. That is why several members below
 * differ only in capitals or underscores and must not be merged.
 */
public class ServerFields {
	public static final String BRID = "brid";
	public static final String LOGIN_FAIL_TIMES = "loginFailTimes";


	public static final String IS_BASIC = "Is_Basic";
	/**
	 * Holds "get_recipet_by_email", which is a different key from GREEN_RECEIPT's
	 * "getReceiptToEmail". Changing the spelling of either value makes the code that uses it read
	 * or write some other key.
	 */
	public static final String GET_RECEIPT_BY_MAIL = "get_recipet_by_email";
	public static final String DATA = "data";
	public static final String LINKAGE_TEXT_FOR_COUPON_NUMBER = "LinkageTextForCouponNumber";
	public static final String DISPLAY_ORDER = "DisplayOrder";
	public static final String IS_CLICKABLE = "is_clickable";
	public static final String EVENTID = "eventId";
	/**
	 * Lowercase "description" here and DESCRIPTION's "Description" further down are distinct keys,
	 * because String.equals and hash-based maps are case sensitive. Choose the one whose exact
	 * text the data carries.
	 */
	public static final String description = "description";
	public static final String SCHEDULETDATE = "scheduleTdate";
	public static final String REASON_CODE = "reason_code";
	public static final String CONFLICT_PARENTAL_REQUIRED = "ConflictParentalRequired";
	/**
	 * POST_URL holds "PosterURL" while POSTER_URL holds "posterURL". The two differ only in the
	 * case of the first letter and address separate entries.
	 */
	public static final String POST_URL = "PosterURL";
	public static final String PATH_PARAMS = "path_params";
	public static final String USE_PARENTAL_CODE = "UseParentalCode";
	public static final String CONFLICT_TASKS = "ConflictTasks";
	public static final String TOKEN = "token";
	public static final String RT = "rt";
	public static final String ACTION_ID = "action_id";
	public static final String JOB_CODE = "job_code";
	public static final String SMS_DESC = "sms_desc";
	public static final String EXTERNAL_WEBSITE_URL = "ExternalWebSiteURL";
	public static final String SEND_SMS = "send_sms";
	/**
	 * Keys with a leading lowercase f, such as this one, F_CHANNEL_ID, F_TYPE or F_END_TIME, are
	 * separate from their unprefixed partners. For example, "fZapNumber", "zapNumber" and
	 * "zap_number" are three keys.
	 */
	public static final String F_ZAP_NUMBER = "fZapNumber";
	public static final String ENCRYPTED_STRING = "encpryptedString";
	public static final String RECORD_PART_KEY = "record_part_key";
	public static final String F_PRODUCTION_KEY = "fProductionKey";
	public static final String F_CHANNEL_ID = "fChannelID";
	public static final String STB_SRC = "stbsrc";
	public static final String LOGIN_ONLY = "login_only";
	public static final String UNIT_NUMBER = "unit_number";
	public static final String IS_LINK = "Is_Link";
	public static final String FREQUENCY = "frequency";
	public static final String TTL = "ttl";
	/**
	 * ID_PVR ("IdPVR") and IDPVR ("idPVR") differ only in the case of the first letter, so a
	 * lookup with one does not find an entry stored under the other.
	 */
	public static final String ID_PVR = "IdPVR";
	public static final String AMOUNT_DUE = "amount_due";
	public static final String STREET_NAME = "street_name";
	public static final String STREET_NUMBER = "street_number";
	public static final String ORDER_NUM = "order_num";
	public static final String COUPON_NUMBER = "coupon_number";
	public static final String ZAPNUMBER = "zapNumber";
	public static final String FEDEX_CITIES_ARR = "citiesFedexArr";
	public static final String VALIDATION = "validation";
	public static final String VALIDATION_ARR = "validationArr";
	/**
	 * Many array keys end in "Arr" joined straight to the stem, as in "call_centersArr" and
	 * "validationArr". The whole string, suffix included, is the key.
	 */
	public static final String CALL_CENTERS_ARR = "call_centersArr";
	public static final String BUTTON_TITLE_2 = "button_title2";
	public static final String START_TIME = "start_time";
	/**
	 * The constant name leaves out the prefix, but the key text is "x_times".
	 */
	public static final String TIMES = "x_times";
	public static final String DAY_OF_WEEK = "day_of_week";
	public static final String END_TIME = "end_time";
	public static final String REQUIRED = "required";
	public static final String INVOICE_DATE_STR = "invoice_date_str";
	public static final String STATUS_DESCRIPTION = "status_description";
	public static final String QUANTITY = "quantity";
	public static final String TOKEN_SESSION = "tokenSession";
	public static final String GREEN_RECEIPT = "getReceiptToEmail";
	public static final String TASKS = "tasks";
	public static final String EMAIL = "email";
	public static final String MESSAGE = "message";
	public static final String STATUS = "status";
	public static final String COUPONS = "coupons";
	public static final String CREATED_TS = "created_ts";
	/**
	 * Despite its name, COUPON_ID holds "campaign_id", which is not the value of CAMPAIGN_ID
	 * ("CampaignID"). Pick the constant by the key text the data uses, not by its name.
	 */
	public static final String COUPON_ID = "campaign_id";
	public static final String TRANSACTION_ID = "transaction_id";
	/**
	 * The five bullet keys differ only by the trailing digit, 1 to 5. Nothing here groups them, so
	 * code that handles all of them has to name each one.
	 */
	public static final String BULLET_NUMBER1 = "bulletNumber1";
	public static final String BULLET_NUMBER2 = "bulletNumber2";
	public static final String BULLET_NUMBER3 = "bulletNumber3";
	public static final String BULLET_NUMBER4 = "bulletNumber4";
	public static final String BULLET_NUMBER5 = "bulletNumber5";
	public static final String BULLET_HEADER = "bulletHeader";
	public static final String SUBTITLE = "subtitle";
	public static final String IMAGE_ON = "image_on";
	public static final String IMAGE_OFF = "image_off";
	public static final String READ_TS = "read_ts";
	public static final String STATUS_CODE = "status_code";


	public static final String IS_RECORDABLE = "Is_Recordable";
	public static final String MENU_ARR = "menuArr";
	public static final String HAS_ACTIVE_BUSSINESS_PROCESS = "has_active_bussiness_process";
	public static final String CHAPTER_ARR = "chapterArr";
	public static final String ITEMS_ARR = "itemsArr";
	public static final String PHONES_ARR = "phonesArr";
	public static final String FIRST_NAME = "first_name";
	public static final String LAST_NAME = "last_name";
	public static final String SUBJECTS_ARR = "subjectsArr";
	public static final String LAST_UPDATE = "last_update";
	/**
	 * This value, TROUBLES_SHOOTING_CATEGORY_ARR and TROUBLESHOOTING_EQUIPMENTS_ARR below all
	 * start with the stem "troublesshoots". A text search for these keys has to use that exact
	 * stem to find all three.
	 */
	public static final String TROUBLE_SHOOTING_ARRAY = "troublesshootsArr";
	public static final String CONTACT_AREA_ARR = "contact_areaArr";
	public static final String CONTACT_SUBJECT_ARR = "contact_main_subjectsArr";
	public static final String DYNAMIC_MENU_ARR = "dynamic_menuArr";
	public static final String USER_ACCOUNTS_ARR = "userAccountsArr";
	public static final String SERVICE_CENTER_ARR = "service_centerArr";
	public static final String USER_TYPE = "user_type";

	public static final String SLOT_DATE = "slot_date";
	/**
	 * SLOT_DATE ("slot_date") and Slot_Date ("Slot_Date") are two keys that differ only in
	 * capitals, so they cannot stand in for each other.
	 */
	public static final String Slot_Date = "Slot_Date";
	public static final String RESPONSE_OBJ = "ResponseObj";
	public static final String RESPONSE_REASON = "ResponseReason";
	public static final String ML = "ml";
	public static final String ST = "st";
	public static final String CODE = "Code";

	/**
	 * The three current-schedule keys use the shortened "curr_sched" stem, so their text is unlike
	 * the constant names. CURRENT_SCHEDULE_DATE, for example, is "curr_sched_date".
	 */
	public static final String CURRENT_SCHEDULE_TIME_END = "curr_sched_time_end";
	public static final String CURRENT_SCHEDULE_TIME_BEGIN = "curr_sched_time_begin";
	public static final String CURRENT_SCHEDULE_DATE = "curr_sched_date";
	/**
	 * RED, GREEN and BLUE hold the one-letter keys "r", "g" and "b", so reading all three needs
	 * three separate lookups.
	 */
	public static final String RED = "r";
	public static final String GREEN = "g";
	public static final String BLUE = "b";
	public static final String MEDIA_SERVER = "media_server";
	public static final String MEDIA_ID = "media_id";
	/**
	 * COMMERCIAL_URL and BANNER_URL hold the digit strings "1" and "2" rather than key names. They
	 * are Strings, so compare them with equals against other Strings, because String.equals
	 * returns false when given an Integer.
	 */
	public static final String COMMERCIAL_URL = "1";
	public static final String BANNER_URL = "2";
	public static final String JACA_LINK_TRACKER = "jacakalinktracker";
	public static final String JACADA_LINKS = "jacada_linksArr";
	public static final String HEADER = "Header";
	public static final String SERIALS = "Serials";
	public static final String STBSMART_CARD = "STBSmartCard";
	public static final String REQUIRED_BUSINESS = "required_business";
	public static final String TELEPHONE_NUMBER_1 = "telephone_number_1";
	public static final String TELEPHONE_NUMBER_2 = "telephone_number_2";
	public static final String DEBT_TO_PAY = "total_debt_to_pay";
	public static final String SERVICE_ADDRESS_ID = "Service_Address_ID";
	public static final String EPISODE_NAME = "episode_name";
	public static final String UNIQUE_ID = "unique_id";
	public static final String TYPE_ID = "type_id";
	public static final String JACADA_PARAMS = "jacada_params";
	public static final String TRANSLATION_LAST_UPDATE = "translations_last_update";
	public static final String TRANSLATION_ARR = "translationsArr";
	public static final String IS_GENERAL_COUPON = "isGeneralCoupon";
	public static final String CALENDARID = "calendarId";
	/**
	 * Jobs holds "Jobs" and JOBS further down holds "jobs". With a case-sensitive lookup these
	 * name different entries, and JOBS_CODE holds yet another text, "jobsCode".
	 */
	public static final String Jobs = "Jobs";
	public static final String SERVICE_CALL_DETAILS_CODE = "service_call_details_code";
	public static final String JOBS_CODE = "jobsCode";
	public static final String HOUSE = "house";
	public static final String ENTRANCE = "entrance";
	public static final String APARTMENT = "apartment";
	public static final String DESCRIPTION = "Description";
	public static final String COUPON_INDICATION = "coupon_indication";
	public static final String TE = "te";
	public static final String CI = "ci";
	public static final String CN = "cn";
	public static final String VU = "vu";
	public static final String IS_CHAT = "isChat";
	public static final String IS_DEBT = "isDebt";
	public static final String PRICE_TEXT = "priceText";
	public static final String SERIES_KEY = "series_key";
	public static final String POSTER_URL = "posterURL";
	public static final String CUSTOMER_INVOICES_ARR = "customer_invoicesArr";
	public static final String APARTMENT_NUMBER = "ApartmentNumber";
	public static final String TIME_BEGIN = "timeBegin";
	/**
	 * Three calendar id constants hold three different texts: CALENDARID is "calendarId",
	 * Calendar_id is "Calendar_id" and CALENDAR_ID is "calendar_id". None of them matches another
	 * in a case-sensitive lookup.
	 */
	public static final String Calendar_id = "Calendar_id";
	public static final String PRIMARY_PHONE = "primary_phone";
	public static final String ERROR_MESSAGE = "error_message";
	public static final String DElIVERY = "Delivery";
	public static final String BUILDINGS = "Buildings";
	public static final String DATE_ORDER = "date_order";
	/**
	 * DElIVERY ("Delivery") and DElIVARY ("Delivary") differ in one letter and are separate keys.
	 * Lowercase delivery below holds a third text.
	 */
	public static final String DElIVARY = "Delivary";
	public static final String ENTERANCES = "Entrances";
	public static final String VOD = "vod";
	public static final String PARENTAL_CODE = "ParentalCode";
	public static final String IDPVR = "idPVR";
	public static final String STB_LOGIN = "stbLogin";
	public static final String COUNTER = "Counter";
	public static final String PRODUCT_COUNTER = "ProductCounter";
	public static final String EVENTS = "Events";
	public static final String IS_DELIVERY = "IsDelivery";
	/**
	 * Holds the same text as TaskType.DELIVERY, so comparing a value with equals against either
	 * constant gives the same result. IS_DELIVERY ("IsDelivery") is a different key.
	 */
	public static final String delivery = "delivery";

	public static final String SEQUENCE = "sequence";
	public static final String LOCATION = "location";
	public static final String GUIDE_URL = "guide_url";
	public static final String TITLE = "title";
	public static final String MARKETING_TEXT1 = "marketing_text1";
	public static final String MARKETING_TEXT2 = "marketing_text2";
	public static final String MARKETING_TEXT3 = "marketing_text3";
	public static final String PARENTAL_RATING_ID = "parental_rating_id";
	public static final String POSTER_ID = "poster_id";
	/**
	 * DATE_TIME holds "datetime" with no separator, unlike the underscore style of DATE_STR and
	 * SERVER_TIME nearby, so it does not match "date_time".
	 */
	public static final String DATE_TIME = "datetime";
	public static final String SERVER_TIME = "server_time";
	public static final String DATE = "date";
	public static final String VALUE = "value";
	public static final String DATE_STR = "date_str";
	public static final String DAY_STR  = "day_str";
	public static final String VERSION_STATE = "versionState";
	public static final String UDID = "udid";
	public static final String URL = "url";
	public static final String PDFURL = "PDFURL";
	public static final String PARENTAL_LOGO = "parental_logo";
	public static final String SLOTS = "Slots";
	public static final String CITY = "city";
	public static final String HEADER_IMAGE = "Header_image";
	public static final String PROCESS_NAME = "process_name";
	public static final String SUB_PROCESS_ID = "sub_process_id";
	public static final String SUB_PROCESS_DESC = "sub_process_desc";
	public static final String SUB_PROCESS_SEQ = "sub_process_seq";
	public static final String LOBBY_ARR = "lobbyArr";
	public static final String CITY_NAME = "city_name";
	public static final String MANAGEMENT_AREA = "Management_Area";
	public static final String AREA = "area";
	public static final String AREA_CODE = "area_code";
	public static final String CITY_CODE = "city_code";
	public static final String OPEN_HOURS_TEXT = "open_hours_text";
	public static final String PHONE_NUMBER = "phone_number";
	public static final String PHONE = "phone";
	public static final String OPEN_HOURS = "open_hours";
	public static final String OPEN_HOURS_SENTENCE = "open_hours_sentence";
	public static final String PHONE_TYPE = "phone_typeArr";
	public static final String ACCOUNT_NUMBER = "account_number";
	public static final String ACCOUNTS_ARRAY = "accountsArr";
	public static final String CUSTOMER_CENTER_ARR = "customer_centersArr";
	public static final String USE_HEADER_TEXT_OF_IMAGE = "Use_header_text_of_image";
	public static final String RESERVATION_ID = "reservation_id";
	public static final String ID = "id";
	public static final String APP_CONFIG = "appConfig";
	public static final String ADDRESS_ID = "address_id";
	public static final String ADDRESS = "address";
	/**
	 * Shares the text "restore_password_url" with RESTORE_PASSWORD_URL, so both constants name the
	 * same entry. Because their values are equal, Java rejects a switch statement that uses both
	 * as case labels.
	 */
	public static final String FORGET_PASSWORD_URL = "restore_password_url";
	public static final String PROMOTION_STATEMENT_DESCRIPTION = "promotion_statement_description";
	public static final String IFR = "ifr";
	public static final String TROUBLES_SHOOTING_CATEGORY_ARR = "troublesshoots_categoriesArr";
	public static final String TROUBLESHOOTING_EQUIPMENTS_ARR = "troublesshoots_equipmentsArr";
	public static final String EQUIPMENT_ARR = "equipmentArr";
	public static final String CATEGORIES_ARR = "categoriesArr";
	public static final String PDF_URL = "pdf_url";
	public static final String PERSONAL_URL = "personal_url";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String ADDRESS_INFO = "address_info";
	public static final String EMAILS_INFO = "emails_info";
	/**
	 * The value starts with "email_info", like EMAIL_INFO further down, not with the "emails_info"
	 * held by EMAILS_INFO on the line above.
	 */
	public static final String EMAILS_INFO_NUM_OF_EMAILS = "email_info_number_of_emails";
	public static final String PHONES_INFO = "phones_info";
	public static final String SITE_ADDRESS_INFO = "site_address_info";
	public static final String BASIC_ADDRESSES_INFO = "basic_addresses_info";
	public static final String ICON = "icon";
	public static final String IS_ACTIVE = "isActive";
	public static final String TYPE = "type";
	public static final String STREET = "street";
	public static final String BUILDING_NUMBER = "building_number";
	public static final String PHONE_INFO = "phone_info";
	public static final String PRIMARY_MAIL = "primary_mail";
	public static final String EMAIL_ADDRESS = "email_address";
	public static final String EMAIL_INFO = "email_info";
	public static final String SERIAL_NUMBER = "Serial_Number";


	public static final String CATEGORY_ID = "category_id";
	public static final String REC_TYPE = "RecType";
	/**
	 * ProductCode ("ProductCode") and PRODUCT_CODE ("product_code") are different keys, differing
	 * both in case and in the underscore.
	 */
	public static final String ProductCode = "ProductCode";
	public static final String PRODUCT_CODE = "product_code";
	public static final String PRINT_STMT_CODE = "Print_Stmt_Code";
	/**
	 * PRIMARY_Y and PRIMARY_N, like DELETE_MODE and UPDATE_MODE below, hold one-letter values to
	 * compare a field's content against, rather than key names. The match is case sensitive, so
	 * "y" does not equal PRIMARY_Y.
	 */
	public static final String PRIMARY_Y = "Y";
	public static final String PRIMARY_N = "N";
	public static final String CONTACT_CHANNELS  = "contact_channels";
	public static final String EQUIPMENT_CATEGORIES = "equipment_categories";
	public static final String DELETE_MODE = "D";
	public static final String UPDATE_MODE = "U";
	public static final String EVENT_ID = "event_id";
	public static final String EVENT_NAME = "event_name";
	public static final String EVENT_TYPE = "event_type";
	public static final String ZAP_NUMBER = "zap_number";
	public static final String EQUIPMENT_CATEGORY = "Equipment_Category";
	public static final String EQUIP_NAME = "EquipName";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String CHANNEL_ID = "channel_id";


	public static final String NETWORK_CATEGORIES = "networkCategories";
	public static final String NETWORK_MESSAGE = "networkMessage";
	public static final String NOTIFICATION_TYPE = "notification_type";
	public static final String CASE_CODE = "case_code";
	public static final String CHANNEL = "Channel";
	public static final String CHANNELS = "Channels";
	/**
	 * manaagent_area holds "management_area", while MANAGEMENT_AREA above holds "Management_Area".
	 * The capital letters make them two keys.
	 */
	public static final String manaagent_area = "management_area";
	public static final String DEVICE_TOKEN = "deviceToken";
	public static final String ACTION_TYPE = "ActionType";
	public static final String ACCOUNT_STATUS = "AccountStatus";
	public static final String ZN = "zn";
	public static final String RESTORE_PASSWORD_URL = "restore_password_url";
	public static final String BOLD_WORDS = "bold_words";
	public static final String JOB_SERVICE_CALL_DETAILS_CODE = "job_service_call_details_code";
	public static final String CALENDAR_CODE = "calendar_code";
	public static final String PRODUCT_INFORMATION = "products_information";
	public static final String PRODUCT_CATEGORY_CODE = "product_category_code";
	public static final String DAY = "day";
	public static final String SECONDARY_HEADER = "Secondary_header";
	public static final String IS_LAST_INVOICE = "IsLastInvoice";
	public static final String IS_SELF_INSTALL = "IsSelfInstall";
	public static final String IS_CANCEL = "IsCancel";
	public static final String HAS_PURCHASE_BTN = "HasPurchaseBTN";
	public static final String MODE = "mode";
	public static final String SENT_TO = "sent_to";
	public static final String SENT_DATE_TIME = "sent_datetime";
	public static final String TVGUIDE_POSTER_URL = "tvguide_poster_url";
	/**
	 * ERROR's key text is the short "err", separate from ERROR_MESSAGE's "error_message". Using
	 * ERROR to read a message field would find a different entry.
	 */
	public static final String ERROR = "err";
	public static final String PERSONAL_LINK_ARR = "personal_linkArr";
	public static final String CENTERS_ARR = "centersArr";
	public static final String CENTER_NAME = "center_name";
	public static final String CENTER_ID = "center_id";
	public static final String NOTIFICATION_ARR = "notificationsArr";
	public static final String DISCONNECT_DATE = "disconnected_date";
	public static final String EVENT_DESCRIPTION = "event_description";
	public static final String WORKORDERS = "workorders";
	public static final String TICKETS = "tickets";
	public static final String JOBS = "jobs";
	public static final String CUSTOMER_IDENTIFY = "customer_identity";
	public static final String SK = "sk";
	public static final String TS = "ts";
	/**
	 * The _UNDERLINE constants hold the snake_case form. ROUTE_NUMBER below holds "routeNumber"
	 * and ACCOUNT_STATUS above holds "AccountStatus", so each pair names two keys.
	 */
	public static final String ROUTE_NUMBER_UNDERLINE = "route_number";
	public static final String ACCOUNT_STATUS_UNDERLINE = "account_status";
	/**
	 * TEXT7 down to TEXT1 are declared in descending order. The constants do not depend on each
	 * other, so this order has no effect, and each value is "Text" followed by its digit.
	 */
	public static final String TEXT7 = "Text7";
	public static final String TEXT6 = "Text6";
	public static final String TEXT5 = "Text5";
	public static final String TEXT4 = "Text4";
	public static final String TEXT3 = "Text3";
	public static final String TEXT2 = "Text2";
	public static final String TEXT1 = "Text1";
	/**
	 * GET_USER_JOBS holds the camel-case "getUserJobs" and GET_USER_JOBS_UNDERLINES holds
	 * "get_user_jobs". They are two distinct strings.
	 */
	public static final String GET_USER_JOBS = "getUserJobs";

	public static final String PUSH_SOUND = "push_sound";
	public static final String PUSH_IS_ON = "push_is_on";
    public static final String FROM_HOUR = "from_hour";
    public static final String TO_HOUR = "to_hour";
    /**
     * ACCOUNT_NUMBER_PARAMETER ("accountNumber") and ACCOUNT_NUMBER ("account_number") are
     * separate keys. Use the one whose exact text is expected.
     */
    public static final String ACCOUNT_NUMBER_PARAMETER = "accountNumber";
    public static final String REASON = "reason";
    public static final String CASE_ID = "case_id";

	public static final String NOTES = "notes";
	public static final String APPLICATION_PATH = "application_path";
	public static final String LINK = "link";
	/**
	 * APPLICATION_PATH, APPLICATION_PATH_1 and APPLICATION_PATH_2 are three keys. The numbered
	 * ones append the digit with no underscore, as in "application_path1".
	 */
	public static final String APPLICATION_PATH_1 = "application_path1";
	public static final String APPLICATION_PATH_2 = "application_path2";
	public static final String BUTTON_TITLE_1 = "button_title1";
	public static final String MARKETING_DESCRIPTION = "Marketing_Descr";
	public static final String F_TYPE = "fType";
	public static final String F_ACTIVE_CHANNEL = "fActiveChannel";
	public static final String F_END_TIME = "fEndTime";
	public static final String F_EVENT_NAME = "fEventName";
	public static final String END_TIME_STR = "end_time_str";
	public static final String START_TIME_STR = "start_time_str";
	/**
	 * END_TIME, END_TIME_STR, END_TIME_STAMP and F_END_TIME hold four different texts: "end_time",
	 * "end_time_str", "end_timestamp" and "fEndTime". The three START_ constants mirror the first
	 * three of these.
	 */
	public static final String END_TIME_STAMP = "end_timestamp";
	public static final String START_TIME_STAMP = "start_timestamp";
	public static final String CUSTOMER_TYPE_ID = "customer_type_id";
	public static final String HID =  "hid";
	public static final String TID =  "tid";
	public static final String PID =  "pid";
	public static final String BROADCAST_ID = "broadcastId";
	public static final String IS_RECOMMEND = "isRecommend";
	/**
	 * WORK_ORDER_ID holds "number", the same text as NUMBER below. Both therefore read the same
	 * entry and cannot both be case labels of one switch statement.
	 */
	public static final String WORK_ORDER_ID = "number";
	public static final String WORKORDER_CANCEL_TIME = "workorder_cancel_time";
	public static final String TOTAL_BP = "total_bp";
	public static final String ACCOUNT_MESSAGE_ARR = "accountMessageArr";
	public static final String TASK_ACTION = "task_action";
	public static final String TASK_LIST = "TaskList";
	public static final String TASK_ID = "TaskId";
	public static final String ACCOUNTS = "accounts";
	public static final String ADVERTISING_OFFER = "advertising_offer";
	public static final String APP_STORE_URL = "appStoreUrl";
	public static final String BOLD_ROW = "bold_row";
	public static final String CALENDAR_ID = "calendar_id";
	public static final String CAMPAIGN_ID = "CampaignID";
	public static final String CATEGORY = "category";
	public static final String CHANNELS_ARR = "channelsArr";
	public static final String CHANNEL_TITLE = "channel_title";
	public static final String CITIES_ARR = "citiesArr";
	public static final String CITY_AREA_CODE = "city_area_code";
	public static final String CITY_DESCRIPTION = "city_description";
	public static final String COLOR = "color";
	public static final String CONTENT = "content";
	public static final String CONVERTER_MODEL = "Converter_Model";
	public static final String CUSTOMER_TYPE = "customer_type";
	public static final String DISPLAY_FOR_MARKETING_PRIORITY = "Display_For_Marketing_Priority";
	public static final String END_FREEZE_DATE = "end_freeze_date";
	public static final String GET_USER_JOBS_UNDERLINES = "get_user_jobs";
	public static final String HIDE = "hide";
	public static final String ICON_KEY = "icon_key";
	public static final String IMAGE = "image";
	public static final String MOVING_PRICE_ARR = "movingPriceArr";
	public static final String MOVING_START_DATE = "movingStartDate";
	public static final String NUMBER = "number";
	/**
	 * The constant name says packages, but the key text is "package_detailsArr".
	 */
	public static final String PACKAGES_ARR = "package_detailsArr";
	public static final String PARAGRAPHS = "paragraphs";
	public static final String PASSWORD = "password";
	public static final String PDF_DATA = "pdf_data";
	public static final String PERSONAL_AREA_BANNERS = "personal_area_banners";
	public static final String PHONE_1 = "phone_1";
	public static final String PHONE_2 = "phone_2";
	public static final String PRICE = "price";
	public static final String PRIMARY = "primary";
	public static final String PURPOSE_TYPE_ID = "purpose_type_id";
	public static final String QUM = "qam";
	public static final String ROUTE_NUMBER = "routeNumber";
	public static final String SCHEDULE_DATE = "schedule_date";
	public static final String SCHEDULE_SEQ_ID = "schedule_seq_id";
	public static final String SEARCH_ARR = "searchArr";
	public static final String SITE_STATUS = "site_status";
	public static final String SITE_STATUS_DESCRIPTION = "site_status_description";
	public static final String SITE_WIZ_INFO = "site_wiz_info";
	public static final String SITE_WIZ_INFO_PRINT_STMT_CODE = "site_wiz_info_Print_Stmt_Code";
	public static final String START_FREEZE_DATE = "start_freeze_date";
	/**
	 * The three THROW_TO_ keys all end in "Arr". THROW_TO_REGISTER holds
	 * "throw_to_registrationArr" and THROW_TO_MENU_ERROR_LIST holds "throw_to_menu_errorArr", so
	 * their text differs from their names.
	 */
	public static final String THROW_TO_MENU_ERROR_LIST = "throw_to_menu_errorArr";
	public static final String THROW_TO_REGISTER = "throw_to_registrationArr";
	public static final String THROW_TO_SILENT_ARR = "throw_to_silentArr";
	


}
