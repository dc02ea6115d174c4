/*
 * Sends the app's user-related POST requests to the service backend and routes their responses
 * back. The requests cover login, account selection, balance, equipment, rates, jobs, product
 * details, personal detail updates, logout and a chat encrypted string. Each public request method
 * builds its URL from BaseConnector's base URL plus an endpoint path, fills a string map and
 * passes it to sendPostRequest with an integer action code. parseData gives the response to
 * UserParser and then acts itself on codes 75 and 78, while chat requests go through
 * setChatPostRequest and return through parseChat. The chat and green-invoice listener fields are
 * set by the request method that needs them, so that method must run on the same instance before
 * its response arrives.
 */
package il.net.sysazo.serviceapp.network;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Email;
import il.net.sysazo.serviceapp.models.IdentificationType;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.Setting;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;
import il.net.sysazo.serviceapp.parsers.UserParser;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Encrypt;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWs extends BaseWs implements BaseWs.onResponseReady, BaseWs.onChatResponseReady {

    /**
     * The queue is static and shared by all instances. The Activity belongs to each instance, so
     * parseData uses the Activity of the instance that sent the request.
     */
    private Activity activity;
    private static RequestQueue queue;
    /**
     * Assigned by updateUserDetails on each call, replacing any earlier listener.
     */
    private onPersonalDetailsChanged prsonalDetailsChangedListener;
    /**
     * Set by getUserParamsEncryptedString and called from parseChat when the chat response reports
     * success.
     */
    private ChatEncryptedUserParamsListener chatListener;
    /**
     * Set by getGreenInvoiceInfo from the fragment it receives, and called from
     * parseGreenInvoiceInfo after a successful action-78 response.
     */
    private GreenInvoiceInfoResponsListener greenInvoiceListener;

    public UserWs(Activity activity) {
        super(activity);
        this.activity = activity;
        // Only the first instance creates the queue, and it uses the application context, so the
        // queue is not tied to the lifetime of that first Activity.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        // This instance implements both response interfaces, so it is registered to get both
        // ordinary and chat responses.
        registerListeners(this);
    }

    public void callUserLoginInfoSitesCrm(String accountNumber, String token) {
        // Sends the account number as is but encrypts the token with Encrypt before sending, under
        // action code 74.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginInfoSitesCrm/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accounts", accountNumber);
        params.put("token", Encrypt.encrypt(token));
        sendPostRequest(74, url, params);
    }

    /**
     * Login to service
     */
    public void login(String token, String tokenSession, String accountNumber) {
        // Full login: encrypts the token, then adds device and app details from
        // GeneralDeclaration's Setting. Numeric settings are joined with "" so they fit the String
        // map, and the resolution is sent through its toString. The request uses action code 12.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginInfo/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", Encrypt.encrypt(token));
        params.put("tokenSession", tokenSession);
        params.put("accounts", accountNumber);
        GeneralDeclaration dataManager = GeneralDeclaration.getInstance();
        Setting settings = dataManager.getSetting();
        params.put("udid", dataManager.getUdid());
        params.put("device_token", dataManager.getToken());
        params.put("device_name", settings.getDeviceName());
        params.put("device_type", settings.getDeviceType());
        params.put("application_version", settings.getApplication_version() + "");
        params.put("lang_id", settings.getLang_id() + "");
        params.put("lang", settings.getLang());
        params.put("resolution", settings.getResolution().toString());
        sendPostRequest(12, url, params);
    }

    /**
     * Silent login to service
     */
    public void silentLogin(String tokenSession, String accountNumber) {
        // Same endpoint and device fields as login, but sends no token, adds hide="1", logs the
        // request through Utils.printInput and uses action code 70, so the response can be told
        // apart from a full login.
        GeneralDeclaration dataManager = GeneralDeclaration.getInstance();
        Setting settings = dataManager.getSetting();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginInfo/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tokenSession", tokenSession);
        params.put("accounts", accountNumber);
        params.put("hide", "1");
        params.put("udid", dataManager.getUdid());
        params.put("device_token", dataManager.getToken());
        params.put("device_name", settings.getDeviceName());
        params.put("device_type", settings.getDeviceType());
        params.put("application_version", settings.getApplication_version() + "");
        params.put("lang_id", settings.getLang_id() + "");
        params.put("lang", settings.getLang());
        params.put("resolution", settings.getResolution().toString());

        Utils.printInput(url, params);

        sendPostRequest(70, url, params);
    }


    /**
     * Login to service
     */
    public void login(String tokenSession, String accountNumber) {
        // Builds the same parameters as silentLogin, including hide="1", but sends them under
        // action code 12, so the response is handled like the full login.
        GeneralDeclaration dataManager = GeneralDeclaration.getInstance();
        Setting settings = dataManager.getSetting();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginInfo/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tokenSession", tokenSession);
        params.put("accounts", accountNumber);
        params.put("hide", "1");
        params.put("udid", dataManager.getUdid());
        params.put("device_token", dataManager.getToken());
        params.put("device_name", settings.getDeviceName());
        params.put("device_type", settings.getDeviceType());
        params.put("application_version", settings.getApplication_version() + "");
        params.put("lang_id", settings.getLang_id() + "");
        params.put("lang", settings.getLang());
        params.put("resolution", settings.getResolution().toString());
        sendPostRequest(12, url, params);
    }

    public void userLoginAccount(String token, String tokenSession) {
        // Sends the session token as is and encrypts the other token, under action code 73.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginAccount/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tokenSession", tokenSession);
        params.put("token", Encrypt.encrypt(token));
        sendPostRequest(73, url, params);
    }


    /**
     * Login to service using username & password
     *
     * @param type     of first and second information
     * @param userName - username
     * @param password - pass
     */
    public void loginWithMail(IdentificationType type, String userName, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The two parameter keys come from the IdentificationType's first and second field types,
        // so their names change with the identification method. Both values are encrypted, and the
        // request uses action code 13.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLogin/";
        params.put(type.getFirstFieldType().toString(), Encrypt.encrypt(userName));
        params.put(type.getSecondFieldType().toString(), Encrypt.encrypt(password));
        Utils.printInput(url, params);

        sendPostRequest(13, url, params);
    }

    /**
     * Login to service using username & password
     *
     * @param type     of first and second information
     * @param userName - username
     * @param password - pass
     */
    public void userLoginTokenSession(IdentificationType type, String userName, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same parameters as loginWithMail, plus IsStrongT="false", sent to a different endpoint
        // under action code 72.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginTokenSession/";
        params.put(type.getFirstFieldType().toString(), Encrypt.encrypt(userName));
        params.put(type.getSecondFieldType().toString(), Encrypt.encrypt(password));
        params.put("IsStrongT", "false");

        Utils.printInput(url, params);

        sendPostRequest(72, url, params);

    }

    /**
     * Checks if there is balance on this account
     *
     * @param accountNumber - account number
     */
    public void getUserLoginInfoBalanceStatus(String accountNumber, String cookie) {
        HashMap<String, String> params = new HashMap<>();
        // The cookie is encrypted and sent as the token. On success, parseData handles action 75
        // by returning a MainActivity to the lobby.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/UserLoginInfoBalanceStatus/";
        params.put("accounts", accountNumber);
        params.put("token", Encrypt.encrypt(cookie));
        sendPostRequest(75, url, params);
    }

    /**
     * Update user account in session on server
     *
     * @param accountNumber - account number
     */
    public void setUserAccount(String accountNumber, boolean hide) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The hide key is added only when hide is true; otherwise the request has no hide
        // parameter at all.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setAccount/";
        params.put("accountNumber", accountNumber);
        if (hide) {
            params.put("hide", "1");
        }
        sendPostRequest(14, url, params);
    }

    /**
     * Get user account equipments
     *
     * @param accountNumber - account number
     */
    public void getEquipment(String accountNumber) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getEquipment/";
        // Joining with "" turns a null account number into the text "null" rather than failing.
        params.put("accountNumber", accountNumber + "");
        sendPostRequest(18, url, params);

    }

    /**
     * Get rates data for the given account
     *
     * @param accountNumber account number to fetch
     */
    public void getEquipmentData(String accountNumber) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Despite the method name, this calls the getRates endpoint, under action code 19.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getRates/";
        params.put("accountNumber", accountNumber + "");
        sendPostRequest(19, url, params);
    }

    /**
     * get UserJobs openning for the given account
     */
    public void getUserJobs(String accountNumber, boolean hideDialog) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getUserJobs/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountNumber", accountNumber);
        // As in setUserAccount, hide="1" is sent only when hideDialog is true.
        if (hideDialog)
            params.put("hide", "1");
        sendPostRequest(17, url, params);
    }

    /**
     * Get product information
     *
     * @param productID contains product ID
     */
    public void getProductDetails(String accountNumber, String productID) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getProductDetails/";
        params.put("accountNumber", accountNumber);
        params.put("productCode", productID);
        // Sends the account number and the product ID as productCode, under action code 20.
        sendPostRequest(20, url, params);
    }

    /**
     * to update this user details
     */
    public void updateUserDetails(ArrayList<Phone> updatedPhones, String updatedEmail, boolean plainMail, ArrayList<Phone> deletedPhones, onPersonalDetailsChanged userDetailsListener) {

        // The listener is stored before the request is built, so a later call replaces it even if
        // the earlier response has not arrived yet.
        this.prsonalDetailsChangedListener = userDetailsListener;
        String accountNumber = UserData.getInstance().getUser().getAccountNumber();
        HashMap<String, String> params = new HashMap<String, String>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/updateUserDetails/";
        params.put("accountNumber", accountNumber + "");

        User user = UserData.getInstance().getUser();
        JSONArray phonesJsonArray = new JSONArray();
        // Updated phones become entries with mode "U" whose primary flag follows isPrimary().
        for (Phone phone : updatedPhones) {
            // Analytics gets the number before dashes are removed. The next line then writes the
            // dash-free number back into the caller's Phone object.
            sendAnalytics(phone.getPhoneNumber());
            phone.setPhoneNumber(phone.getPhoneNumber().replace("-", ""));
            int phoneLength = phone.getPhoneNumber().length();
            // The last seven digits are the number and the rest is the area code. For example,
            // "052-1234567" becomes "0521234567" (length 10), giving area "052" and number
            // "1234567". A number shorter than seven characters gives substring a negative index,
            // which throws StringIndexOutOfBoundsException.
            String areaCode = phone.getPhoneNumber().substring(0, phoneLength - 7);
            String number = phone.getPhoneNumber().substring(phoneLength - 7, phoneLength);
            JSONObject phoneJson = new JSONObject();

            try {
                phoneJson.put("mode", "U");
                phoneJson.put("type", phone.getType().getType());
                phoneJson.put("area", areaCode);
                phoneJson.put("number", number);
                phoneJson.put("primary", phone.isPrimary() ? "Y" : "N");

            } catch (JSONException ignored) {
            }
            phonesJsonArray.put(phoneJson);
        }
        // Deleted phones use the same split, but with mode "D" and primary always "N".
        for (Phone deletedPhone : deletedPhones) {
            sendAnalytics(deletedPhone.getPhoneNumber());
            deletedPhone.setPhoneNumber(deletedPhone.getPhoneNumber().replace("-", ""));
            int phoneLength = deletedPhone.getPhoneNumber().length();
            String areaCode = deletedPhone.getPhoneNumber().substring(0, phoneLength - 7);
            String number = deletedPhone.getPhoneNumber().substring(phoneLength - 7, phoneLength);
            JSONObject phoneJson = new JSONObject();

            try {
                phoneJson.put("mode", "D");
                phoneJson.put("type", deletedPhone.getType().getType());
                phoneJson.put("area", areaCode);
                phoneJson.put("number", number);
                phoneJson.put("primary", "N");

            } catch (JSONException ignored) {
            }
            phonesJsonArray.put(phoneJson);
        }
        // The phone parameter is added only when at least one phone was updated or deleted.
        if (phonesJsonArray.length() > 0) {
            params.put("phone", phonesJsonArray.toString());
        }

        ArrayList<Email> userMails = user.getEmails();
        // An email equal to the user's first stored address becomes empty, so the unchanged
        // address is not sent. A null email or an empty user list leaves the value as it is.
        if (updatedEmail != null) {
            if (userMails.size() > 0) {
                if (updatedEmail.equals(userMails.get(0).geteMailAddress()))
                    updatedEmail = "";
            }
        }
        // Only a non-null, non-empty email is sent and reported to analytics.
        if (updatedEmail != null && !updatedEmail.isEmpty()) {
            params.put("email", updatedEmail);
            sendAnalytics(updatedEmail);
        }

        // The receipt-by-email flag is sent only when plainMail is true and the user is not
        // already getting receipts.
        if (!user.isGettingRecipet() && plainMail)
            params.put("getReceiptToEmail", "1");

        sendPostRequest(10, url, params);
    }

    public void updateUserDetailsForGreenInvoice() {
        // Uses the same updateUserDetails endpoint, but sends only the receipt-by-email flag,
        // under action code 79.
        String accountNumber = UserData.getInstance().getUser().getAccountNumber();
        HashMap<String, String> params = new HashMap<String, String>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/updateUserDetails/";
        params.put("accountNumber", accountNumber);
        params.put("getReceiptToEmail", "1");

        sendPostRequest(79, url, params);
    }

    private void sendAnalytics(String value) {
        // Every edit-details analytics event uses the category "Edit Details" and the action
        // "Saved", with the given value as its label.
        AnalyticsInteractor.sendToAnalytics("Edit Details", "Saved", value, -1L);
    }

    public void UpdatePrimaryPhone(Phone phone) {
        // Sends one phone entry, always marked primary, under action code 46.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/updateUserDetails/";
        String accountNumber = UserData.getInstance().getUser().getAccountNumber();
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("accountNumber", accountNumber + "");
        params.put("phone", phoneToPrimaryJsonArray(phone).toString());

        sendPostRequest(46, url, params);
    }

    private JSONArray phoneToPrimaryJsonArray(Phone phone) {
        // Always returns a one-element array with mode "U" and primary "Y". It splits the phone
        // the same way as updateUserDetails and also saves the dash-free number back into the
        // given Phone.
        JSONArray filedsJsonArray = new JSONArray();
        phone.setPhoneNumber(phone.getPhoneNumber().replace("-", ""));
        int phoneLength = phone.getPhoneNumber().length();
        String areaCode = phone.getPhoneNumber().substring(0, phoneLength - 7);
        String number = phone.getPhoneNumber().substring(phoneLength - 7, phoneLength);
        JSONObject fieldJson = new JSONObject();

        try {
            fieldJson.put("mode", "U");
            fieldJson.put("type", phone.getType().getType());
            fieldJson.put("area", areaCode);
            fieldJson.put("number", number);
            fieldJson.put("primary", "Y");

        } catch (JSONException ignored) {
        }
        filedsJsonArray.put(fieldJson);
        return filedsJsonArray;
    }

    /**
     * Same as phoneToPrimaryJsonArray, except that the primary flag follows phone.isPrimary().
     */
    private JSONArray phoneToJsonArray(Phone phone) {
        JSONArray filedsJsonArray = new JSONArray();
        // Like phoneToPrimaryJsonArray, this overwrites the caller's Phone with the dash-free
        // number before splitting it.
        phone.setPhoneNumber(phone.getPhoneNumber().replace("-", ""));
        int phoneLength = phone.getPhoneNumber().length();
        String areaCode = phone.getPhoneNumber().substring(0, phoneLength - 7);
        String number = phone.getPhoneNumber().substring(phoneLength - 7, phoneLength);
        JSONObject fieldJson = new JSONObject();

        try {
            fieldJson.put("mode", "U");
            fieldJson.put("type", phone.getType().getType());
            fieldJson.put("area", areaCode);
            fieldJson.put("number", number);
            fieldJson.put("primary", phone.isPrimary() ? "Y" : "N");

        } catch (JSONException ignored) {
        }
        filedsJsonArray.put(fieldJson);
        return filedsJsonArray;
    }

    /**
     * Get user lobby information
     *
     * @param accountNumber - account Number
     */
    public void getUserLobby(String accountNumber) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getUserLobby/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountNumber", accountNumber);

        // Requests the lobby data for the account under action code 30.
        sendPostRequest(30, url, params);
    }

    /**
     * Get aplicaster rates for the given account
     */
    public void getRatesAplicaster(String accountNumber) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getRatesAplicaster/";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountNumber", accountNumber);

        // Requests the rates for the account under action code 76.
        sendPostRequest(76, url, params);

    }

    public void logout() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/logout/";
        HashMap<String, String> params = new HashMap<String, String>();
        // The account number is sent only when a user is set and the number is non-empty, and the
        // udid only when the GeneralDeclaration instance exists. So the request can go out with no
        // parameters.
        User currentUser = UserData.getInstance().getUser();
        if (currentUser != null) {
            String accountNum = currentUser.getAccountNumber();
            if (!accountNum.isEmpty()) {
                params.put("accountNumber", accountNum);
            }
        }
        GeneralDeclaration dataManager = GeneralDeclaration.getInstance();
        if (dataManager != null) {
            params.put("udid", dataManager.getUdid());
        }

        sendPostRequest(42, url, params);
    }

    public void getPersonalLink(String accountNumber, String action) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getPersonalLink/";
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends the account number and the requested action, under action code 51.
        params.put("accountNumber", accountNumber + "");
        params.put("action", action);
        sendPostRequest(51, url, params);
    }

    public void getGreenInvoiceInfo(AppFragment fragment) {
        // The fragment is cast to the listener interface, so a fragment that doesn't implement
        // GreenInvoiceInfoResponsListener throws ClassCastException here, before any request is
        // sent.
        greenInvoiceListener = (GreenInvoiceInfoResponsListener) fragment;
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/recommendGreenInvoice//";
        HashMap<String, String> params = new HashMap<String, String>();
        String accountNumber = UserData.getInstance().getUser().getAccountNumber();
        params.put("accountNumber", accountNumber);
        // The session token is read from BaseConnector's static getter instead of being passed in.
        // The response comes back as action 78 and goes to parseGreenInvoiceInfo.
        params.put("tokenSession", BaseConnector.getTokenSession());

        sendPostRequest(78, url, params);
    }

    public void GetBusinessProcessByAccount(String accountNumber, String tokenSession) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetBusinessProcessByAccount/";
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("accountNumber", accountNumber);
        params.put("tokenSession", tokenSession);
        // Sends the account number and session token under action code 80.
        sendPostRequest(80, url, params);
    }

    // ########################### Chat methods ###########################//
    public void getUserParamsEncryptedString(ChatEncryptedUserParamsListener listener, String user, String firstName, String lastName, String accountNumber) {
        // The loader shown here is hidden in parseChat when the response arrives.
        AppLoader.show();
        this.chatListener = listener;
        String url = Constants.GET_USER_PARAMS_ENCRYPTED_STRING_URL + "YOUR_CHAT_APP_KEY";
        // Chat requests go through setChatPostRequest with this instance as the callback, not
        // through sendPostRequest, so their answers arrive in parseChat.
        setChatPostRequest(activity.getBaseContext(), this, url, user, firstName, lastName, accountNumber);
    }

    @Override
    public void parseData(ResponseInfo obj, ParseInfo parseInfo) {
        // UserParser gets the response for every action before the switch below does any extra
        // handling.
        new UserParser(activity).execute(obj);

        switch (obj.getAction()) {
            case 75:
                // Both conditions must hold: the request succeeded and this instance's Activity is
                // a MainActivity. Otherwise nothing happens.
                if (obj.isSuccess())
                    if (this.activity instanceof MainActivity) {
                        ((MainActivity) this.activity).backToLobby();
                    }
                break;

            case 78:
                // Failed action-78 responses are dropped, so the green-invoice listener is not
                // called.
                if (obj.isSuccess())
                    parseGreenInvoiceInfo(obj);
                break;


        }
    }

    public interface ChatEncryptedUserParamsListener {
        /**
         * Receives the encryptedString value from a successful chat response, or null if the data
         * lacks that key.
         */
        void onChatResponse(String string);
    }

    public interface onPersonalDetailsChanged {
        /**
         * Receives a JSON object describing changed personal details.
         */
        void personalDetailsChanged(JSONObject object);
    }

    public interface GreenInvoiceInfoResponsListener {
        /**
         * Receives the email count, the print statement code and the recommend flag, as read from
         * the green-invoice response data.
         */
        void onGreenInvoiceResponse(String numOfEmails, String printStmtCode, boolean isRecommend);
    }

    @Override
    public void parseChat(JSONObject response) {
        // The loader is hidden before the success check, so it also closes when the response is
        // not successful.
        AppLoader.hide();

        // Success is recognised only by this exact description text. If the description is
        // missing, optString returns null, the check fails and the listener is not called.
        if ("Operation successful".equals(response.optString("description", null))) {
            JSONObject data = response.optJSONObject("data");
            String stringRes = data.optString("encpryptedString", null);
            chatListener.onChatResponse(stringRes);
        }
    }

    private void parseGreenInvoiceInfo(ResponseInfo obj) {
        JSONObject jsonObject = obj.getResponse();
        try {
            // All three fields are read from the "data" object. If any of them is missing, a
            // JSONException is thrown and caught below, and the listener is not called.
            String email_info_number_of_emails = jsonObject.getJSONObject("data").getString("email_info_number_of_emails");
            String site_wiz_info_Print_Stmt_Code = jsonObject.getJSONObject("data").getString("site_wiz_info_Print_Stmt_Code");
            // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other value
            // throws JSONException.
            boolean isRecommend = jsonObject.getJSONObject("data").getBoolean("isRecommend");
            greenInvoiceListener.onGreenInvoiceResponse(email_info_number_of_emails, site_wiz_info_Print_Stmt_Code, isRecommend);
        } catch (JSONException e) {

        }
    }
}
