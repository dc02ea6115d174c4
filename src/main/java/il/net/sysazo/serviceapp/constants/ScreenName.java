/*
 * Defines fixed string identifiers for the app's screens and pop-up dialogs, grouped by feature
 * area such as login, lobby, bookings, messages and moving. Each identifier is a public static
 * final String set from a literal, so it is a compile-time constant that Java copies into every
 * class that reads it; a changed value takes effect there only after those classes are recompiled.
 * There are no methods and no mutable state, so the order of access does not matter.
 */
package il.net.sysazo.serviceapp.constants;

/**
 * Holds only static members, so callers read values as ScreenName.LOBBY without creating an
 * instance.
 */
public class ScreenName {

    //Common
    public static final String LOADER  ="Loader";
    public static final String SIDE_MENU  ="SideMenu";
    public static final String SIDE_MENU_POP_UP_DISCONECT= "SideMenuPopUp_Disconect";


    //   Login
    public static final String LOGIN_STAGE1 = "Login_Stage1";
    public static final String LOGIN_STAGE2 = "Login_Stage2";
    public static final String LOGIN_STAGE3 = "Login_Stage3";
 //   Login Mini
    public static final String LOGIN_POP_UP_STAGE1 = "LoginPopUp_Stage1";
    public static final String LOGIN_POP_UP_STAGE2 = "LoginPopUp_Stage2";
    public static final String LOGIN_POP_UP_STAGE3 = "LoginPopUp_Stage3";

    //Lobby
    public static final String LOBBY = "Lobby";
    public static final String MASSEGES= "Masseges";
    public static final String PROMOTION="Promotion";

    //Personal details
    public static final String PERSONAL_DETAILS="PersonalDetails";
    public static final String PERSONAL_DETAILS_POP_UP_CHANNELS = "PersonalDetailsPopUp_channels";
    public static final String PERSONAL_DETAILS_EDIT = "PersonalDetailsEdit";
    public static final String PERSONAL_DETAILS_EDIT_PHONE_TYPE_POPUP = "PersonalDetailsEdit_PhoneTypePopup";
    public static final String PERSONAL_DETAILS_EDIT_OPTIONS_MENU = "PersonalDetailsEdit_OptionsMenu";
    public static final String PERSONAL_DETAILS_EDIT_POP_UP_DELETE_LAST_NUMBER ="PersonalDetailsEditPopUp_DeleteLastNumber";
    public static final String PERSONAL_DETAILS_EDIT_POP_UP_DELETE_PRIMARY = "PersonalDetailsEditPopUp_DeletePrimary";

    //Technician booking
    public static final String TECHNICIAN_BOOKING = "TechnicianBooking";
    public static final String TECHNICIAN_BOOKING_SUMMERY="TechnicianBookingSummery";
    public static final String TECHNICIAN_BOOKING_POP_UP_CONFIMATION = "TechnicianBookingPopUp_Confimation";


    //Scheduled Visits
    public static final String TECHNICIAN_SCHEDULED_VISITS ="TechnicianScheduledVisits";
    public static final String TECHNICIAN_SCHEDULED_VISIT ="TechnicianScheduledVisit";
    public static final String TECHNICIAN_SCHEDULED_VISIT_POP_UP_CANCEL ="TechnicianScheduledVisitPopUp_Cancel";

    // Account Status POP UP
    public static final String ACCOUNT_STATUS_POP_UP_DEBT_PAY = "AccountStatusPopUp_DebtPay";
    public static final String ACCOUNT_STATUS_POP_UP_DEBT_UPDATE_PAYMENT = "AccountStatusPopUp_DebtUpdatePayment";
    public static final String ACCOUNT_STATUS_POP_UP_PAYMENT_FREEZE  = "AccountStatusPopUp_PaymentFreeze";
    public static final String ACCOUNT_STATUS_POP_UP_SUBSCRIPTION_FREEZE = "AccountStatusPopUp_SubscriptionFreeze";
    public static final String ACCOUNT_STATUS_POP_UP_LEGAL_ADVICE = "AccountStatusPopUp_LegalAdvice";

    // Contact Us
    public static final String CONTACT_US_FORM="Contact_Us_Form";
    public static final String CONTACT_US = "Contact_Us" ;

    //Personal Info
    public static final String PERSONAL_INFO="PersonalInfo";

    //Troubleshooting
    public static final String TROUBLESHOOTING = "Troubleshooting";
    public static final String TROUBLESHOOTING_POP_UP_AREA_PROBLEM="TroubleshootingPopUp_AreaProblem";

    //Remote Booking
    public static final String REMOTE_BOOKING_CHOOSE_STB="RemoteBooking_ChooseSTB"  ;
    public static final String REMOTE_BOOKING_SCHEDULED="RemoteBooking_Scheduled";
    public static final String REMOTE_BOOKING_LOBBY="RemoteBooking_Lobby";
    public static final String REMOTE_BOOKING_SERIES="RemoteBooking_Series";
    public static final String REMOTE_BOOKING_EVENT="RemoteBooking_Event";
    public static final String REMOTE_BOOKING_EPG="RemoteBooking_EPG";
    public static final String REMOTE_BOOKING_SEARCH_RESULTS="RemoteBooking_SearchResults";


    //Message
    public static final String MESSAGES_POP_UP_DELETE="MessagesPopUp_Delete";
    public static final String MESSAGE_DETAILS="MessageDetails";


    //Delivery Booking
    public static final String DELIVERY_BOOKING="DeliveryBooking";
    public static final String DELIVERY_BOOKING_POP_UP_CHANGE_ADDRESS="DeliveryBookingPopUp_ChangeAddress";
    public static final String DEILIVERY_BOOKING_SUMMERY="DeiliveryBooking_Summery";
    public static final String DELIVERY_BOOKING_POP_UP_CONFIMATION = "DeliveryBookingPopUp_Confimation";

    // Move Request
    public static final String MOVING_EQUIPMENT_DETAILS= "Moving_EquipmentDetails";
    public static final String MOVING_ENTER_ADDRESS = "Moving_EnterAddress";
    public static final String MOVING_PICK_BOOKING_DATE = "Moving_PickBookingDate";
    public static final String MOVING_SUMMERY= "Moving_Summery";
    public static final String MOVING_POP_UP_CONFIRMATION= "MovingPopUp_Confirmation";

}
