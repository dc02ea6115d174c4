/*
 * Deep-link URI strings in the app's own custom scheme, each naming a destination screen or
 * action. Three bare words with no scheme follow them. Any exact string comparison against these
 * values depends on case and spelling staying exactly as written.
 */
package il.net.sysazo.serviceapp.constants;

public class ApplicationPath {
    /**
     * Casing varies between entries. This path is lower case, while most start with a capital
     * letter, and String.equals is case-sensitive.
     */
    public static final String PAKA = "hotapp://paka";
    public static final String WHATSAPP = "hotapp://Whatsapp";
    public static final String SMS = "hotapp://Sms";
    public static final String DIAL = "hotapp://Dial";
    public static final String FACEBOOK = "hotapp://Facebook";
    public static final String MESSAGES = "hotapp://Masseges";
    public static final String SETTING = "hotapp://Settings";
    public static final String TERMS_OF_USE = "hotapp://TermsOfUse";
    public static final String LEGAL_CONDITIONS="hotapp://LegalCondition";
    public static final String INVOICE = "hotapp://Invoice";
    public static final String FORMS = "hotapp://ContactUsForms";
    public static final String CONTACT_US = "hotapp://ContectUs";
    public static final String APPLICATIONS = "hotapp://Applications";
    public static final String GUIDES = "hotapp://Guides";
    public static final String LOBBY = "hotapp://Lobby";
    public static final String TROUBLESHOOTING = "hotapp://Troubleshooting";
    public static final String TEST_PATH = "hotapp://bla bla";
    public static final String LOGOUT = "hotapp://Logout";
    public static final String MESSAGES_DETAILS = "hotapp://MassegesDetails";
    public static final String COUPONS_PATH = "hotapp://Coupon";
    public static final String REMOTE_CONTROL = "hotapp://remoteControl";
    public static final String REMOTE_BOOKING = "hotapp://remoteBooking";
    public static final String TECHNICIAN = "hotapp://TechnicianBooking";
    public static final String DELIVERY = "hotapp://DeliveryBooking";
    public static final String CONTACT_US_FORM = "hotapp://ContactUsForm";
    public static final String SERVICE_CENTER = "hotapp://ServiceCenters";
    public static final String MOVING = "hotapp://Moving_EquipmentDetails";
    public static final String INVOICES = "hotapp://Invoices";
    public static final String PERSONAL_DETAILS = "hotapp://PersonalDetails";
    public static final String PERSONAL_DETAILS_EDIT = "hotapp://PersonalDetailsEdit";
    public static final String PERSONAL_INFO = "hotapp://PersonalInfo";
    /**
     * The field name and the path differ: switching accounts points at the "Login_Stage3" path, so
     * search by value, not by name.
     */
    public static final String SWITCH_ACCOUNTS = "hotapp://Login_Stage3";
    public static final String TECHNICIAN_SCHEDULED_VISIT ="hotapp://TechnicianScheduledVisit";
    public static final String VOD = "hotapp://vod";

    /**
     * From here on, the values carry no scheme prefix, so they are plain identifiers rather than
     * full deep links.
     */
    public static final String FREEZE = "freeze";
    public static final String PICK_DATE = "pickDate";

    /**
     * Also a bare word with no scheme, set apart from the two before it.
     */
    public static final String GREEN_INVOICE = "GreenInvoice";
}
