/*
 * Declares a flat table of named String constants whose values read like identifiers. Each value
 * is grouped by screen or popup through a shared prefix such as Login_Stage1_, RemoteBooking_ or
 * ContactUsForm_. The class has no methods and no mutable state, and every member is a public
 * static final field set from a literal, so callers read values directly and no call order
 * matters. Field names and values often follow different spelling, casing or wording, so find a
 * value by its own text rather than by rebuilding it from the field name.
 */
package il.net.sysazo.serviceapp.strings;

/**
 * Each field is a constant variable under the Java language rules. Its value can appear in switch
 * case labels and annotation arguments, and the compiler copies it into every class that refers to
 * it. After editing a value, recompile all referring classes, or they keep the old text. Fields
 * with equal literals share one interned String instance.
 */
public class StringName {
    /**
     * Values keep their mixed case and underscores exactly as written. String.equals and
     * hash-based lookups in Java are case-sensitive, so "No_connection_Message" and a differently
     * cased variant are different strings.
     */
    public static final String NO_CONNECTION_MESSAGE = "No_connection_Message";
    public static final String NO_CONNECTION_BUTTON = "No_connection_Button";
    public static final String NETWORK_ERROR = "network_error";
    public static final String TIMEOUT_ERROR_TEXT = "timeout_error_text";
    public static final String NO_INFO_TEXT = "no_info_text";

    /**
     * The ExitPopup_ values use a capitalised Message and a YesButton/NoButton pair, one value per
     * button. A new button needs its own field with its own value.
     */
    public static final String EXIT_POPUP_YES_BUTTON = "ExitPopup_YesButton";
    public static final String EXIT_POPUP_NO_BUTTON = "ExitPopup_NoButton";
    public static final String EXIT_POPUP_MESSAGE = "ExitPopup_Message";

    /**
     * Casing inside one stage is not uniform. LOGIN_STAGE1_TITLE holds "Login_Stage1_title" with a
     * lower-case t, while LOGIN_STAGE1_PASSWORD holds "Login_Stage1_Password" with a capital P.
     * Copy each value exactly rather than guessing its case from its neighbours.
     */
    public static final String LOGIN_STAGE1_TITLE = "Login_Stage1_title";
    public static final String LOGIN_STAGE1_USERNAME = "Login_Stage1_username";
    public static final String LOGIN_STAGE1_PASSWORD = "Login_Stage1_Password";
    public static final String LOGIN_STAGE1_RESTORE_PASSWORD = "Login_Stage1_Restore_password";
    public static final String LOGIN_STAGE1_CONNECT = "Login_Stage1_connect";
    public static final String LOGIN_STAGE1_SKIP_BUTTON = "Login_Stage1_Skip_Button";
    public static final String LOGIN_STAGE1_ERROR_MESSAGE = "Login_Stage1_Error_Message";

    /**
     * Stage 2 values follow the Login_Stage2_ prefix. The three ClosePopup entries add a second
     * segment, Login_Stage2_ClosePopup_, so they form a sub-group for one popup's message and its
     * two buttons.
     */
    public static final String LOGIN_STAGE2_TITLE = "Login_Stage2_title";
    public static final String LOGIN_STAGE2_SUBTITE = "Login_Stage2_Subtite";
    public static final String LOGIN_STAGE2_BUTTON = "Login_Stage2_button";
    public static final String LOGIN_STAGE2_RESEND_CODE = "Login_Stage2_resend_code";
    public static final String LOGIN_STAGE2_CLOSE_POPUP_MESSAGE = "Login_Stage2_ClosePopup_message";
    public static final String LOGIN_STAGE2_CLOSE_POPUP_CANCEL_BUTTON = "Login_Stage2_ClosePopup_cancel_button";
    public static final String LOGIN_STAGE2_CLOSE_POPUP_CLOSE_BUTTON = "Login_Stage2_ClosePopup_close_button";
    public static final String LOGIN_STAGE2_ERROR_MESSAGE = "Login_Stage2_Error_Message";

    /**
     * Stage 3 capitalises Title and Button, unlike stages 1 and 2, which use "title" and "button".
     * A value built by swapping only the stage number from another stage's key would not match
     * these.
     */
    public static final String LOGIN_STAGE3_TITLE = "Login_Stage3_Title";
    public static final String LOGIN_STAGE3_BUTTON = "Login_Stage3_Button";
    public static final String LOGIN_STAGE3_ACTIVE = "Login_Stage3_Active";
    public static final String LOGIN_STAGE3_NON_ACTIVE = "Login_Stage3_NonActive";

    /**
     * These four fields are declared apart from the first stage-1 block but carry the same
     * Login_Stage1_ prefix. A search on that prefix returns them together with LOGIN_STAGE1_TITLE
     * and the rest.
     */
    public static final String LOGIN_STAGE1_ID = "Login_Stage1_id";
    public static final String LOGIN_STAGE1_PASSPORT = "Login_Stage1_passport";
    public static final String LOGIN_STAGE1_BUSINESS_ID = "Login_Stage1_business_id";
    public static final String LOGIN_STAGE1_CELLPHONE = "Login_Stage1_cellphone";

    /**
     * The field names say MAIN_SCREEN, but both values begin with "Lobby_screen_title_". Searching
     * value text for "main" finds neither. The pair differs only in the final segment, connected
     * versus not_connected.
     */
    public static final String MAIN_SCREEN_TITLE_CONNECTED_USER_NAME = "Lobby_screen_title_connected";
    public static final String MAIN_SCREEN_TITLE_NOT_CONNECTED_USER_NAME = "Lobby_screen_title_not_connected";

    /**
     * VERSION and CONTINUE hold single lower-case words with no screen prefix. CHOOSE, EDIT,
     * EQUIPMENT, VISITS, PHONES and EMAILS further down follow the same form.
     */
    public static final String VERSION = "version";
    public static final String CONTINUE = "continue";

    public static final String PROMOTION_SKIP_BUTTON = "Promotion_skip_button";

    /**
     * ERROR_TITLE has no screen segment in its value, "Error_Title". It sits outside the prefixed
     * groups, like the single-word values.
     */
    public static final String ERROR_TITLE = "Error_Title";

    /**
     * The three packages values are all lower case, and PACKAGES_TITLE and PACKAGES_SUBTITLE
     * extend the bare "packages" value with one more segment.
     */
    public static final String PACKAGES = "packages";
    public static final String PACKAGES_TITLE = "packages_title";
    public static final String PACKAGES_SUBTITLE = "packages_subtitle";

    public static final String INTERNET = "intenet";

    public static final String EQUIPMENT_IS_IN = "equipment_is_in";

    /**
     * The NoChannelPopup_ pair holds a Button and a Message value, the same two-part shape as the
     * NoWorkOrderPopup_ pair declared later.
     */
    public static final String NO_CHANNEL_POPUP_BUTTON = "NoChannelPopup_Button";
    public static final String NO_CHANNEL_POPUP_MESSAGE = "NoChannelPopup_Message";

    /**
     * Booking values use the Booking_ prefix for screen text and BookingOptionsMenu_ for the four
     * menu entries. A prefix search on "Booking_" alone misses the menu items, because their
     * prefix has no underscore after Booking.
     */
    public static final String BOOKING_TITLE = "Booking_Title";
    public static final String BOOKING_DATE_TITLE = "Booking_date_Title";
    public static final String BOOKING_SUBTITLE_TECHNICIAN = "Booking_subtitle_Technician";
    public static final String BOOKING_DATE_TITLE_TECHNICIAN_BOT_BOOKED = "Booking_date_Title_Technician_bot_booked";
    public static final String BOOKING_ITEM_TEXT = "Booking_item_Text";
    public static final String BOOKING_OPTIONS_MENU_NEXT_WEEK = "BookingOptionsMenu_nextWeek";
    public static final String BOOKING_OPTIONS_MENU_TWO_WEEKS = "BookingOptionsMenu_twoWeeks";
    public static final String BOOKING_OPTIONS_MENU_NEXT_DATES = "BookingOptionsMenu_nextDates";
    public static final String BOOKING_OPTIONS_MENU_SEARCH_BY_DATE = "BookingOptionsMenu_SearchByDate";

    /**
     * All six values here begin with "BookingPopUp_Confirmation_", whatever spelling the field
     * names use. Search by that value prefix to collect the whole set.
     */
    public static final String BOOKING_POP_UP_CONFIMATION_TITLE = "BookingPopUp_Confirmation_Title";
    public static final String BOOKING_POP_UP_CONFIRMATION_SAVE_BUTTON = "BookingPopUp_Confirmation_save_Button";
    public static final String BOOKING_POP_UP_CONFIRMATION_CHECK_LIST = "BookingPopUp_Confirmation_checkList";
    public static final String BOOKING_POP_UP_CONFIRMATION_DATE_HOURS = "BookingPopUp_Confirmation_date_hours";
    public static final String BOOKING_POP_UP_CONFIRMATION_LINK = "BookingPopUp_Confirmation_link";
    public static final String BOOKING_POP_UP_CONFIRMATION_VALIDATION = "BookingPopUp_Confirmation_Validation";

    /**
     * Values in this summary group begin with "BookingSummery_", and the matching fields use
     * SUMMERY as well. Code that builds or compares these keys must use that exact spelling.
     */
    public static final String BOOKING_SUMMERY_SUBTITLE = "BookingSummery_Subtitle";
    public static final String BOOKING_SUMMERY_TIME_LEFT = "BookingPopUp_Confirmation_checkList";

    /**
     * The confirm and cancel values share the BookingSummery_ prefix and end in lower-case
     * "_button". This matches the Moving_Summery_ confirm and cancel pair later.
     */
    public static final String BOOKING_SUMMERY_CONFIRM_BUTTON = "BookingSummery_confirm_button";
    public static final String BOOKING_SUMMERY_CANCEL_BUTTON = "BookingSummery_cancel_button";

    public static final String BOOKING_SUMMERY_DATE_TITLE = "BookingSummery_date_Title";
    public static final String BOOKING_SUMMERY_DATE_HOURS = "BookingSummery_date_hours";

    /**
     * These two values start with lower-case "technician_". The same prefix is shared by
     * TECH_OPERATION_* and TECH_VISIT_DETAILS_* further down, so a prefix search returns all of
     * them together.
     */
    public static final String TECHNICIAN_SCHEDULE = "technician_sechedule";
    public static final String TECHNICIAN_VISIT_UPDATE = "technician_visit_update";

    /**
     * Coupon values use the Coupons_ prefix followed by a camel-case segment.
     * COUPONS_COUPON_NUMBER_NOT_FOUND holds "Coupons_CouponCodeNotFound", so its value says Code
     * where the field says NUMBER.
     */
    public static final String COUPONS_BUY_TICKETS = "Coupons_BuyTickets";
    public static final String COUPONS_TERMS_OF_USE = "Coupons_TermsOfUse";
    public static final String COUPONS_HOT_CLIENT_GETS_MORE = "Coupons_HotClientGetsMore";
    public static final String COUPONS_COPY_CODE_SUCCESS = "Coupons_CopyCodeSuccess";

    public static final String COUPONS_MY_COUPONS = "Coupons_myCoupons";
    public static final String COUPONS_NO_COUPONS = "Coupons_NoCoupons";

    public static final String COUPONS_COUPON_NUMBER_NOT_FOUND = "Coupons_CouponCodeNotFound";

    /**
     * Every MOVING_ADDRESS_ field maps to a value beginning "Moving_EnterAddress_", not
     * "Moving_Address_". MOVING_ADDRESS_CONTACT ends in "_contact_link" and
     * MOVING_ADDRESS_BUILDING_HINT in "_BuildingNumber_hint", so value endings differ from field
     * endings.
     */
    public static final String MOVING_ADDRESS_NEW_TITLE = "Moving_EnterAddress_newAddress_Title";
    public static final String MOVING_ADDRESS_CURRENT_TITLE = "Moving_EnterAddress_currentAddress_title";
    public static final String MOVING_ADDRESS_CITY_HINT = "Moving_EnterAddress_city_hint";
    public static final String MOVING_ADDRESS_STREET_HINT = "Moving_EnterAddress_street_hint";
    public static final String MOVING_ADDRESS_BUILDING_HINT = "Moving_EnterAddress_BuildingNumber_hint";
    public static final String MOVING_ADDRESS_ENTERANCE_HINT = "Moving_EnterAddress_enterance_hint";
    public static final String MOVING_ADDRESS_APARTMENT_HINT = "Moving_EnterAddress_apartmentNumber_hint";
    public static final String MOVING_ADDRESS_BUTTON = "Moving_EnterAddress_button";
    public static final String MOVING_ADDRESS_SUBTITLE = "Moving_EnterAddress_Subtitle";
    public static final String MOVING_ADDRESS_CONTACT = "Moving_EnterAddress_contact_link";

    /**
     * This value has its own OptionsMenu_ prefix with no screen segment, even though it is
     * declared among the Moving fields.
     */
    public static final String OPTIONS_MENU_CONFIRM_BUTTON = "OptionsMenu_confirm_Button";

    public static final String MOVING_TITLE = "Moving_Title";

    /**
     * The extra-payment popup values share "MovingPopUp_ExtraPayment_". Note the PopUp spelling
     * with a capital U, unlike the Moving_ prefix used by the screen values around them.
     */
    public static final String MOVING_POP_UP_EXTRA_PAYMENT_TOP_TITLE = "MovingPopUp_ExtraPayment_TopTitle";
    public static final String MOVING_POP_UP_EXTRA_PAYMENT_CONFIRM_BTN = "MovingPopUp_ExtraPayment_ConfirmBTN";
    public static final String MOVING_POP_UP_EXTRA_PAYMENT_UN_CONFIRM_BTN = "MovingPopUp_ExtraPayment_unConfirmBTN";
    public static final String MOVING_POP_UP_EXTRA_PAYMENT_SUB_TITLE = "MovingPopUp_ExtraPayment_SubTitle";

    /**
     * MOVING_DATE_ fields map to values beginning "Moving_PickBookingDate_". The Items_title and
     * Items_subtitle pair adds a further Items segment.
     */
    public static final String MOVING_DATE_TITLE = "Moving_PickBookingDate_date_title";
    public static final String MOVING_DATE_SUBTITLE = "Moving_PickBookingDate_subtitle";
    public static final String MOVING_DATE_ITEMS_TITLE = "Moving_PickBookingDate_Items_title";
    public static final String MOVING_DATE_ITEMS_SUBTITLE = "Moving_PickBookingDate_Items_subtitle";

    /**
     * MOVING_EQUIPMENT_ fields map to "Moving_EquipmentDetails_". MOVING_EQUIPMENT_EQUIPMENT_TITLE
     * holds "..._equipments_Title" with a plural segment, so its value cannot be derived from the
     * field name.
     */
    public static final String MOVING_EQUIPMENT_SUBTITLE = "Moving_EquipmentDetails_Subtitle";
    public static final String MOVING_EQUIPMENT_SERVICE_TEXT = "Moving_EquipmentDetails_service_text";
    public static final String MOVING_EQUIPMENT_ADVERTISING_TEXT = "Moving_EquipmentDetails_advertising_text";
    public static final String MOVING_EQUIPMENT_EQUIPMENT_TITLE = "Moving_EquipmentDetails_equipments_Title";
    public static final String MOVING_EQUIPMENT_PACKAGES_TITLE = "Moving_EquipmentDetails_packages_Title";
    public static final String MOVING_EQUIPMENT_BUTTON = "Moving_EquipmentDetails_Button";

    /**
     * Field names here mostly say SUMMARY, but every value begins "Moving_Summery_".
     * MOVING_SUMMARY_MOVING_DATE holds "Moving_Summery_date_title", dropping the second "moving"
     * from the field name.
     */
    public static final String MOVING_SUMMARY_SUBTITLE = "Moving_Summery_subtitle";
    public static final String MOVING_SUMMARY_CURRENT_ADDRESS = "Moving_Summery_current_address_title";
    public static final String MOVING_SUMMARY_NEW_ADDRESS = "Moving_Summery_new_address_title";
    public static final String MOVING_SUMMARY_MOVING_DATE = "Moving_Summery_date_title";
    public static final String MOVING_SUMMERY_EQUIPMENT_TITLE = "Moving_Summery_equipment_Title";
    public static final String MOVING_SUMMARY_TIME_LEFT = "Moving_Summery_timeLeft";
    public static final String MOVING_SUMMARY_CONFIRM_BUTTON = "Moving_Summery_confirm_button";
    public static final String MOVING_SUMMARY_CANCEL_BUTTON = "Moving_Summery_cancel_button";

    /**
     * CHOOSE holds a single lower-case word with no prefix, like VERSION and CONTINUE.
     */
    public static final String CHOOSE = "choose";

    /**
     * Six values share the Terms_ prefix. TERMS_HYPER_LINK holds "Terms_hyperLink" with an
     * internal capital.
     */
    public static final String TERMS_AGREEMENT_TEXT = "Terms_Agreement_Text";
    public static final String TERMS_HYPER_LINK = "Terms_hyperLink";
    public static final String TERMS_SUBTITLE = "Terms_Subtitle";
    public static final String TERMS_MESSAGE = "Terms_Message";
    public static final String TERMS_BUTTON = "Terms_Button";
    public static final String TERMS_TITLE = "Terms_Title";

    /**
     * These fields form a separate group under "TermsOfUser_". A search on "Terms_" does not
     * return them, because the character after "Terms" differs.
     */
    public static final String TERMS_OF_USER_TITLE = "TermsOfUser_Title";
    public static final String TERMS_OF_USER_TEXT = "TermsOfUser_Text";

    /**
     * GUIDES_TITLE holds "Guides_Title" and stands alone under its own prefix.
     */
    public static final String GUIDES_TITLE = "Guides_Title";

    /**
     * Invoices_ (plural) and Invoice_ (singular) are two distinct prefixes. A value from one group
     * never begins with the other's prefix plus underscore, since "Invoices_" and "Invoice_"
     * differ at the seventh character.
     */
    public static final String INVOICES_TITLE = "Invoices_Title";
    public static final String INVOICES_SUBTITLE = "Invoices_Subtitle";
    public static final String INVOICES_DEBT_SUBTITLE = "Invoices_Debt_Subtitle";
    public static final String INVOICES_ID_SUB_TITLE = "Invoices_id_SubTitle";
    public static final String INVOICES_DEBT_BUTTON = "Invoices_debt_Button";

    public static final String INVOICE_TITLE = "Invoice_Title";
    public static final String INVOICE_SUBTITLE = "Invoice_Subtitle";
    /**
     * The two option-menu values extend "Invoice_OptionMenu_", with OptionMenu singular. The
     * message-details menu values later use "optionsMenu".
     */
    public static final String INVOICE_OPTION_MENU_DOWNLOAD_TO_DEVICE = "Invoice_OptionMenu_DownloadToDevice";
    public static final String INVOICE_OPTION_MENU_SEND_BY_MAIL = "Invoice_OptionMenu_SendByMail";
    /**
     * The three send-to-mail values share "Invoice_sendToMail_". The popup message and button add
     * a further "PopUp_" segment, while the success message adds "Success_".
     */
    public static final String INVOICE_SEND_TO_MAIL_SUCCESS_MESSAGE = "Invoice_sendToMail_Success_Message";
    public static final String INVOICE_SEND_TO_MAIL_POP_UP_MESSAGE = "Invoice_sendToMail_PopUp_Message";
    public static final String INVOICE_SEND_TO_MAIL_POP_UP_BUTTON = "Invoice_sendToMail_PopUp_Button";

    /**
     * These values use the lower-case "personal_info_" prefix. The PersonalDetails_ values below
     * use camel case, so the two groups do not overlap in a case-sensitive search.
     */
    public static final String PERSONAL_INFO_TITLE = "personal_info_title";
    public static final String PERSONAL_INFO_SUBTITLE = "personal_info_subtitle";

    /**
     * SUBSCRIBER_DETAILS_TITLE holds "PersonalDetails_Title", while the next two
     * SUBSCRIBER_DETAILS_ fields hold lower-case "subscriber_details_" values. The three fields
     * share a name prefix but not a value prefix.
     */
    public static final String SUBSCRIBER_DETAILS_TITLE = "PersonalDetails_Title";
    public static final String SUBSCRIBER_DETAILS_PERSONAL_DETAILS_TITLE = "subscriber_details_personal_details_title";
    public static final String SUBSCRIBER_DETAILS_TV_TITLE = "subscriber_details_tv_title";
    public static final String PERSONAL_DETAILS_SUBTILE = "PersonalDetails_Subtile";
    public static final String PERSONAL_DETAILS_PERSONAL_DETAILS_PACKAGES_SUBTITLE = "PersonalDetails_PersonalDetails_Packages_Subtitle";
    public static final String PERSONAL_DETAILS_TV_PACKAGES_TEXT = "PersonalDetails_Tv_packages_Text";
    /**
     * Several values repeat the segment twice, as in
     * "PersonalDetails_PersonalDetails_CustomerNumber". Matching code must include both copies.
     */
    public static final String PERSONAL_DETAILS_PERSONAL_DETAILS_CUSTOMER_NUMBER = "PersonalDetails_PersonalDetails_CustomerNumber";
    public static final String PERSONAL_DETAILS_PHONES_TITLE = "PersonalDetails_PersonalDetails_phones_title";
    public static final String PERSONAL_DETAILS_EMAILS_TITLE = "PersonalDetails_PersonalDetails_emails_title";
    public static final String PERSONAL_DETAILS_APARTMENT = "PersonalDetails_Apartment";

    /**
     * The equipment values add an "Equipment_" segment after "PersonalDetails_", giving two keys
     * for the serial number and the box name.
     */
    public static final String PERSONAL_DETAILS_EQUIPMENT_SERIAL_NUMBER = "PersonalDetails_Equipment_serial_number";
    public static final String PERSONAL_DETAILS_EQUIPMENT_BOX_NAME = "PersonalDetails_Equipment_Box_Name";

    /**
     * This value uses "PersonalDetailsPopUp_", a prefix joined without an underscore, so it is not
     * found by a search on "PersonalDetails_".
     */
    public static final String PERSONAL_DETAILS_POP_UP_CHANNELS_SUBTITLE = "PersonalDetailsPopUp_channels_subtitle";

    public static final String PERSONAL_DETAILS_STREET = "PersonalDetails_Street";
    public static final String PERSONAL_DETAILS_NO_EMAIL_ADDRESS = "PersonalDetails_no_email_addres";
    public static final String PERSONAL_DETAILS_EMAIL_TITLE = "PersonalDetails_email_title";
    public static final String PERSONAL_DETAILS_EDIT_BUTTON = "PersonalDetails_PersonalDetails_edit_button";

    /**
     * Both exit-popup values begin "PersonalDetailsEdit_Exit_popup_".
     * PERSONAL_DETAILS_EXIT_POPUP_CANCEL_BUTTON holds a value ending in "exit_button", so the
     * field's CANCEL does not appear in its value.
     */
    public static final String PERSONAL_DETAILS_EXIT_POPUP_SAVE_BUTTON = "PersonalDetailsEdit_Exit_popup_save_button";
    public static final String PERSONAL_DETAILS_EXIT_POPUP_CANCEL_BUTTON = "PersonalDetailsEdit_Exit_popup_exit_button";

    /**
     * The three validation messages share "PersonalDetailsEdit_error_" and end in "_not_valid".
     * They differ only in the middle segment: email, phone_number or area.
     */
    public static final String PERSONAL_DETAILS_EDIT_ERROR_EMAIL_NOT_VALID = "PersonalDetailsEdit_error_email_not_valid";
    public static final String PERSONAL_DETAILS_EDIT_ERROR_PHONE_NUMBER_NOT_VALID = "PersonalDetailsEdit_error_phone_number_not_valid";
    public static final String PERSONAL_DETAILS_EDIT_ERROR_AREA_NOT_VALID = "PersonalDetailsEdit_error_area_not_valid";
    /**
     * The add-phone and add-email values use camel-case endings, "addPhone" and "addEmail", under
     * the PersonalDetailsEdit_ prefix. PERSONAL_DETAILS_NEW_PHONE_POPUP instead uses
     * PersonalDetails_.
     */
    public static final String PERSONAL_DETAILS_EDIT_ADD_PHONE = "PersonalDetailsEdit_addPhone";
    public static final String PERSONAL_DETAILS_EDIT_ADD_EMAIL = "PersonalDetailsEdit_addEmail";
    public static final String PERSONAL_DETAILS_NEW_PHONE_POPUP = "PersonalDetails_NewPhone_Popup";

    /**
     * The confirm and cancel literals in this group are repeated exactly by
     * SUBSCRIBER_DETAILS_DELETE_PRIMARY_POPUP_CONFIRM_BUTTON and ..._CANCEL_BUTTON. Each pair
     * therefore refers to one interned String, and editing the literal in only one field separates
     * them.
     */
    public static final String PERSONAL_DETAILS_DELETE_POPUP = "PersonalDetailsEditPopUp_DeletePhone_Message";
    public static final String PERSONAL_DETAILS_DELETE_POPUP_CONFIRM_BUTTON = "PersonalDetailsEditPopUp_DeletePhone_confirm_button";
    /**
     * PERSONAL_DETAILS_DELETE_POPUP_CANCEL_BUTTON holds a value ending in "confirm_cancel", so its
     * value contains "confirm" even though the field name does not.
     */
    public static final String PERSONAL_DETAILS_DELETE_POPUP_CANCEL_BUTTON = "PersonalDetailsEditPopUp_DeletePhone_confirm_cancel";


    /**
     * In this group each field name is the same text as its value; for example,
     * GreenInvoicePopup_OkBTN holds "GreenInvoicePopup_OkBTN". Renaming a field here does not
     * change the value that other code compares against.
     */
    public static final String GreenInvoicePopup_TopTitle = "GreenInvoicePopup_TopTitle";
    public static final String GreenInvoicePopup_SubTitle_EmailNotExists = "GreenInvoicePopup_SubTitle_EmailNotExists";
    public static final String GreenInvoicePopup_SubTitle_EmailExists = "GreenInvoicePopup_SubTitle_EmailExists";
    public static final String GreenInvoicePopup_ApprovalTitle = "GreenInvoicePopup_ApprovalTitle";
    public static final String GreenInvoicePopup_CheckBoxTitle = "GreenInvoicePopup_CheckBoxTitle";
    public static final String GreenInvoicePopup_OkBTN = "GreenInvoicePopup_OkBTN";
    public static final String GreenInvoicePopup_ContinueBTN = "GreenInvoicePopup_ContinueBTN";
    /**
     * DebtPopup_ContactUsActionBTN uses "DebtPopup_" with a lower-case p. DEBT_POPUP_SUM_TEXT
     * later holds "DebtPopUp_Sum_Text" with a capital U, so the two values sit under different
     * case-sensitive prefixes.
     */
    public static final String DebtPopup_ContactUsActionBTN = "DebtPopup_ContactUsActionBTN";


    /**
     * This field also holds a value identical to its name, under the EditPersonalInfo_ prefix.
     * That prefix differs from the PersonalDetailsEdit_ group above.
     */
    public static final String EditPersonalInfo_MainPhoneTitle = "EditPersonalInfo_MainPhoneTitle";


    /**
     * DELIVERY, INSTALLER and TECHNICIAN hold capitalised single words. The two TECH_OPERATION_
     * fields hold lower-case values under "technician_operation_".
     */
    public static final String DELIVERY = "Delivery";
    public static final String INSTALLER = "Installer";
    public static final String TECHNICIAN = "Technician";
    public static final String TECH_OPERATION_TECH = "technician_operation_technician";
    public static final String TECH_OPERATION_DELIVERY = "technician_operation_delivery";

    /**
     * CURRENCY holds the capitalised single word "Currency", with no screen prefix.
     */
    public static final String CURRENCY = "Currency";

    /**
     * The PERSONAL_DETAILS_DISCONNECTED_ fields hold values under "personal_info_disconnected_",
     * not PersonalDetails_. Field prefix and value prefix differ for all three.
     */
    public static final String PERSONAL_DETAILS_DISCONNECTED_DATE_TITLE = "personal_info_disconnected_date_Title";
    public static final String PERSONAL_DETAILS_DISCONNECTED_NAME = "personal_info_disconnected_name_Title";
    public static final String PERSONAL_DETAILS_DISCONNECTED_JOIN_BUTTON = "personal_info_disconnected_join_button";

    /**
     * Most CO_ values begin "personal_info_", but CO_TECH_WARNING holds
     * "common_operation_tech_warning". A prefix search on "personal_info_" therefore misses that
     * one value in this block.
     */
    public static final String CO_TECH_TITLE = "personal_info_tech_title";
    public static final String CO_TECH_WARNING = "common_operation_tech_warning";
    public static final String CO_TECH_BUTTON = "personal_info_tech_cancel_button";
    public static final String CO_TECH_COUPLE_WORKORDER_BUTTON = "personal_info_couple_workorder_button";

    /**
     * CO_DELIVERY_TITLE and the CO_SUBSCRIBER_ fields stay under "personal_info_".
     * CO_SUBSCRIBER_BUTTON adds a "details_" segment before "subscriber_button".
     */
    public static final String CO_DELIVERY_TITLE = "personal_info_delivery_title";
    public static final String CO_SUBSCRIBER_TITLE = "personal_info_subscriber_title";
    public static final String CO_SUBSCRIBER_WARNING = "personal_info_subscriber_warning";
    public static final String CO_SUBSCRIBER_BUTTON = "personal_info_details_subscriber_button";

    /**
     * The debt values mix "personal_info_debt_" and "personal_info_invoice_" prefixes.
     * CO_DEBT_WARNING holds "personal_info_invoice_debt_warning", so its value includes an invoice
     * segment that its field name lacks.
     */
    public static final String CO_DEBT_TITLE = "personal_info_debt_title";
    public static final String CO_DEBT_WARNING = "personal_info_invoice_debt_warning";
    public static final String CO_INVOICE_DEBT_BUTTON = "personal_info_invoice_debt_button";
    public static final String CO_INVOICE__REGULAR_USER_BUTTON = "personal_info_invoice_regular_user";

    public static final String DEBT_POPUP_SUM_TEXT = "DebtPopUp_Sum_Text";

    /**
     * This value uses the "Account_Status_" prefix, with underscores between Account and Status.
     * It is the only value here with that prefix.
     */
    public static final String ACCOUNT_STATUS_CONTACT_US_TEXT = "Account_Status_ContactUs_Text";


    /**
     * The TS_ fields map to lower-case "troubleshooting_" values. TROUBLESHOOTING_ fields map to
     * values starting with a capital T, and the two sets differ under a case-sensitive comparison.
     */
    public static final String TS_SEARCH_TITLE = "troubleshooting_search_title";
    public static final String TS_SEARCH_HINT = "troubleshooting_search_hint";

    /**
     * Five common-fault values share "troubleshooting_common_fault_". They differ by one segment,
     * int, tel, tv or custom, with a bare "_title" for the heading.
     */
    public static final String TS_COMMON_FAULTS_TITLE = "troubleshooting_common_fault_title";
    public static final String TS_COMMON_FAULTS_INT_TITLE = "troubleshooting_common_fault_int_title";
    public static final String TS_COMMON_FAULTS_TEL_TITLE = "troubleshooting_common_fault_tel_title";
    public static final String TS_COMMON_FAULTS_TV_TITLE = "troubleshooting_common_fault_tv_title";
    public static final String TS_COMMON_FAULTS_CUSTOM_TITLE = "troubleshooting_common_fault_custom_title";

    /**
     * The tab values all end in "_tab", with the area as the middle segment: Search, Tv, Net,
     * Phone or User.
     */
    public static final String TROUBLESHOOTING_TITLE = "Troubleshooting_Title";
    public static final String TROUBLESHOOTING_SEARCH_TAB = "Troubleshooting_Search_tab";
    public static final String TROUBLESHOOTING_TV_TAB = "Troubleshooting_Tv_tab";
    public static final String TROUBLESHOOTING_NET_TAB = "Troubleshooting_Net_tab";
    public static final String TROUBLESHOOTING_PHONE_TAB = "Troubleshooting_Phone_tab";
    public static final String TROUBLESHOOTING_USER_TAB = "Troubleshooting_User_tab";

    /**
     * These two values share "technician_visit_details_". That prefix is also a longer form of the
     * "technician_" prefix used by TECHNICIAN_SCHEDULE and TECH_OPERATION_ fields.
     */
    public static final String TECH_VISIT_DETAILS_CHECKLIST = "technician_visit_details_checklist";
    public static final String TECH_VISIT_DETAILS_DELIVERY_TITLE = "technician_visit_details_delivery_title";


    /**
     * A third troubleshooting prefix, "TroubleshootingNetworkFault_", is joined without an
     * underscore. It is not returned by searches on "Troubleshooting_" or "troubleshooting_".
     */
    public static final String TS_NETWORK_FAULT_TEXT = "TroubleshootingNetworkFault_Text";
    public static final String TS_NETWORK_FAULT_REMINDER_TEXT = "TroubleshootingNetworkFault_Reminder_Text";

    /**
     * SELF_INSTALL_TITLE holds "SelfCollection_Title" under the SelfCollection_ prefix.
     * K_SELF_COLLECTION_BUTTON holds "kSelfCollection_Button", whose leading lower-case k means it
     * does not start with that prefix.
     */
    public static final String SELF_INSTALL_TITLE = "SelfCollection_Title";
    public static final String SELF_COLLECTION_INFO_TITLE = "SelfCollection_Info_Title";
    public static final String SELF_COLLECTION_LINK_BUTTON = "SelfCollection_Link_Button";
    public static final String K_SELF_COLLECTION_BUTTON = "kSelfCollection_Button";

    /**
     * SETTINGS_TITLE holds "Setting_Title", singular like every value in this group. The alert,
     * sound and push entries add their own second segment.
     */
    public static final String SETTINGS_TITLE = "Setting_Title";
    public static final String SETTING_SUBTITLE = "Setting_Subtitle";
    public static final String SETTING_ALERT_TITLE = "Setting_alert_Title";
    public static final String SETTING_SOUND_TITLE = "Setting_sound_Title";
    /**
     * SETTING_OFF and SETTING_ON hold a pair of values that differ only in the last word, "Off"
     * and "On".
     */
    public static final String SETTING_OFF = "Setting_Off";
    public static final String SETTING_ON = "Setting_On";
    public static final String SETTING_PUSH_DISABLE_POPUP_MESSAGE = "Setting_push_disable_popup_message";
    public static final String SETTING_PUSH_DISABLE_POPUP_BUTTON = "Setting_push_disable_popup_button";

    public static final String EDIT = "edit";

    public static final String CALENDAR_TITLE = "Calendar_Title";
    public static final String CALENDAR_MESSAGE = "Calendar_Message";

    /**
     * Notification values are all lower case under "notification_". The three delete-popup values
     * share "notification_delete_message_" and differ in the last segment before "_popup".
     */
    public static final String NOTIFICATION_NO_MESSAGES_TEXT = "notification_no_messages_Text";
    public static final String NOTIFICATION_ACTION_BAR = "notification_actionbar";
    public static final String NOTIFICATION_MULTI_DELETE = "notification_multi_delete";
    public static final String NOTIFICATION_DELETE_MESSAGE_POPUP = "notification_delete_message_popup";
    public static final String NOTIFICATION_DELETE_MESSAGE_CONFIRM_POPUP = "notification_delete_message_confirm_popup";
    public static final String NOTIFICATION_DELETE_MESSAGE_CANCEL_POPUP = "notification_delete_message_cancel_popup";

    /**
     * Message-details menu values share "MessageDetails_optionsMenu_", with a lower-case o.
     * MESSAGE_DETAILS_SUBTITLE uses only the "MessageDetails_" part.
     */
    public static final String MESSAGE_DETAILS_OPTION_MENU_DELETE_MESSAGE = "MessageDetails_optionsMenu_Delete_Message";
    public static final String MESSAGE_DETAILS_OPTION_MENU_MARK_AS_UNREAD = "MessageDetails_optionsMenu_markAsUnread";
    public static final String MESSAGE_DETAILS_OPTION_MENU_MARK_AS_READ = "MessageDetails_optionsMenu_markAsread";
    public static final String MESSAGE_DETAILS_SUBTITLE = "MessageDetails_Subtitle";

    /**
     * The two calendar confirmations use different prefixes, "DeleteFromCalendar_" and
     * "SaveToCalendar_". They share only the "_confirmation" ending.
     */
    public static final String DELETE_FROM_CALENDAR_CONFIRMATION = "DeleteFromCalendar_confirmation";
    public static final String SAVE_TO_CALENDAR_CONFIRMATION = "SaveToCalendar_confirmation";

    /**
     * LOGOUT_MESSAGE holds "logout_text", so its field says MESSAGE while its value says text. The
     * other three logout fields match their values more directly.
     */
    public static final String LOGOUT_MESSAGE = "logout_text";
    public static final String LOGOUT_TITLE = "logout_title";
    public static final String LOGOUT_CONFIRM_BUTTON = "logout_confirm_button";
    public static final String LOGOUT_CANCEL_BUTTON = "logout_cancel_button";

    public static final String EQUIPMENT = "equipment";
    /**
     * The NoWorkOrderPopup_ pair mirrors the NoChannelPopup_ pair: one Button value and one
     * Message value.
     */
    public static final String NO_WORK_ORDER_POPUP_BUTTON = "NoWorkOrderPopup_Button";
    public static final String NO_WORK_ORDER_POPUP_MESSAGE = "NoWorkOrderPopup_Message";

    /**
     * Singular "TechnicianScheduledVisit_" and plural "TechnicianScheduledVisits_" are separate
     * prefixes. TECHNICIAN_SCHEDULED_VISIT_CHECKLIST and TECHNICIAN_SCHEDULED_CONFIRM hold plural
     * values even though their field names are singular or shorter.
     */
    public static final String VISITS = "visits";
    public static final String TECHNICIAN_VISIT = "technicianVisit";
    public static final String TECHNICIAN_SCHEDULED_VISIT_CHECKLIST = "TechnicianScheduledVisits_checklist";
    public static final String TECHNICIAN_SCHEDULED_VISIT_TITLE = "TechnicianScheduledVisit_Title";
    public static final String TECHNICIAN_SCHEDULED_VISIT_DATE_TITLE = "TechnicianScheduledVisit_date_Title";
    public static final String TECHNICIAN_SCHEDULED_VISIT_UPDATE_BUTTON = "TechnicianScheduledVisit_update_button";
    public static final String TECHNICIAN_SCHEDULED_VISIT_CANCEL_BUTTON = "TechnicianScheduledVisit_cancel_button";
    public static final String TECHNICIAN_SCHEDULED_VISITS_TITLE = "TechnicianScheduledVisits_Title";
    public static final String TECHNICIAN_SCHEDULED_CONFIRM = "TechnicianScheduledVisits_Confirm";

    /**
     * The two item values extend the plural prefix with "Item_". The cancel entry ends in
     * "cancel_Button", with a capital B.
     */
    public static final String TECHNICIAN_SCHEDULED_VISITS_ITEM_TITLE = "TechnicianScheduledVisits_Item_Title";
    public static final String TECHNICIAN_SCHEDULED_VISITS_ITEM_CANCEL_BUTTON = "TechnicianScheduledVisits_Item_cancel_Button";

    /**
     * The three values begin with a lower-case "noVodPopup_". The VOD_POPUP_ fields below begin
     * with a capital "VodPopup_", so the two groups never match each other's prefix.
     */
    public static final String NO_VOD_POPUP_TEXT = "noVodPopup_Text";
    public static final String NO_VOD_POPUP_BUTTON = "noVodPopup_Button";
    public static final String NO_VOD_POPUP_TITLE = "noVodPopup_Title";

    public static final String VOD_POPUP_TITLE = "VodPopup_Title";
    public static final String VOD_POPUP_MESSAGE = "VodPopup_Message";
    public static final String VOD_POPUP_CONFIRM = "VodPopup_Confirm";

    /**
     * Both values share "Technician_not_cancelable_Popup_", with a capital T. They differ from the
     * lower-case "technician_" prefix used elsewhere.
     */
    public static final String TECHNICIAN_NOT_CANCELABLE_POPUP_MESSAGE = "Technician_not_cancelable_Popup_Message";
    public static final String TECHNICIAN_NOT_CANCELABLE_POPUP_BUTTON = "Technician_not_cancelable_Popup_Button";

    /**
     * The job-cancel popup has four values under "JobCancelPopUp_": a title, a message and two
     * buttons named Confirm and Cancel.
     */
    public static final String JOB_CANCEL_POP_UP_TITLE = "JobCancelPopUp_Title";
    public static final String JOB_CANCEL_POP_UP_MESSAGE = "JobCancelPopUp_Message";
    public static final String JOB_CANCEL_POP_UP_CONFIRM = "JobCancelPopUp_Confirm";
    public static final String JOB_CANCEL_POP_UP_CANCEL = "JobCancelPopUp_Cancel";

    /**
     * RemoteBooking_ is the largest prefix group. Each value adds a second segment naming its
     * area, such as Lobby, Event, Guide, ChooseSTB, Scheduled, Series or SearchResults, and a
     * search on the full two-segment prefix isolates one area.
     */
    public static final String REMOTE_BOOKING_LOBBY_TITLE = "RemoteBooking_Lobby_title";
    public static final String REMOTE_BOOKING_LOBBY_CHANNELS_TITLE = "RemoteBooking_Lobby_channels_title";
    public static final String REMOTE_BOOKING_LOBBY_FAVORITES_TITLE = "RemoteBooking_Lobby_favorites_title";
    public static final String REMOTE_BOOKING_EVENT_TITLE = "RemoteBooking_Event_title";
    public static final String REMOTE_BOOKING_EVENT_RECORD_BUTTON = "RemoteBooking_Event_RecordButton";
    public static final String REMOTE_BOOKING_EVENT_DELETE_BUTTON = "RemoteBooking_Event_DeleteButton";
    public static final String REMOTE_BOOKING_EVENT_DESCRIPTION_TITLE = "RemoteBooking_Event_description_title";
    public static final String REMOTE_BOOKING_GUIDE_TITLE = "RemoteBooking_Guide_title";
    public static final String REMOTE_BOOKING_CHOOSE_STB_TITLE = "RemoteBooking_ChooseSTB_title";
    public static final String REMOTE_BOOKING_CHOOSE_STB_SUBTITLE = "RemoteBooking_ChooseSTB_subtitle";
    public static final String REMOTE_BOOKING_SCHEDULED_TITLE = "RemoteBooking_Scheduled_title";
    public static final String REMOTE_BOOKING_SERIES_TITLE = "RemoteBooking_Series_title";
    public static final String REMOTE_BOOKING_SERIES_CHAPTERS_TITLE = "RemoteBooking_Series_chapters_title";
    public static final String REMOTE_BOOKING_SERIES_CHAPTERS_ITEM_BUTTON = "RemoteBooking_Series_chapters_item_button";
    public static final String REMOTE_BOOKING_UNKNOWN_SOURCE = "RemoteBooking_unknown_source";
    public static final String REMOTE_BOOKING_SEARCH_RESULTS_TITLE = "RemoteBooking_SearchResults_title";
    public static final String REMOTE_BOOKING_SEARCH_RESULTS_NO_RESULT_MESSAGE = "RemoteBooking_SearchResults_noResult_message";

    public static final String REMOTE_BOOKING_SERIES_BUTTON = "RemoteBooking_Series_button";
    public static final String REMOTE_BOOKING_SERIES_DELETE_BUTTON = "RemoteBooking_Series_DeleteButton";

    /**
     * The schedule-success values share "RemoteBooking_ScheduleSuccess_PopUp_". There are two
     * message values, a general one and an already-recorded one, and a single button value.
     */
    public static final String REMOTE_BOOKING_SCHEDULE_SUCCESS_POP_UP_MESSAGE = "RemoteBooking_ScheduleSuccess_PopUp_message";
    public static final String REMOTE_BOOKING_SCHEDULE_SUCCESS_POP_UP_ALLREADY_RECORDED_MESSAGE = "RemoteBooking_ScheduleSuccess_PopUp_AllreadyRecorded_message";
    public static final String REMOTE_BOOKING_SCHEDULE_SUCCESS_POP_UP_BUTTON = "RemoteBooking_ScheduleSuccess_PopUp_button";

    /**
     * The conflict popup values share "RemoteBooking_Conflict_PopUp_". The title is lower case
     * while Message, Confirm and Cancel are capitalised.
     */
    public static final String REMOTE_BOOKING_CONFLICT_POP_UP_TITLE = "RemoteBooking_Conflict_PopUp_title";
    public static final String REMOTE_BOOKING_CONFLICT_POP_UP_MESSAGE = "RemoteBooking_Conflict_PopUp_Message";
    public static final String REMOTE_BOOKING_CONFLICT_POP_UP_CONFIRM_BUTTON = "RemoteBooking_Conflict_PopUp_Confirm_button";
    public static final String REMOTE_BOOKING_CONFLICT_POP_UP_CANCEL_BUTTON = "RemoteBooking_Conflict_PopUp_Cancel_button";

    public static final String REMOTE_BOOKING_BEST_AIRING_MESSAGE = "RemoteBooking_BestAiring_message";
    public static final String REMOTE_BOOKING_DELETE_SCHEDULE_SUCCESS_POP_UP_MESSAGE = "RemoteBooking_DeleteScheduleSuccess_PopUp_message";

    /**
     * Both disk values share "RemoteBooking_DiskAllmostFull_". The field names use the same
     * segment, so field and value agree here.
     */
    public static final String REMOTE_BOOKING_DISK_ALLMOST_FULL_TITLE = "RemoteBooking_DiskAllmostFull_Title";
    public static final String REMOTE_BOOKING_DISK_ALLMOST_FULL_SUBTITLE = "RemoteBooking_DiskAllmostFull_Subtitle";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_BUTTON = "RemoteBooking_Scheduled_filterPopUp_button";


    /**
     * The lobby options menu values share "RemoteBooking_Lobby_OptionsMenu_". The two item values
     * end in "_item".
     */
    public static final String REMOTE_BOOKING_LOBBY_OPTIONS_MENU_TITLE = "RemoteBooking_Lobby_OptionsMenu_title";
    public static final String REMOTE_BOOKING_LOBBY_OPTIONS_MENU_SCHECDULE_ITEM = "RemoteBooking_Lobby_OptionsMenu_Schecdule_item";
    public static final String REMOTE_BOOKING_LOBBY_OPTIONS_MENU_CHANGE_STB_ITEM = "RemoteBooking_Lobby_OptionsMenu_ChangeStb_item";

    public static final String REMOTE_BOOKING_SCHEDULED_OPTIONS_MENU_DESCRIPTION_ITEM = "RemoteBooking_Scheduled_OptionsMenu_Description_item";

    /**
     * The two cannot-search popup values extend the search hint's "RemoteBooking_search_" prefix
     * with "cannotSearch_PopUp_". The lower-case "search" segment differs from the capital
     * "SearchResults" segment above.
     */
    public static final String REMOTE_BOOKING_SEARCH_HINT = "RemoteBooking_search_hint";
    public static final String REMOTE_BOOKING_SEARCH_CANNOT_SEARCH_POP_UP_MESSAGE = "RemoteBooking_search_cannotSearch_PopUp_Message";
    public static final String REMOTE_BOOKING_SEARCH_CANNOT_SEARCH_POP_UP_BUTTON = "RemoteBooking_search_cannotSearch_PopUp_Button";

    public static final String REMOTE_BOOKING_SCHEDULED_NO_ITEMS_MESSAGE = "RemoteBooking_Scheduled_No_Items_message";
    public static final String REMOTE_BOOKING_SCHEDULED_NO_DATE_MESSAGE = "RemoteBooking_Scheduled_No_Date_message";

    /**
     * The blocking-popup pair uses "RemoteBooking_ParentalCodeBlockingPopUp_", joined without
     * underscores. It is not returned by a search on "RemoteBooking_ParentalCodePopUp_".
     */
    public static final String REMOTE_BOOKING_PARENTAL_CODE_BLOCKING_POP_UP_TEXT = "RemoteBooking_ParentalCodeBlockingPopUp_Text";
    public static final String REMOTE_BOOKING_PARENTAL_CODE_BLOCKING_POP_UP_BUTTON = "RemoteBooking_ParentalCodeBlockingPopUp_Button";

    /**
     * Four values share "RemoteBooking_ParentalCodePopUp_".
     * REMOTE_BOOKING_PARENTAL_CODE_POP_UP_ERROR_MESSAGE holds
     * "RemoteBooking_ParentalCode_PopUp_Error_Message", with an underscore inside the prefix, so
     * it falls outside that shared prefix.
     */
    public static final String REMOTE_BOOKING_PARENTAL_CODE_POP_UP_TITLE = "RemoteBooking_ParentalCodePopUp_Title";
    public static final String REMOTE_BOOKING_PARENTAL_CODE_POP_UP_MESSAGE = "RemoteBooking_ParentalCodePopUp_Message";
    public static final String REMOTE_BOOKING_PARENTAL_CODE_POP_UP_CANCEL_BUTTON = "RemoteBooking_ParentalCodePopUp_CancelButton";
    public static final String REMOTE_BOOKING_PARENTAL_CODE_POP_UP_CONFIRM_BUTTON = "RemoteBooking_ParentalCodePopUp_ConfirmButton";
    public static final String REMOTE_BOOKING_PARENTAL_CODE_POP_UP_ERROR_MESSAGE = "RemoteBooking_ParentalCode_PopUp_Error_Message";

    /**
     * Both no-info values share "RemoteBooking_Scheduled_NoInfoPopup_", with a lower-case "p" in
     * Popup. The other scheduled popups use "PopUp".
     */
    public static final String REMOTE_BOOKING_SCHEDULED_NO_INFO_POPUP_BUTTON = "RemoteBooking_Scheduled_NoInfoPopup_button";
    public static final String REMOTE_BOOKING_SCHEDULED_NO_INFO_POPUP_MESSAGE = "RemoteBooking_Scheduled_NoInfoPopup_message";

    /**
     * The delete-event popup values share "RemoteBooking_Scheduled_DeleteEventPopUp_". The message
     * ends in capital "Message" and the buttons in lower-case "_button".
     */
    public static final String REMOTE_BOOKING_SCHEDULED_DELETE_EVENT_POP_UP_MESSAGE = "RemoteBooking_Scheduled_DeleteEventPopUp_Message";
    public static final String REMOTE_BOOKING_SCHEDULED_DELETE_EVENT_POP_UP_CONFIRM_BUTTON = "RemoteBooking_Scheduled_DeleteEventPopUp_Confirm_button";
    public static final String REMOTE_BOOKING_SCHEDULED_DELETE_EVENT_POP_UP_CANCEL_BUTTON = "RemoteBooking_Scheduled_DeleteEventPopUp_Cancel_button";

    /**
     * The two swipe values differ only in the segment Series versus Event, under
     * "RemoteBooking_Scheduled_Delete_". Both end in "_Swipe_text".
     */
    public static final String REMOTE_BOOKING_SCHEDULED_DELETE_SERIES_SWIPE_TEXT = "RemoteBooking_Scheduled_Delete_Series_Swipe_text";
    public static final String REMOTE_BOOKING_SCHEDULED_DELETE_EVENT_SWIPE_TEXT = "RemoteBooking_Scheduled_Delete_Event_Swipe_text";

    /**
     * The source filter has one title value and two item values, all and firebox. Each item ends
     * in "_item" under "RemoteBooking_Scheduled_filterPopUp_source_".
     */
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_SOURCE_TITLE = "RemoteBooking_Scheduled_filterPopUp_source_title";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_SOURCE_ALL_ITEM = "RemoteBooking_Scheduled_filterPopUp_source_all_item";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_SOURCE_FIREBOX_ITEM = "RemoteBooking_Scheduled_filterPopUp_source_firebox_item";

    /**
     * This filter set has one title and five item values under
     * "RemoteBooking_Scheduled_filterPopUp_moralty_". Besides all, four items run through the
     * numbers 3, 8, 14 and 18 in ascending order, each written as "till_N_item".
     */
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_TITLE = "RemoteBooking_Scheduled_filterPopUp_moralty_title";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_ALL_ITEM = "RemoteBooking_Scheduled_filterPopUp_moralty_all_item";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_TILL_3_ITEM = "RemoteBooking_Scheduled_filterPopUp_moralty_till_3_item";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_TILL_8_ITEM = "RemoteBooking_Scheduled_filterPopUp_moralty_till_8_item";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_TILL_14_ITEM = "RemoteBooking_Scheduled_filterPopUp_moralty_till_14_item";
    public static final String REMOTE_BOOKING_SCHEDULED_FILTER_POP_UP_MORALTY_TILL_18_ITEM = "RemoteBooking_Scheduled_filterPopUp_moralty_till_18_item";

    /**
     * The no-recordable-STB pair uses "RemoteBooking_NoRecordableStb_" and holds a message value
     * and a confirm-button value.
     */
    public static final String REMOTE_BOOKING_NO_RECORDABLE_STB_MESSAGE = "RemoteBooking_NoRecordableStb_Message";
    public static final String REMOTE_BOOKING_NO_RECORDABLE_STB_CONFIRM_BUTTON = "RemoteBooking_NoRecordableStb_ConfirmButton";

    /**
     * PERSONAL_INFO_TRACKER_SLOT_TOP_TITLE uses an upper-case field name, while the fields after
     * it reuse their values as names. All seven values share "PersonalInfo_" and then name a slot:
     * TrackerSlot, UserInfoSlot, InvoiceSlot or PakaSlot.
     */
    public static final String PERSONAL_INFO_TRACKER_SLOT_TOP_TITLE = "PersonalInfo_TrackerSlot_TopTitle";
    public static final String PersonalInfo_UserInfoSlot_DetailsActionBTN = "PersonalInfo_UserInfoSlot_DetailsActionBTN";
    public static final String PersonalInfo_InvoiceSlot_LastInvoiceActionBTN = "PersonalInfo_InvoiceSlot_LastInvoiceActionBTN";
    public static final String PersonalInfo_TrackerSlot_DetailsActionBTN = "PersonalInfo_TrackerSlot_DetailsActionBTN";
    public static final String PersonalInfo_PakaSlot_DetailsActionBTN = "PersonalInfo_PakaSlot_DetailsActionBTN";
    public static final String PersonalInfo_TrackerSlot_SubTitle1 = "PersonalInfo_TrackerSlot_SubTitle1";
    public static final String PersonalInfo_TrackerSlot_SubTitle2 = "PersonalInfo_TrackerSlot_SubTitle2";

    /**
     * The LEGAL_TERMS_ fields hold values under "LegalCondition_". LEGAL_TERMS_MESSAGE maps to
     * "LegalCondition_TermsText", so neither field name segment appears directly in the value.
     */
    public static final String LEGAL_TERMS_TITLE = "LegalCondition_Title";
    public static final String LEGAL_TERMS_MESSAGE = "LegalCondition_TermsText";

    /**
     * The location-services popup has a message and two action values. The cancel value extends
     * "..._Popup_Action" with "_Cancel_Action", so a prefix match on the action value also matches
     * the cancel one.
     */
    public static final String LOCATION_SERVICES_DISABLED_POPUP_MESSAGE = "Location_Services_Disabled_Popup_Message";
    public static final String LOCATION_SERVICES_DISABLED_POPUP_ACTION = "Location_Services_Disabled_Popup_Action";
    public static final String LOCATION_SERVICES_DISABLED_POPUP_CANCEL_ACTION = "Location_Services_Disabled_Popup_Cancel_Action";


    /**
     * BASE_PACKAGES holds lower-case "base_packages" with no screen prefix, beside the "packages"
     * values declared earlier.
     */
    public static final String BASE_PACKAGES = "base_packages";


    /**
     * APPLICATION_SUBTITLE has a singular field name but holds "Applications_Subtitle", with the
     * same plural prefix as the four title values that follow.
     */
    public static final String APPLICATIONS_TITLE = "Applications_Title";
    public static final String APPLICATION_SUBTITLE = "Applications_Subtitle";
    public static final String APPLICATIONS_REMOTE_TITLE = "Applications_Remote_Title";
    public static final String APPLICATIONS_KIDDO_TITLE= "Applications_Kiddo_Title";
    public static final String APPLICATIONS_VOD_TITLE = "Applications_Vod_Title";
    public static final String APPLICATIONS_MULTI_SHARE_TITLE = "Applications_MultiShare_Title";

    /**
     * The Remote and Kiddo entries each come as a Url and PackageName pair under the singular
     * "Application_" prefix. That prefix differs from the plural "Applications_" used by the title
     * values.
     */
    public static final String APPLICATION_REMOTE_URL = "Application_Remote_Url";
    public static final String APPLICATION_REMOTE_PACKAGE_NAME = "Application_Remote_PackageName";
    public static final String APPLICATION_KIDDO_URL = "Application_Kiddo_Url";
    public static final String APPLICATION_KIDDO_PACKAGE_NAME = "Application_Kiddo_PackageName";
    public static final String APPLICATION_VOD_URL = "com.applicaster.il.hotvod";
    public static final String APPLICATION_MULTI_SHARE_URL = "Application_MultiShare_PackageName";
    public static final String APPLICATION_MULTI_SHARE_PACKAGE_NAME = "Application_Multi_Share_PackageName";

    /**
     * Values in this group use the single word "Servicecenters_", with a lower-case c. Field names
     * switch between SERVICE_CENTERS_ and SERVICECENTERS_, so search by value rather than by field
     * prefix.
     */
    public static final String SERVICE_CENTERS_TITLE = "Servicecenters_Title";
    public static final String SERVICECENTERS_SUB_TITLE = "Servicecenters_SubTitle";

    /**
     * The two phone subtitles and the opening-hours title share "Servicecenters_CustomerService_".
     * Each adds one more segment before its ending.
     */
    public static final String SERVICE_CENTERS_CUSTOMER_SERVICE_PHONE_SUBTITLE = "Servicecenters_CustomerService_Phone_subtitle";
    public static final String SERVICE_CENTERS_CUSTOMER_SERVICE_ABOARD_PHONE_SUBTITLE = "Servicecenters_CustomerService_AboardPhone_subtitle";
    public static final String SERVICECENTERS_CUSTOMER_SERVICE_OPEN_HOUR_TITLE = "Servicecenters_CustomerService_OpenHour_Title";

    /**
     * Five tab values end in "_Tab", while SERVICECENTERS_SEARCH_FIELD_HINT ends in "_Hint". They
     * share the Search segment but not the ending.
     */
    public static final String SERVICECENTERS_CUSTOMER_SERVICE_TAB = "Servicecenters_CustomerService_Tab";
    public static final String SERVICECENTERS_SEARCH_TAB = "Servicecenters_Search_Tab";
    public static final String SERVICECENTERS_SEARCH_FIELD_HINT = "Servicecenters_Search_Field_Hint";
    public static final String SERVICECENTERS_SALES_TAB = "Servicecenters_Sales_Tab";
    public static final String SERVICECENTERS_EQUIPMENT_TAB = "Servicecenters_Equipment_Tab";
    public static final String SERVICECENTERS_REMOTES_TAB = "Servicecenters_Remotes_Tab";

    /**
     * These SUBSCRIBER_DETAILS_ fields hold values under "PersonalDetailsEditPopUp_", the prefix
     * of the PERSONAL_DETAILS_DELETE_POPUP group. The two message values use DeletePrimary and
     * changePrimary, with different capitalisation.
     */
    public static final String SUBSCRIBER_DETAILS_DELETE_PRIMARY_POPUP = "PersonalDetailsEditPopUp_DeletePrimary_Message";
    public static final String SUBSCRIBER_DETAILS_CHANGE_PRIMARY_POPUP = "PersonalDetailsEditPopUp_changePrimary_Message";
    /**
     * The confirm and cancel literals here are identical to those of
     * PERSONAL_DETAILS_DELETE_POPUP_CONFIRM_BUTTON and
     * PERSONAL_DETAILS_DELETE_POPUP_CANCEL_BUTTON. Comparisons with equals treat each pair as one
     * value.
     */
    public static final String SUBSCRIBER_DETAILS_DELETE_PRIMARY_POPUP_CONFIRM_BUTTON = "PersonalDetailsEditPopUp_DeletePhone_confirm_button";
    public static final String SUBSCRIBER_DETAILS_DELETE_PRIMARY_POPUP_CANCEL_BUTTON = "PersonalDetailsEditPopUp_DeletePhone_confirm_cancel";

    public static final String PHONES = "phones";
    public static final String EMAILS = "emails";

    /**
     * DISCONNECTED_URL holds "Disconnected_Url", a capitalised two-part value with no further
     * screen segment.
     */
    public static final String DISCONNECTED_URL = "Disconnected_Url";

    public static final String TO_THE_STORE = "toTheStore";

    /**
     * Contact-us values use two prefixes, "ContactUs_" for the main screen and "ContactUsForm_"
     * for the form. A search on "ContactUs_" does not return the form values.
     */
    public static final String CONTACT_US_TITLE = "ContactUs_Title";
    public static final String CONTACT_US_FORMS_LEGEND_TEXT = "ContactUs_Forms_Legend_text";


    /**
     * The subject and sub-subject titles differ by one segment, "Subject" versus "SubSubject".
     * Both end in "_Title".
     */
    public static final String CONTACT_US_FORM_SUBJECT_TITLE = "ContactUsForm_Subject_Title";
    public static final String CONTACT_US_FORM_SUBTITLE = "ContactUsForm_Subtitle";
    public static final String CONTACT_US_FORM_SUB_SUBJECT_TITLE = "ContactUsForm_SubSubject_Title";

    /**
     * The six hint values share "ContactUsForm_" and end in "_Hint".
     * CONTACT_US_FORM_FIRSTNAME_HINT holds "Firstname" with a lower-case n, while the last-name
     * value holds "LastName".
     */
    public static final String CONTACT_US_FORM_FIRSTNAME_HINT = "ContactUsForm_Firstname_Hint";
    public static final String CONTACT_US_FORM_LAST_NAME_HINT = "ContactUsForm_LastName_Hint";
    public static final String CONTACT_US_FORM_ID_HINT = "ContactUsForm_Id_Hint";
    public static final String CONTACT_US_FORM_PHONE_HINT = "ContactUsForm_Phone_Hint";
    public static final String CONTACT_US_FORM_EMAIL_HINT = "ContactUsForm_Email_Hint";
    public static final String CONTACT_US_FORM_MESSAGE_HINT = "ContactUsForm_Message_Hint";

    /**
     * The two form validation values are "ValueEmpty" and "IllegalValue", both directly under
     * "ContactUsForm_".
     */
    public static final String CONTACT_US_FORM_VALUE_EMPTY = "ContactUsForm_ValueEmpty";
    public static final String CONTACT_US_FORM_ILLEGAL_VALUE = "ContactUsForm_IllegalValue";

    /**
     * The success popup pair shares "ContactUsForm_SuccessPopUp_". The send button value ends in
     * "send_Button", with a lower-case s.
     */
    public static final String CONTACT_US_FORM_SUCCESS_POP_UP_TEXT = "ContactUsForm_SuccessPopUp_Text";
    public static final String CONTACT_US_FORM_SUCCESS_POP_UP_BUTTON = "ContactUsForm_SuccessPopUp_Button";
    public static final String CONTACT_US_FORM_SEND_BUTTON = "ContactUsForm_send_Button";


    /**
     * The form popup values use "ContactUsFormPopup_", joined without an underscore. They are not
     * returned by a search on "ContactUsForm_".
     */
    public static final String CONTACT_US_FORM_POPUP_TITLE = "ContactUsFormPopup_Title";
    public static final String CONTACT_US_FORM_POPUP_BUTTON = "ContactUsFormPopup_Button";

    public static final String SERIAL_NUMBER = "serial_number";

    /**
     * DELETE_THE_ONLY_PRIMARY holds a long lower-case value under "edit_personal_details_". That
     * prefix is not shared with the camel-case PersonalDetailsEdit_ values.
     */
    public static final String DELETE_THE_ONLY_PRIMARY = "edit_personal_details_delete_only_primary_number_popup";

    /**
     * PICK_ACCOUNT holds lower-case "pick_account", with no screen prefix.
     */
    public static final String PICK_ACCOUNT = "pick_account";
}
