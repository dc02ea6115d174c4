/*
 * Turns JSON responses from server requests into model objects (users, phones, emails, addresses,
 * equipment, packages, channels, work orders, tasks and deliveries) and passes them to listener
 * callbacks. The constructor casts the calling activity to the login listener and, only for
 * MainActivity, casts the fragment in the container and the activity itself to the other listener
 * types; a failed cast leaves that listener null. parseResponse runs the base class version first
 * and then picks one handler by the response's action code. Handlers also update shared
 * singletons: UserData holds the current user and the login state, and GeneralDeclaration holds
 * the business-process count and the phone-type lists used to filter phones. When a refreshed
 * account has the same account number as the stored user, parseAccount copies the stored packages,
 * equipment, work orders and invoices into the new user so they are kept.
 */
package il.net.sysazo.serviceapp.parsers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.LoginInterface;
import il.net.sysazo.serviceapp.interfaces.PersonalLinkInterface;
import il.net.sysazo.serviceapp.interfaces.UserInterface;
import il.net.sysazo.serviceapp.interfaces.onEquipmentReady;
import il.net.sysazo.serviceapp.interfaces.onUserUpdate;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Delivery;
import il.net.sysazo.serviceapp.models.Email;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Job;
import il.net.sysazo.serviceapp.models.Package;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Parser의
 * 기능구현
 */
public class UserParser extends BaseParser {
    /**
     * The listeners below belong to this UserParser instance. A parser built from another
     * activity does not register them, so they stay null.
     */
    private onEquipmentReady equipmentListener; //장비에 대한 Request 수행인터페이스

    private UserInterface userListener;  //사용자 업무 Request 수행을 위한 회신조종기

    private onUserUpdate updateUserListener;  //사용자 자료변경 Request 수행을 위한 회신조종기

    private PersonalLinkInterface personalLinkListener; //사용자 개인정보 Request 수행을 위한 회신조종기

    /**
     * Holds the application context, not the activity, so keeping it in this object does not keep
     * the activity alive.
     */
    private final Context context;
    private LoginInterface loginListener; //Login Request 수행을 위한 회신조종기

    /**
     * Every listener is set once, here. A fragment that is swapped into the container later does
     * not receive callbacks unless registerForEquipmentListener is called again for it.
     */
    public UserParser(Activity activity) {
        //Login Listener 설정
        context = activity.getApplication();
        try {
            // If the activity does not implement LoginInterface, the catch below is reached before
            // the MainActivity block, so this parser ends up with no listeners at all.
            loginListener = (LoginInterface) activity;
            // This is an exact class comparison, so a subclass of MainActivity does not take this
            // branch.
            if (activity.getClass() == MainActivity.class) {
                // findFragmentById can return null when the container is empty. Casting null does
                // not throw in Java, so each fragment listener then stays null and handlers that
                // check for null skip their callback.
                Fragment fragment = ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
                registerForEquipmentListener(fragment);
                registerForUserListener(fragment);
                registerForPersonalLinkListener(activity);
                registerForUserJobsListener(fragment);
            }
        } catch (ClassCastException e) {
            Log.i("error", e.getMessage());
        }
    }

    /**
     * DESCRIPTION:  사용자 업무 Request 수행을 위한 회신조종기 등록
     * VARIABLES:fragment -회신조종기를 등록시킬 fragment 객체
     */
    private void registerForUserJobsListener(Fragment fragment) {
        try {
            // The empty catch leaves userListener null when the fragment does not implement
            // UserInterface. Handlers that check for null then skip the job callbacks.
            userListener = (UserInterface) fragment;
        } catch (ClassCastException e) {

        }

    }

    /**
     * Public, unlike the other register methods, so a caller can point the equipment callbacks at
     * a different fragment after construction.
     */
    public void registerForEquipmentListener(Fragment fragment) {
        try {
            equipmentListener = (onEquipmentReady) fragment;
        } catch (ClassCastException e) {
            // The failed cast is logged only in non-release builds. In every case
            // equipmentListener keeps its previous value.
            if (!AppController.isRelease)
                Log.i("error", "error in registerForEquipmentListener: " + e.getMessage());
        }
    }

    /**
     * DESCRIPTION:  사용자자료 Request 수행을 위한 회신조종기 등록
     * VARIABLES:fragment -회신조종기를 등록시킬 fragment 객체
     */
    private void registerForUserListener(Fragment fragment) {
        try {
            updateUserListener = (onUserUpdate) fragment;
        } catch (ClassCastException e) {

        }

    }

    /**
     * DESCRIPTION:  개인뒤페지 Request 의 수행을 위한 회신조종기 등록
     * VARIABLES:activity -activity 객체
     */
    private void registerForPersonalLinkListener(Activity activity) {
        try {
            // The personal-link callbacks go to the activity, whereas the other listeners besides
            // login come from the fragment.
            personalLinkListener = (PersonalLinkInterface) activity;
        } catch (ClassCastException e) {
            Log.i("error", "class cast registerForPersonalLinkListener " + e.getMessage());
        }
    }

    @Override
    protected void parseResponse(ResponseInfo response) {
        // The base class handling runs before any of the handlers below.
        super.parseResponse(response);
        // Several codes share a handler. 10, 46 and 79 go to parseUpdateUser, and 12, 70 and 74 go
        // to parseUserLogin, which switches on the code again. Codes not listed are ignored.
        switch (response.getAction()) {
            case 12:
                parseUserLogin(response);
                break;
            case 18:
                parseGetEquipment(response);
                break;
            case 19:
                parseGetEquipmentData(response);
                break;
            case 30:
                parseUserLobby(response);
                break;
            case 10:
            case 46:
            case 79:
                parseUpdateUser(response);
                break;
            case 17:
                parseGetUserJobs(response);
                break;
            case 29:
                parseCancelJob(response);
                break;
            case 20:
                parseProductDetails(response);
                break;
            case 14:
                parseSetAccount(response);
                break;
            case 72:
                parseLoginTokenSession(response);
                break;
            case 75:
                parseUserLoginInfoBalanceStatus(response);
                break;
            case 76:
                parseGetRatesAplicaster(response);
                break;
            case 70:
                parseUserLogin(response);
                break;
            case 13:
                parseUserLoginWithPhone(response);
                break;
            case 51:
                parsePersonalLink(response);
                break;
            case 80:
                parseGetBussinessProcessByAccount(response);
                break;
            case 42:
                parseLogout(response);
                break;
            case 73:
                parseUserLoginAccount(response);
                break;
            case 74:
                parseUserLogin(response);
                break;
            default:
                break;
        }
    }

    private void parseGetBussinessProcessByAccount(ResponseInfo response) {
        if (response.isSuccess()) {
            try {
                // optString returns null when total_bp is absent, and Integer.parseInt(null) then
                // throws NumberFormatException. The broad catch swallows it, so the stored count
                // keeps its previous value. For example "3" stores 3.
                String totalBP = response.getResponse().getJSONObject("data").optString("total_bp", null);
                GeneralDeclaration.getInstance().setNumOfActiveBusinessProcess(Integer.parseInt(totalBP));
            } catch (Exception e) {
            }
        }
    }

    private void parseGetRatesAplicaster(ResponseInfo response) {
        if (response.isSuccess()) {
            try {
                JSONObject object = response.getResponse().getJSONObject("data");
                // This changes the response's own data object, so the added entry is included in
                // the string passed to the listener below.
                object.put("mytoken", "somevalue");
            } catch (JSONException e) {
            }
        }
        // Called on both success and failure. The listener gets the whole response serialized as
        // JSON text, and the third argument is always false.
        personalLinkListener.getRatesAplicaster(response.isSuccess(), response.getResponse().toString(), false);
    }

    /**
     * DESCRIPTION: 사용자의 잔고를 얻기 위한 Request처리
     * VARIABLES:response - Json Response
     */
    private void parseUserLoginInfoBalanceStatus(ResponseInfo response) {
        if (response.isSuccess()) {

            try {
                // Only the first entry of accountsArr is read. Any missing key throws, and the
                // empty catch means no callback is made.
                JSONObject obj = response.getResponse().getJSONObject("data").getJSONArray("accountsArr").getJSONObject(0);
                String status = obj.getString("AccountStatus");
                String accountNumber = obj.getString("account_number");
                double userDebt = obj.getDouble("total_debt_to_pay");
                PushNotification n = null;

                // When push_is_on is absent the listener receives a null PushNotification. When it
                // is present, push_sound must also be present.
                if (obj.has("push_is_on")) {
                    // Only the exact string "1" means on. Any other value means off.
                    boolean isNotificationOn = obj.getString("push_is_on").equals("1");
                    boolean isNotificationSoundOn = obj.getString("push_sound").equals("1");

                    n = new PushNotification(isNotificationOn, isNotificationSoundOn);
                }

                // Reached only on success with every key present. A failed request produces no
                // callback at all.
                loginListener.loginInfoBalanceStatus(accountNumber,
                        status,
                        userDebt,
                        n);

            } catch (JSONException e) {
            }
        }
    }

    /**
     * DESCRIPTION: Login Response Session의 parsing 처리
     * VARIABLES:response - Json Response
     */
    private void parseLoginTokenSession(ResponseInfo response) {
        // Stays empty on failure or when the key is missing, and the listener is still called
        // below.
        String tokenSession = "";

        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();

            try {
                JSONObject requestResult = obj.getJSONObject("data");
                tokenSession = requestResult.getString("tokenSession");

            } catch (JSONException e) {
            }
        } else {
            // The failed login is recorded in UserData before the listener learns of it.
            UserData.getInstance().loginFailed();
        }
        // Always called, whatever the outcome. A success whose data lacks tokenSession passes true
        // with an empty string.
        loginListener.loginTokenSession(response.isSuccess(), tokenSession);
    }

    /**
     * DESCRIPTION: Login 처리
     * VARIABLES:response - Json Response
     */
    private void parseUserLoginWithPhone(ResponseInfo response) {
        String token = "";
        String tokenSession = "";
        JSONArray accountArr = null;

        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();
            try {
                JSONObject requestResult = obj.getJSONObject("data");
                token = requestResult.getString("token");
                tokenSession = requestResult.getString("tokenSession");
                // The keys are read in this order. If accountsArr is missing, token and
                // tokenSession keep the values already read and accountArr stays null.
                accountArr = obj.getJSONObject("data").getJSONArray("accountsArr");

            } catch (JSONException e) {
            }
        } else {
            UserData.getInstance().loginFailed();
        }

        // The account array is passed as JSON text, and as an empty string when it was not parsed.
        loginListener.loginByToken(token,
                accountArr == null ? "" : accountArr.toString(),
                response.isSuccess(),
                tokenSession);
    }


    /**
     * DESCRIPTION: 개인뒤페지
     * VARIABLES:response - Json Response
     */
    private void parsePersonalLink(ResponseInfo response) {
        if (response.isSuccess()) {
            try {
                JSONObject obj = response.getResponse();
                String link = obj.getJSONObject("data").getString("personal_url");
                // Only called on success with personal_url present, so the flag passed here is
                // always true. Failures produce no callback.
                personalLinkListener.personalLink(link, response.isSuccess());
            } catch (JSONException e) {
            }
        }
    }

    private void parseUpdatePrimary(ResponseInfo response) {
        // Reads the phones of the first account, filtered by parseUserPhones. Any parse error
        // leaves phones as an empty list, yet the success flag is still passed through unchanged.
        JSONObject o = response.getResponse();
        ArrayList<Phone> phones = new ArrayList<>();
        String customerType;
        try {
            JSONArray userData = o.getJSONObject("data").getJSONArray("accountsArr");
            JSONObject jobj = userData.getJSONObject(0);
            customerType = jobj.getString("customer_type");
            JSONArray phoneArr = jobj.getJSONObject("phones_info").getJSONArray("phone_info");
            phones = parseUserPhones(phoneArr, customerType);
        } catch (JSONException e) {
        }


        if (updateUserListener != null)
            updateUserListener.primaryPhoneUpdated(phones, response.isSuccess());
    }

    private void parseLogout(ResponseInfo responseInfo) {
        // Forwards only the success flag. The response body is not read.
        loginListener.logout(responseInfo.isSuccess());
    }

    /**
     * DESCRIPTION: 사용자 자료변경 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseUpdateUser(ResponseInfo response) {
        if (response.isSuccess()) {
            JSONObject o = response.getResponse();
            User u = null;

            try {
                JSONArray userData = o.getJSONObject("data").getJSONArray("accountsArr");
                JSONObject jobj = userData.getJSONObject(0);
                // parseAccount returns null for an inactive site or a missing key, so the listener
                // can receive a null user together with a true success flag. parseAccount also
                // merges the stored user and fires UserData change notices.
                u = parseAccount(jobj);
            } catch (JSONException e) {
            }

            // For action 79 the account is still parsed, with all of parseAccount's side effects
            // on UserData, but the listener is not called.
            if (shouldUseUpdateUserListener(response) && updateUserListener != null) {
                updateUserListener.userDetailsUpdated(u, response.isSuccess());
            }
        } else//failed
        {
            try {
                // On failure only an analytics event is sent, labelled with the response's status
                // string. Errors while reading or sending it are swallowed.
                AnalyticsInteractor.sendToAnalytics("Login Process", "Errors", response.getResponse().getString("status"), -1L);
            } catch (Exception e) {
            }
        }
    }

    private static boolean shouldUseUpdateUserListener(ResponseInfo response) {
        return response.getAction() != 79;
    }

    /**
     * DESCRIPTION: 제품그루빠에 대한 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseProductDetails(ResponseInfo response) {
        String productCode = "";
        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();
            ArrayList<Channel> channels = new ArrayList<>();

            try {
                JSONObject requestResult = obj.getJSONObject("data");
                JSONArray jsArr = requestResult.getJSONArray("Channels");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject jObj = jsArr.getJSONObject(i);
                    String channelName = jObj.getString("channel_name");

                    String logoLink = jObj.getString("PosterURL");

                    // Spaces are encoded so the poster URL can be used as a link. For example "a
                    // b.png" becomes "a%20b.png".
                    logoLink = logoLink.replace(" ", "%20");

                    int channelNumber = jObj.getInt("zap_number");
                    channels.add(new Channel(channelName, channelNumber, logoLink));
                }
                // Channels are sorted by Channel's natural order before being handed over.
                Collections.sort(channels);

                // ProductCode is read only after every channel has parsed. A failure in the loop
                // leaves productCode empty and the channel list partial, while the success flag
                // passed below is still true.
                productCode = requestResult.getString("ProductCode");
            } catch (JSONException e) {
            }
            if (equipmentListener != null)
                equipmentListener.productsReady(channels, productCode, response.isSuccess());
        } else {
            // On failure the listener receives a null channel list rather than an empty one.
            if (equipmentListener != null)
                equipmentListener.productsReady(null, "", response.isSuccess());
        }
    }

    /**
     * DESCRIPTION: 패키지 그루빠에 대한 Requset 처리
     * VARIABLES:response - Json Response
     */
    private void parseGetEquipmentData(ResponseInfo response) {
        ArrayList<Package> packages = new ArrayList<>();
        String exposedName = "";
        // The counter stays -1 when the request fails or the counter cannot be read.
        int counter = -1;

        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();

            try {
                JSONObject requestResult = obj.getJSONObject("data");
                exposedName = requestResult.getString("promotion_statement_description").trim();
                counter = requestResult.getInt("ProductCounter");

                JSONArray jsArr = requestResult.getJSONArray("products_information");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject jObj = jsArr.getJSONObject(i);

                    boolean isLink = jObj.getBoolean("Is_Link");
                    boolean isBasic = jObj.getBoolean("Is_Basic");
                    String productCategory = jObj.getString("product_category_code");
                    String productCode = jObj.getString("product_code");
                    String description = jObj.getString("Description").trim();
                    packages.add(new Package(description, isLink, productCategory, productCode, isBasic));
                    // Sorting after each add leaves the list in Package's natural order by the end
                    // of the loop.
                    Collections.sort(packages);
                }

                // Reached only when every product has parsed. After a parse error the stored user
                // is not updated, but the listener below still receives whatever packages were
                // collected.
                addInfoToUser(packages, exposedName, counter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called on success and on failure alike. On failure it gets an empty list, an empty name
        // and -1.
        if (equipmentListener != null)
            equipmentListener.packagesReady(packages, exposedName, response.isSuccess(), counter);
    }

    private static void addInfoToUser(ArrayList<Package> packages, String exposedName, int counter) {
        // Does nothing when there is no stored user yet.
        User user = UserData.getInstance().getUser();
        if (user != null) {
            user.setUserPackage(exposedName);
            user.addPackages(packages);
            user.setProductCounter(counter);
        }
    }

    /**
     * DESCRIPTION: 장비그루빠에 대한 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseGetEquipment(ResponseInfo response) {
        String marketingDescription;
        String serial_number;
        String Equip_Cat;
        String EquipName;
        String Marketing_Priority;
        boolean Is_Recordable;
        String Converter_Model = "";
        String smartCard;

        ArrayList<Equipment> equipment = new ArrayList<>();

        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();

            try {
                JSONArray jsArr = obj.getJSONArray("data");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject jObj = jsArr.getJSONObject(i);

                    marketingDescription = jObj.getString("Marketing_Descr");
                    serial_number = jObj.getString("Serial_Number");
                    Equip_Cat = jObj.getString("Equipment_Category");
                    EquipName = jObj.getString("EquipName");
                    Marketing_Priority = jObj.getString("Display_For_Marketing_Priority");
                    Converter_Model = jObj.getString("Converter_Model").trim();
                    smartCard = jObj.getString("STBSmartCard");
                    // Surrounding spaces are trimmed before the comparison, so " Y " counts as
                    // recordable and any other value does not.
                    Is_Recordable = jObj.getString("Is_Recordable").trim().equals("Y");

                    Equipment eq = new Equipment(marketingDescription,
                            serial_number,
                            EquipName,
                            Is_Recordable,
                            Equip_Cat);
                    eq.setConverter_Model(Converter_Model);
                    eq.setSTBSmartCard(smartCard);

                    equipment.add(eq);
                }
            } catch (JSONException e) {

            }
        }
        // Equipment is stored on the user only when the request succeeded. After a parse error the
        // partial list collected so far is stored.
        addEquipmentToUser(equipment, response.isSuccess());

        if (equipmentListener != null)
            equipmentListener.equipmentReady(equipment, response.isSuccess());
    }

    //add the equipment items to the user object
    private static void addEquipmentToUser(ArrayList<Equipment> equipment, boolean isSuccess) {
        UserData userData = UserData.getInstance();

        // On failure the stored user is left untouched.
        if (isSuccess) {
            User user = userData.getUser();
            user.addEquipments(equipment);
        }
    }

    /**
     * DESCRIPTION: 사용자의 로그인
     * VARIABLES:response - Json Response
     */
    private void parseUserLoginAccount(ResponseInfo response) {
        ArrayList<String> accounts = new ArrayList<>();
        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();

            try {
                JSONArray accountsArr = obj.getJSONObject("data").getJSONArray("userAccountsArr");
                for (int i = 0; i < accountsArr.length(); i++) {
                    accounts.add(accountsArr.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        // Called on both outcomes. The error code comes from err.id and is an empty string when
        // that is absent.
        loginListener.userLoginAccount(response.isSuccess(), accounts, getErrorCode(response.getResponse()));
    }

    private void parseUserLogin(ResponseInfo response) {

        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();
            ArrayList<User> users = new ArrayList<>();

            try {
                JSONArray userData = obj.getJSONObject("data").getJSONArray("accountsArr");
                // Accounts that parseAccount rejects are left out, so the list can be shorter than
                // the array.
                users = parseAccounts(userData);
                // Code 70 goes to the silent-login callback. Codes 12 and 74 go to onLoginSuccess,
                // and 74 also marks the account info as loaded. A missing data or accountsArr key
                // skips every callback.
                switch (response.getAction()) {
                    case 70:
                        loginListener.silentLoginSucces(users, response.isSuccess());
                        break;
                    case 12:
                        loginListener.onLoginSuccess(users, response.isSuccess(), getErrorCode(response.getResponse()));
                        break;
                    case 74:
                        UserData.getInstance().setAccountsInfoLoaded(true);
                        loginListener.onLoginSuccess(users, response.isSuccess(), getErrorCode(response.getResponse()));
                        break;
                }
            } catch (JSONException e) {
            }
        } else {
            UserData.getInstance().loginFailed();
            // On failure the same onLoginSuccess callback is used, with a null user list, false
            // and the server's error code.
            loginListener.onLoginSuccess(null, response.isSuccess(), getErrorCode(response.getResponse()));
        }
    }

    private String getErrorCode(JSONObject response) {
        try {
            // Expects an err object with an id string. Anything else yields an empty string, which
            // is logged only in non-release builds.
            return response.getJSONObject("err").getString("id");
        } catch (JSONException e) {
            if (!AppController.isRelease)
                Log.i("error", "error parsing in getErrorCode: " + e.getMessage());
            return "";
        }
    }

    private ArrayList<User> parseAccounts(JSONArray accountsArr) {
        ArrayList<User> users = new ArrayList<>();
        try {
            int len = accountsArr.length();
            // An empty array is thrown to reach the catch, so it yields an empty list. An
            // unreadable entry partway through also stops the loop and returns the users parsed up
            // to that point.
            if (len == 0) {
                throw new JSONException("");
            }

            for (int i = 0; i < len; i++) {
                User u = parseAccount(accountsArr.getJSONObject(i));
                if (u != null) {
                    users.add(u);
                }
            }
        } catch (JSONException je) {
        }
        return users;
    }

    /**
     * Returns null when the site status is "n" or "N", or when any required key is missing.
     * Otherwise it returns a new User, merged with the stored user when both share an account
     * number.
     */
    private static User parseAccount(JSONObject jAccount) {
        try {
            String siteStatus = jAccount.getString("site_status");
            // The check ignores case, whereas isActive below accepts only an uppercase "A".
            if (siteStatus.toLowerCase().equals("n")) {
                return null;
            }
            String firstName = jAccount.getString("first_name");
            // A literal "null" text from the server becomes an empty name.
            if (firstName.equals("null"))
                firstName = "";

            String lastName = jAccount.getString("last_name");
            if (lastName.equals("null"))
                lastName = "";

            String accountStatus = jAccount.getString("AccountStatus");
            String customerType = jAccount.getString("customer_type");
            String disconnectedDate = jAccount.getString("disconnected_date");
            String freezeStartDate = jAccount.getString("start_freeze_date");
            String freezeEndDate = jAccount.getString("end_freeze_date");
            String idType = jAccount.getString("customer_identity");
            String couponIndication = jAccount.getString("coupon_indication");
            String hasBP = jAccount.getString("has_active_bussiness_process");
            JSONArray equipmentCategories = jAccount.getJSONArray("equipment_categories");
            String stamentCode = "";
            boolean hasInternet = false;
            boolean hasTv = false;
            boolean hasPhone = false;


            if (equipmentCategories != null) {
                for (int i = 0; i < equipmentCategories.length(); i++) {
                    // Category "1" sets TV, "2" sets phone and "3" sets internet, and other values
                    // are ignored. For example ["1","3"] gives TV and internet but no phone.
                    switch (equipmentCategories.getString(i)) {
                        case "1":
                            hasTv = true;
                            break;
                        case "2":
                            hasPhone = true;
                            break;
                        case "3":
                            hasInternet = true;
                            break;
                        default:
                            break;
                    }
                }
            }

            // isNull is true both when the key is missing and when its value is JSON null, so the
            // statement code stays empty in either case.
            if (!jAccount.isNull("site_wiz_info")) {
                JSONObject siteWizInfo = jAccount.getJSONObject("site_wiz_info");
                stamentCode = siteWizInfo.getString("Print_Stmt_Code");
            }


            //phones
            JSONObject userPhonesObj = jAccount.getJSONObject("phones_info");
            // phones_info and its phone_info array are required. If either is missing the account
            // parse fails and null is returned.
            JSONArray phoneArr = userPhonesObj.getJSONArray("phone_info");
            ArrayList<Phone> phones = parseUserPhones(phoneArr, customerType);

            //emails
            ArrayList<Email> userEmails = new ArrayList<>();
            // Emails are optional: a missing or null email_info, or a missing emails_info inside
            // it, gives an empty list.
            if (jAccount.has("email_info") && !jAccount.isNull("email_info")) {
                JSONObject emailObj = jAccount.getJSONObject("email_info");
                if (emailObj.has("emails_info")) {
                    JSONArray infoEmailsArr = emailObj.getJSONArray("emails_info");
                    for (int j = 0; j < infoEmailsArr.length(); j++) {
                        JSONObject emailObject = infoEmailsArr.getJSONObject(j);

                        String emailAddress = emailObject.getString("email_address");
                        // Only "Y" marks the primary address.
                        boolean isPrimary = emailObject.getString("primary_mail").equals("Y");

                        userEmails.add(new Email(emailAddress, isPrimary));
                    }
                }
            }

            String accountNumber = jAccount.getString("account_number");

            Address a = null;
            if (jAccount.has("site_address_info") && !jAccount.isNull("site_address_info")) {
                JSONObject addressInfo = jAccount.getJSONObject("site_address_info");
                JSONArray addressArr = addressInfo.getJSONArray("basic_addresses_info");

                // The k < 1 bound reads only the first address. An empty array leaves the address
                // null.
                for (int k = 0; k < addressArr.length() && k < 1; k++) {
                    JSONObject addressObj = addressArr.getJSONObject(k);
                    JSONObject addressDataObj = addressObj.getJSONObject("address_info");
                    String city = addressDataObj.getString("city_name");
                    String street = addressDataObj.getString("street_name");
                    String apartment = addressDataObj.getString("apartment");
                    String house = addressDataObj.getString("house");
                    String qam = addressDataObj.getString("qam");
                    String areaCode = addressDataObj.getString("city_area_code");
                    String addressID = addressDataObj.getString("address_id");

                    a = new Address(city, street, house, apartment);
                    a.setQam(qam);
                    a.setAddressId(addressID);
                    a.setAreaCode(areaCode);
                }
            }

            PushNotification n = null;

            if (jAccount.has("push_is_on")) {
                boolean isNotificationOn = jAccount.getString("push_is_on").equals("1");
                boolean isNotificationSoundOn = jAccount.getString("push_sound").equals("1");

                n = new PushNotification(isNotificationOn, isNotificationSoundOn);
            }

            // This key is required: if it is missing the whole account is rejected.
            JSONObject jacadaParams = jAccount.getJSONObject("jacada_params");

            double userDebt = jAccount.getDouble("total_debt_to_pay");
            // Only an exact uppercase "A" marks the account as active.
            boolean isActive = siteStatus.equals("A");//site_status

            // Only the value 1 means receipts by email.
            boolean recipetByEmail = jAccount.getInt("get_recipet_by_email") == 1;


            User u = new User(firstName,
                    lastName,
                    a,
                    isActive,
                    accountNumber,
                    recipetByEmail,
                    userEmails,
                    idType,
                    stamentCode, couponIndication);
            u.addPhones(phones);
            u.setAddress(a);
            u.setUserDebt(userDebt);
            u.setAccountStatus(accountStatus);
            u.setHasInternet(hasInternet);
            u.setHasPhone(hasPhone);
            u.setHasTv(hasTv);
            u.setCustomerType(customerType);
            u.setDisconnectedDate(disconnectedDate);
            u.setFreezeStartDate(freezeStartDate);
            u.setFreezeEndDate(freezeEndDate);
            u.setPushNotification(n);
            u.setHasActiveBussinessProcess(hasBP);

            // The stored user from UserData is compared with the freshly parsed one to decide
            // whether to merge them.
            User userPart = UserData.getInstance().getUser();
            boolean stateHasChanged = false;

            if (userPart != null && isTheSameUser(u, userPart)) {
                // Uses User.equals, which is not shown. Any difference it reports counts as a
                // change in details.
                if (!u.equals(userPart)) {
                    stateHasChanged = true;
                }
                // A change in account status fires its own notice, separate from the general
                // details change below.
                if (!u.getAccountStatus().equals(userPart.getAccountStatus())) {
                    UserData.getInstance().userStatusHasBeenChanged();
                }
                // Data fetched by other requests is copied from the stored user. Without this, a
                // refresh would lose recorded episodes, packages, equipment, work orders and
                // invoices.
                if (userPart.getRecordedEpisodes() != null)
                    u.setRecordedEpisodes(userPart.getRecordedEpisodes());
                u.addPackages(userPart.getPackages());
                // Equipment is copied only when the stored user has already had equipment added.
                if (userPart.isEquipmentAdded())
                    u.addEquipments(userPart.getEquipments());

                u.setUserPackage(userPart.getUserPackage());
                u.setProductCounter(userPart.getProductCounter());
                if (userPart.getWorkOrders() != null)
                    u.setWorkOrders(userPart.getWorkOrders());

                if (userPart.getInvoices() != null) {
                    u.setInvoices(userPart.getInvoices());
                }
            }

            // The notice is sent only after the merge, and only when the account numbers matched
            // and User.equals reported a difference.
            if (stateHasChanged) {
                UserData.getInstance().userDetailsHasBeenChanged();
            }
            return u;


        } catch (JSONException je) {
            // Parse errors are logged, and null is returned to the caller.
            Log.e("Orin", je.getLocalizedMessage());

        }
        return null;
    }

    private static boolean isTheSameUser(User u, User userPart) {
        // Two users count as the same when their account numbers match. No other field is
        // compared.
        return userPart.getAccountNumber().equals(u.getAccountNumber());
    }

    //parser phone array and create array list of phones.
    private static ArrayList<Phone> parseUserPhones(JSONArray phoneArr, String accountType) throws JSONException {
        ArrayList<Phone> phones = new ArrayList<>();

        // A customer type equal to User.BUSINESS selects the business phone-type list. Any other
        // type uses the personal list.
        boolean isBusiness = accountType.equals(User.BUSINESS);

        for (int j = 0; j < phoneArr.length(); j++) {
            JSONObject p = phoneArr.getJSONObject(j);
            boolean primary = p.getString("primary_phone").equals("Y");
            String phoneNumber;

            int purposeType = p.getInt("purpose_type_id");
            // Phones whose purpose type is not in the selected list are dropped. primary_phone is
            // still read for them, so it must be present.
            if (correctType(isBusiness, purposeType)) {
                phoneNumber = p.getString("phone_number");
                phones.add(new Phone(purposeType, phoneNumber, primary, isBusiness));
            }
        }
        return phones;
    }


    private static boolean correctType(boolean isBusiness, int type) {
        GeneralDeclaration data = GeneralDeclaration.getInstance();

        ArrayList<PhoneType> types = isBusiness ? data.getBusinessPhonesType() : data.getPersonalPhoneTypes();

        for (PhoneType phoneType : types) {
            // The integer type is compared as text with each PhoneType's type. For example,
            // purpose type 4 matches a type of "4".
            if (phoneType.getType().equals(type + ""))
                return true;
        }
        return false;
    }

    /**
     * DESCRIPTION: account setting Request 의 처리
     * VARIABLES:response - Json Response
     */
    private void parseSetAccount(ResponseInfo response) {
        if (response.isSuccess()) {
            JSONObject o = response.getResponse();
            try {
                // status is required here. Without it the catch reports failure to the listener
                // even though the request succeeded.
                String status = o.getString("status");
                JSONObject data = o.getJSONObject("data");

                String accountNumber = data.getString("account_number");
                String accounts = data.getString("accounts");

                // The listener is called before UserData is marked as logged in.
                loginListener.setAccountSent(accountNumber, accounts, response.isSuccess());

                UserData.getInstance().loginSucceed();

            } catch (JSONException j) {
                // After a parse error the listener gets empty values and false, and the login
                // state is not changed.
                loginListener.setAccountSent("", "", false);
            }
        } else {
            // A failed request marks the login as failed but makes no callback.
            UserData.getInstance().loginFailed();
        }
    }

    /**
     * DESCRIPTION: 로비 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseUserLobby(ResponseInfo response) {
        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();
            HashMap<String, Integer> activities = new HashMap<>();

            try {
                JSONObject userData = obj.getJSONObject("data");

                // Every key in data must hold an integer. A single non-numeric value throws, and
                // then the whole callback is skipped.
                for (Iterator<String> iter = userData.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    int num = userData.getInt(key);

                    // Zero and negative counts are dropped. For example {"a":2,"b":0} gives {a=2}.
                    if (num > 0) //adding only activities that the user has
                        activities.put(key, num);
                }
                loginListener.addLobbyCount(activities, response.isSuccess());//add data to ui
            } catch (JSONException e) {
            }

        }
    }

    /**
     * DESCRIPTION: 사용자 업무내용 얻기 위한 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseGetUserJobs(ResponseInfo response) {
        String transaction_id = "";
        if (response.isSuccess()) {
            JSONObject obj = response.getResponse();
            ArrayList<WorkOrder> workOrders = new ArrayList<>();

            try {
                JSONObject requestResult = obj.getJSONObject("data");
                // The same transaction id is stored in every work order and passed to the
                // listener.
                transaction_id = requestResult.getString("transaction_id");
                JSONArray jsArr = requestResult.getJSONArray("workorders");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject jObj = jsArr.getJSONObject(i);

                    String number = jObj.getString("number");

                    Address a;
                    JSONObject addrObj = jObj.getJSONObject("address");
                    String city,
                            streetName,
                            streetNum,
                            unitNumber,
                            areaCode;

                    city = addrObj.getString("city");
                    streetName = addrObj.getString("street_name");
                    streetNum = addrObj.getString("street_number");
                    unitNumber = addrObj.getString("unit_number");
                    areaCode = addrObj.getString("area_code");

                    a = new Address(city, streetName, streetNum, unitNumber);
                    a.setAreaCode(areaCode);


                    String type = jObj.getString("type");

                    JSONArray tasksArr = jObj.getJSONArray("tasks");
                    ArrayList<Task> tasks = new ArrayList<>();

                    // Reset for each work order and overwritten by each of its tasks, so the work
                    // order takes the last task's date_order, or 0 when it has no tasks.
                    long dateOrder = 0;
                    for (int j = 0; j < tasksArr.length(); j++) {
                        JSONObject tObj = tasksArr.getJSONObject(j);

                        String calendarCode,
                                scheduleSeqId,
                                jobsCode,
                                type_task,
                                startTime,
                                endTime,
                                date,
                                daysOfWeek,
                                dayStr,
                                startTimeStr,
                                endTimeStr,
                                dateStrAndTime;


                        calendarCode = tObj.getString("calendar_code");
                        scheduleSeqId = tObj.getString("schedule_seq_id");
                        date = tObj.getString("date");

                        daysOfWeek = tObj.getString("day_of_week");
                        startTime = tObj.getString("start_time");
                        startTimeStr = tObj.getString("start_time_str");
                        endTime = tObj.getString("end_time");
                        endTimeStr = tObj.getString("end_time_str");
                        type_task = tObj.getString("type");
                        dayStr = tObj.getString("day_str");
                        dateStrAndTime = tObj.getString("date_str");
                        jobsCode = tObj.getString("jobsCode");


                        dateOrder = tObj.getLong("date_order");

                        // Date here is the app's own model class, built from the task's raw
                        // strings.
                        Date d = new Date(startTime, endTime, calendarCode, dateStrAndTime, dayStr, date, startTimeStr, endTimeStr);

                        ArrayList<Job> jobs = new ArrayList<>();

                        JSONArray jobsArr = tObj.getJSONArray("jobs");
                        for (int k = 0; k < jobsArr.length(); k++) {
                            JSONObject jobObj = jobsArr.getJSONObject(k);
                            String job_code = jobObj.getString("job_code");
                            String quantity = jobObj.getString("quantity");

                            Job job = new Job(job_code, quantity);

                            jobs.add(job);
                        }

                        //task cancelation
                        boolean canceled = false;
                        Delivery delivery = null;
                        // A missing or null task_action means the task is not canceled and has no
                        // delivery.
                        if (!tObj.isNull("task_action")) {
                            JSONObject taskAction = tObj.getJSONObject("task_action");
                            canceled = taskAction.getBoolean("IsCancel");
                            JSONObject jsonDelivery = null;
                            if (!taskAction.isNull("delivery")) {
                                jsonDelivery = taskAction.getJSONObject("delivery");
                            }

                            if (jsonDelivery != null) {
                                // parseDeliveryObject returns null when any delivery field is
                                // missing, so such a task simply has no delivery.
                                delivery = parseDeliveryObject(jsonDelivery);
                            }
                        }

                        Task t = new Task(d, type_task, jobs, scheduleSeqId, calendarCode, jobsCode, canceled);
                        t.setDelivery(delivery);
                        tasks.add(t);
                    }

                    WorkOrder wo = new WorkOrder(number, a, tasks, transaction_id, type, dateOrder);
                    workOrders.add(wo);
                }
            } catch (JSONException e) {
            }

            // Reached even after a parse error, so the work orders stored on the user can be a
            // partial list.
            User u = UserData.getInstance().getUser();

            // Work orders are sorted by WorkOrder's natural order before they are stored and
            // handed over.
            Collections.sort(workOrders);
            u.setWorkOrders(workOrders);


            // Only called on success. A failed request produces no callback and leaves the stored
            // work orders unchanged.
            if (userListener != null) {
                userListener.getUserJobs(transaction_id, workOrders, response.isSuccess());
            }
        }
    }

    /**
     * DESCRIPTION: 업무취소 Request 처리
     * VARIABLES:response - Json Response
     */
    private void parseCancelJob(ResponseInfo response) {
        JSONObject o = response.getResponse();
        // Forwards only the success flag. The body read above is not used.
        userListener.jobCanceled(response.isSuccess());
    }

    /**
     * All eleven fields are required. If any one is missing the method returns null instead of a
     * partial Delivery.
     */
    private Delivery parseDeliveryObject(JSONObject j){
        try {
            String sequence = j.getString("sequence");
            String cityCode = j.getString("city_code");
            String cityDescription = j.getString("city_description");
            String address = j.getString("address");
            String phone1 = j.getString("telephone_number_1");
            String phone2 = j.getString("telephone_number_2");
            String notes = j.getString("notes");
            String routeNum = j.getString("route_number");
            String statuseCode = j.getString("status_code");
            String statusDescription = j.getString("status_description");
            String reasonCode = j.getString("reason_code");


            return new Delivery(sequence,cityCode,cityDescription,address,phone1,phone2,notes,routeNum,
                    statuseCode,statusDescription,reasonCode);
        }catch (JSONException e){
            return null;
        }
    }

}
