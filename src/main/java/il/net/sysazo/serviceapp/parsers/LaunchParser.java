/*
 * Turns the JSON responses of the app's launch-time requests into model objects and hands them to
 * listeners and shared singletons. parseResponse picks a handler by the response's action code.
 * The small handlers pass a success flag, a PushNotification or a host URL and colour to the
 * static LaunchInterface listener. The general-declaration handler runs a large "data" object
 * through many helper parsers, stores some results in GeneralDeclaration, ErrorsList, Strings and
 * BaseConnector, passes the rest to updateListener, then posts gdInfoReady. Each helper catches
 * its own JSONException and returns a partial or default result, but a missing top-level key
 * aborts the whole declaration.
 */
package il.net.sysazo.serviceapp.parsers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.ContactAreaManager;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.interactor.StartInteractor;
import il.net.sysazo.serviceapp.interfaces.GeneralDeclarationInterface;
import il.net.sysazo.serviceapp.interfaces.LaunchInterface;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.CallCenter;
import il.net.sysazo.serviceapp.models.CallCenterPhone;
import il.net.sysazo.serviceapp.models.City;
import il.net.sysazo.serviceapp.models.ContactMainSubject;
import il.net.sysazo.serviceapp.models.ContactSubject;
import il.net.sysazo.serviceapp.models.CustomerCenter;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.models.PhoneValidation;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.ServiceCenter;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.strings.ErrorsList;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppJsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchParser extends BaseParser {

    /**
     * The listener and context fields are static, so every constructor call replaces them for all
     * instances, and the static parsers below read whichever values were set last.
     */
    private static LaunchInterface launchListener;
    private static Context context;
    private static GeneralDeclarationInterface gdListner;
    /**
     * Instance state, written only through setUserDebt.
     */
    private int userDebt;
    private static boolean inTestMode = true;

    /**
     * The activity must implement GeneralDeclarationInterface. The cast happens here, outside
     * registerGdListener's try, so an activity that does not implement it makes this constructor
     * throw ClassCastException. This constructor leaves launchListener as a previous instance set
     * it.
     */
    public LaunchParser(Activity context) {
        LaunchParser.context = context;
        registerGdListener((GeneralDeclarationInterface) context);
    }

    /**
     * The interactor serves as both listeners and supplies the shared context that the lobby and
     * side-menu items are built with.
     */
    public LaunchParser(StartInteractor listener) {
        context = listener.getContext();
        registerGdListener(listener);
        registerLaunchListner(listener);
    }

    private void registerGdListener(GeneralDeclarationInterface listener) {
        try {
            gdListner = listener;
        } catch (ClassCastException e) {
        }
    }

    private void registerLaunchListner(StartInteractor interactor) {
        try {
            launchListener = interactor;
        } catch (ClassCastException e) {
        }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        int action = responseInfo.getAction();
        switch (action) {
            case 1:
                parseClearSessionRespone(responseInfo);
                break;
            case 5:
                parseGeneralDeclaration(responseInfo);
                break;

            case 0:
                if (responseInfo.getResponse() != null) {
                    parseGetBaseUrlResponse(responseInfo);
                }

                break;
            case 2:
                parseRegisterForPushesRespone(responseInfo);
                break;
            case 3:
                parseSetSettingRespone(responseInfo);
                break;
            case 11:
                parseStartImage(responseInfo);
                break;
            case 15:
                parseAdvertisingOffer(responseInfo);
                break;
        }
    }

    /**
     * Adds url to the caller's list each time the shared Volley ImageLoader reports a response for
     * it. A load error leaves the list as it was. The list is changed from the loader's callback,
     * not during this call.
     */
    private static void setTheChannels(final ArrayList<String> channels, final String url) {
        AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                channels.add(url);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Walks every entry of the "data" object and reads its "media_id". A missing "data" or an
     * entry without "media_id" ends the loop quietly, and nothing is reported to any listener.
     */
    private void parseStartImage(ResponseInfo responseInfo) {
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            try {
                JSONObject startImages = response.getJSONObject("data");
                Iterator<String> iterator = startImages.keys();
                while (iterator.hasNext()) {
                    JSONObject channel = startImages.getJSONObject(iterator.next());
                    channel.getString("media_id");
                }
            } catch (JSONException e) {

            }
        }

    }

    private static void parseAdvertisingOffer(ResponseInfo responseInfo) {
        JSONObject response = responseInfo.getResponse();

    }

    /**
     * Falls back to an empty string when "media_server" is absent, so a missing key does not abort
     * the general declaration.
     */
    private String getMediaServerUrl(JSONObject data) {
        try {
            return data.getString("media_server");

        } catch (JSONException e) {

        }
        return "";
    }

    /**
     * Every data.getX call for a top-level key throws if that key is missing. The outer catch then
     * skips updateListener and gdInfoReady, though GeneralDeclaration setters that already ran
     * keep their values.
     */
    private void parseGeneralDeclaration(final ResponseInfo responseInfo) {
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            try {
                JSONObject data = response.getJSONObject("data");
                // Media server URL
                String mediaServer = getMediaServerUrl(data);
                // Set first: the banner and call-center parsers further down build image URLs from
                // BaseConnector.getMediaServerUrl().
                BaseConnector.getInstance().setMediaServerUrl(mediaServer);

                long serverTime = getServerTime(data);
                JSONObject translationArr = data.getJSONObject("translationsArr");
                long lastUpdate = data.getLong("translations_last_update");
                // Translations are replaced only when translations_last_update is newer than the
                // stored save time; see updateTranslationArr.
                updateTranslationArr(translationArr, lastUpdate);
                JSONObject lobbyArr = data.getJSONObject("lobbyArr");
                // The shared static server time is assigned before updateLobbyArray builds the
                // lobby items, and SideMenuItem's likewise before updateMenuArray.
                LobbyItem.SERVER_TIME = serverTime;
                final ArrayList<LobbyItem> lobbyItems = updateLobbyArray(lobbyArr);

                JSONObject menuArr = data.getJSONObject("menuArr");
                SideMenuItem.SERVER_TIME = serverTime;
                final ArrayList<SideMenuItem> menuItems = updateMenuArray(menuArr);
                String restorePasswordUrl = data.getString("restore_password_url");

                JSONObject validationArr = data.getJSONObject("validationArr");
                final ArrayList<PhoneValidation> validationArrayList = getValidationArray(validationArr);
                JSONObject phoneTypeArr = data.getJSONObject("phone_typeArr");
                ArrayList<PhoneType> phoneTypes = getAllPhoneTypes(phoneTypeArr);

                JSONArray citiesArr = data.getJSONArray("citiesArr");
                ArrayList<String> cities = getCitiesList(citiesArr);

                JSONObject fedexArr = data.getJSONObject("citiesFedexArr");
                final ArrayList<City> fedexCities = getFedexCities(fedexArr);

                JSONArray menuOptionArr = data.getJSONArray("dynamic_menuArr");
                final ArrayList<OptionMenu> menuList = getOptionMenuList(menuOptionArr);

                JSONArray goToReg = data.getJSONArray("throw_to_registrationArr");
                final ArrayList<Integer> goToRegList = getErrorList(goToReg);

                JSONArray goToMenu = data.getJSONArray("throw_to_menu_errorArr");
                final ArrayList<Integer> goToMenus = getErrorList(goToMenu);

                JSONArray goToSilentArr = data.getJSONArray("throw_to_silentArr");
                final ArrayList<Integer> goToSilentList = getErrorList(goToSilentArr);

                JSONObject accountMessage = data.getJSONObject("accountMessageArr");
                ArrayList<AccountMessage> messageArrayList = getAccountMessageArray(accountMessage);
                JSONArray contactSubjectArr = data.getJSONArray("contact_main_subjectsArr");
                final ArrayList<ContactMainSubject> contactMainSubjects = parseContactSubjects(contactSubjectArr);
                JSONObject linkObject = data.getJSONObject("personal_linkArr");
                final ArrayList<PersonalLink> personalLinks = parseLinkArr(linkObject);

                JSONObject serviceCentersArr = data.getJSONObject("service_centerArr");
                // The service-center object must hold the keys "1", "2" and "3", each with
                // "centersArr" and "title". Each key string also becomes the center type stored on
                // every center of that group.
                JSONArray generalArr = serviceCentersArr.getJSONObject("1").getJSONArray("centersArr");
                JSONArray business = serviceCentersArr.getJSONObject("2").getJSONArray("centersArr");
                JSONArray premiumArr = serviceCentersArr.getJSONObject("3").getJSONArray("centersArr");

                String generalTitle = serviceCentersArr.getJSONObject("1").getString("title");
                String businessTitle = serviceCentersArr.getJSONObject("2").getString("title");
                String premiumTitle = serviceCentersArr.getJSONObject("3").getString("title");

                final ArrayList<ServiceCenter> serviceCenters1 = parseServiceCenters(generalArr, "1", generalTitle);
                final ArrayList<ServiceCenter> serviceCenters2 = parseServiceCenters(business, "2", businessTitle);
                final ArrayList<ServiceCenter> serviceCenters3 = parseServiceCenters(premiumArr, "3", premiumTitle);

                JSONArray callCenterArr = data.getJSONArray("call_centersArr");
                final ArrayList<CallCenter> callCenters = parseCallCenters(callCenterArr);
                String guideUrl = data.getString("guide_url");
                String posterUrl = data.getString("posterURL");
                String tvguidePosterUrl = data.getString("tvguide_poster_url");
                final int loginFailTimes = data.getInt("loginFailTimes");

                // Passes the whole response, not "data".
                updateErrorLists(response);

                int waitingTime = data.getInt("workorder_cancel_time");
                JSONObject personalAreaBanners = data.getJSONObject("personal_area_banners");
                Iterator<String> iterator = personalAreaBanners.keys();
                ArrayList<TileItem> tileItems = new ArrayList<>();
                // One TileItem per entry of personal_area_banners, in the object's key order. The
                // keys themselves are dropped.
                while (iterator.hasNext()) {
                    JSONObject tileItem = personalAreaBanners.getJSONObject(iterator.next());
                    tileItems.add(new TileItem(tileItem));
                }

                GeneralDeclaration.getInstance().setTileItemList(tileItems);

                Advertise advertisingUrl = null;
                Advertise bannerUrl = null;
                // advertising_offer is optional. Its own catch keeps a missing or malformed offer
                // from aborting the declaration, and both banners then stay null.
                try {
                    JSONObject advertisingOffer = data.getJSONObject("advertising_offer");
                    JSONObject app = advertisingOffer.getJSONObject("1");
                    JSONObject portal = advertisingOffer.getJSONObject("2");

                    // Key "1" becomes the advertising URL and key "2" the banner URL. parseBanner
                    // gives null for an entry whose image is empty.
                    advertisingUrl = parseBanner(app);
                    bannerUrl = parseBanner(portal);
                } catch (JSONException e) {
                }

                GeneralDeclaration.getInstance().setAdvertisingUrl(advertisingUrl);
                GeneralDeclaration.getInstance().setBannerUrl(bannerUrl);

                ArrayList<ContactArea> contactAreas = new ArrayList<>();
                JSONObject channels = data.getJSONObject("contact_channels");
                Iterator<String> channelsIterator = channels.keys();
                // Each contact channel becomes a ContactArea, collected in key order and wrapped
                // in one ContactAreaManager stored on GeneralDeclaration.
                while (channelsIterator.hasNext()) {
                    JSONObject channel = channels.getJSONObject(channelsIterator.next());
                    ContactArea contactArea = new ContactArea(channel);
                    contactAreas.add(contactArea);
                }

                ContactAreaManager contactAreaManager = new ContactAreaManager(contactAreas);
                GeneralDeclaration.getInstance().setContactAreaManager(contactAreaManager);
                String jacalinkTracker = data.getString("jacakalinktracker");
                GeneralDeclaration.getInstance().setJacalinkTracker(jacalinkTracker);

                final ArrayList<AccountMessage> finalMessageArrayList = messageArrayList;
                final String finalGuideUrl = guideUrl;
                // updateListener gets the parsed lists synchronously on the calling thread. Only
                // after it returns is gdInfoReady posted, so listeners that react to gdInfoReady
                // run after updateGd.
                updateListener.updateGd(lobbyItems, phoneTypes, validationArrayList, menuItems, restorePasswordUrl,
                        goToMenus, goToRegList, cities, fedexCities, menuList, finalMessageArrayList, finalGuideUrl,
                        contactMainSubjects, personalLinks, serviceCenters1,
                        callCenters, serviceCenters2, serviceCenters3, goToSilentList, posterUrl,
                        tvguidePosterUrl, loginFailTimes, waitingTime);
                // The callback goes through mainThreadPoster rather than running directly.
                // gdListner is read when the Runnable runs, so a later constructor call in between
                // would redirect it.
                mainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gdListner != null) {
                            gdListner.gdInfoReady();
                        }
                    }
                });

            } catch (JSONException e) {
                // Parse failures are logged only in non-release builds. Otherwise the failure is
                // silent and no listener is told.
                if (!AppController.isRelease) {
                    Log.i("error", "error in gd: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Builds an Advertise from "url" and "image", prefixing the image with the media server URL.
     * Example: {"url":"u","image":"a.png"} with media server "m/" gives Advertise("m/a.png","u").
     * A missing key is printed and falls through with the values read so far, so a missing "url"
     * yields an Advertise with both fields empty and the image not prefixed.
     */
    private static Advertise parseBanner(JSONObject banner) {
        String url = "";
        String image = "";
        try {
            url = banner.getString("url");
            image = banner.getString("image");
            if (image.isEmpty()) {
                return null;
            }
            image = BaseConnector.getMediaServerUrl() + image;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Advertise(image, url);
    }

    /**
     * In fake mode the response is ignored and four fixed placeholder items are returned unsorted.
     * Otherwise every entry of lobbyArr is parsed; the first malformed entry stops the loop, and
     * the items read before it are still sorted and returned.
     */
    private static ArrayList<LobbyItem> updateLobbyArray(JSONObject lobbyArr) {
        ArrayList<LobbyItem> items = new ArrayList<>();
        if (AppController.isFake) {
            items.add(new LobbyItem(context, 1234, "תקלות", "", "", 3, 1, ""));
            items.add(new LobbyItem(context, 1234, "vod", "", "", 3, 1, ""));
            items.add(new LobbyItem(context, 1234, "מדריכים", "", "", 3, 1, ""));
            items.add(new LobbyItem(context, 1234, "תקלות", "", "", 3, 1, ""));
            return items;
        }
        try {
            Iterator<String> iterator = lobbyArr.keys();
            while (iterator.hasNext()) {
                JSONObject item = lobbyArr.getJSONObject(iterator.next());
                int id = item.getInt("id");
                String title = item.getString("title");
                String image = item.getString("image");
                String applicationPath = item.getString("application_path");
                int userType = item.getInt("user_type");
                int orderNum = item.getInt("order_num");
                String imageKey = item.getString("icon_key");
                LobbyItem lobbyItem = new LobbyItem(context, id, title, image, applicationPath, userType, orderNum, imageKey);
                items.add(lobbyItem);
            }
        } catch (JSONException e) {
        }
        // Sorting uses LobbyItem's own Comparable ordering, so the server's key order does not
        // decide the display order.
        Collections.sort(items);
        return items;
    }

    /**
     * Unlike most parsers here, the try sits inside the loop, so a malformed entry is skipped and
     * the remaining entries are still read.
     */
    private static ArrayList<PhoneType> getAllPhoneTypes(JSONObject phoneTypeObj) {
        ArrayList<PhoneType> arrayList = new ArrayList<>();
        Iterator<String> iterator = phoneTypeObj.keys();
        String type;
        String validation;
        boolean required;
        boolean requiredBusiness;
        String title;
        while (iterator.hasNext()) {
            try {
                JSONObject jsonObject = phoneTypeObj.getJSONObject(iterator.next());
                type = jsonObject.getString("type");
                validation = jsonObject.getString("validation");
                // Only the value 1 counts as required. Any other number, such as 0 or 2, gives
                // false.
                required = jsonObject.getInt("required") == 1;
                requiredBusiness = jsonObject.getInt("required_business") == 1;

                title = jsonObject.getString("title");
                PhoneType phoneType = new PhoneType(type, title, validation, required, requiredBusiness);
                arrayList.add(phoneType);
            } catch (JSONException j) {
            }
        }
        return arrayList;
    }

    /**
     * Three nested levels: each call center holds customer centers, and each customer center holds
     * phones. A missing key at any level ends the whole parse. Call centers already added are
     * kept, and the one being built is lost.
     */
    private static ArrayList<CallCenter> parseCallCenters(JSONArray callCenterArr) {
        ArrayList<CallCenter> centers = new ArrayList<>();

        try {
            int callCenterNumbers = callCenterArr.length();
            for (int i = 0; i < callCenterNumbers; i++) {
                JSONObject callCenter = callCenterArr.getJSONObject(i);
                String centerId = callCenter.getString("center_id");
                String centerName = callCenter.getString("center_name");

                ArrayList<CustomerCenter> customerCenters = new ArrayList<>();
                JSONArray customerArr = callCenter.getJSONArray("customer_centersArr");
                for (int ii = 0; ii < customerArr.length(); ii++) {
                    JSONObject jsonObject = customerArr.getJSONObject(ii);
                    String id = jsonObject.getString("id");
                    String customerType = jsonObject.getString("customer_type");
                    String customerTypeId = jsonObject.getString("customer_type_id");
                    String openHours = jsonObject.getString("open_hours");
                    ArrayList<CallCenterPhone> phones = new ArrayList<>();
                    JSONArray phoneArr = jsonObject.getJSONArray("phonesArr");
                    int numbers = phoneArr.length();
                    for (int n = 0; n < numbers; n++) {
                        JSONObject phone = phoneArr.getJSONObject(n);
                        String phoneNumber = phone.getString("phone");
                        String title = phone.getString("title");
                        // Icon paths are relative and get the media server URL prefixed here, so
                        // the declaration must set that URL before this runs.
                        String iconUrl = BaseConnector.getMediaServerUrl() + phone.getString("icon");
                        boolean clickable = false;

                        // A phone is clickable only when is_clickable is exactly 1.
                        if (phone.getInt("is_clickable") == 1) {
                            clickable = true;
                        }

                        phones.add(new CallCenterPhone(phoneNumber, title, iconUrl, clickable));
                    }
                    CustomerCenter customerCenter = new CustomerCenter(
                            id,
                            customerType,
                            customerTypeId,
                            openHours,
                            phones
                    );
                    customerCenters.add(customerCenter);
                }
                CallCenter center = new CallCenter(centerId, centerName, customerCenters);
                Collections.sort(centers);
                centers.add(center);
            }
        } catch (JSONException e) {
        }
        return centers;
    }

    /**
     * All fourteen fields of a center are required. The first incomplete center ends the loop, and
     * the centers read before it are still sorted. minimumCenterType and centerTitle come from the
     * enclosing group and are copied into every center.
     */
    private static ArrayList<ServiceCenter> parseServiceCenters(JSONArray jsonArray, String minimumCenterType, String centerTitle) {
        ArrayList<ServiceCenter> centers = new ArrayList<>();
        try {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString("id");
                String phone1 = object.getString("phone_1");
                String phone2 = object.getString("phone_2");
                String latitude = object.getString("latitude");
                String longitude = object.getString("longitude");
                String status = object.getString("status");
                String time = object.getString("created_ts");
                String sessionTitle = object.getString("title");
                String openHoursTitle = object.getString("open_hours_sentence");
                String openHours = object.getString("open_hours_text");
                String serviceAddress = object.getString("address");
                String serviceNotes = object.getString("notes");
                String city = object.getString("city");
                String geoLocation = object.getString("location");
                ServiceCenter center = new ServiceCenter(
                        id, phone1, phone2, latitude, longitude, status, time, sessionTitle,
                        openHoursTitle, openHours, serviceAddress, serviceNotes, city, geoLocation, minimumCenterType, centerTitle
                );
                centers.add(center);
            }
        } catch (JSONException e) {
        }
        Collections.sort(centers);
        return centers;
    }

    /**
     * Instance method, unlike its neighbours. Each personal_linkArr entry gives id, action_id,
     * category and title, and the first incomplete entry ends the loop while keeping earlier
     * links.
     */
    private ArrayList<PersonalLink> parseLinkArr(JSONObject linkObject) {
        ArrayList<PersonalLink> personalLinks = new ArrayList<>();
        try {
            Iterator<String> iterator = linkObject.keys();
            while (iterator.hasNext()) {
                JSONObject links = linkObject.getJSONObject(iterator.next());
                String id = links.getString("id");
                String action = links.getString("action_id");
                String category = links.getString("category");
                String title = links.getString("title");
                PersonalLink personalLink = new PersonalLink(id, action, category, title);
                personalLinks.add(personalLink);
            }

        } catch (JSONException e) {
        }
        return personalLinks;
    }

    /**
     * Each main subject carries its own subjectsArr of id, case_code and title. A failure in any
     * subject or sub-subject stops everything after it, and the main subject being built at that
     * point is dropped.
     */
    private static ArrayList<ContactMainSubject> parseContactSubjects(JSONArray contactSubjects) {
        ArrayList<ContactMainSubject> mainSubjects = new ArrayList<>();
        try {
            int contactSubjectsLength = contactSubjects.length();
            for (int i = 0; i < contactSubjectsLength; i++) {
                JSONObject contactSubject = contactSubjects.getJSONObject(i);
                String id = contactSubject.getString("id");
                String typeId = contactSubject.getString("type_id");
                String type = contactSubject.getString("type");
                String title = contactSubject.getString("title");
                JSONArray subjectsArr = contactSubject.getJSONArray("subjectsArr");
                ArrayList<ContactSubject> subjectArr1 = new ArrayList<>();
                int subjectsArrLength = subjectsArr.length();
                for (int j = 0; j < subjectsArrLength; j++) {
                    JSONObject subjects = subjectsArr.getJSONObject(j);
                    String siId = subjects.getString("id");
                    String caseCode = subjects.getString("case_code");
                    String subjectTitle = subjects.getString("title");
                    ContactSubject contactSubject1 = new ContactSubject(siId, caseCode, subjectTitle);
                    subjectArr1.add(contactSubject1);
                }
                // The constructor takes typeId last, after the subject list, not next to type.
                ContactMainSubject mainSubject = new ContactMainSubject(id, type, title, subjectArr1, typeId);
                mainSubjects.add(mainSubject);

            }
        } catch (JSONException e) {
        }
        return mainSubjects;
    }

    /**
     * All eleven fields are required per message. The per-entry try with continue skips an
     * incomplete message and moves on to the next key, so one bad entry does not drop the others.
     */
    private static ArrayList<AccountMessage> getAccountMessageArray(JSONObject obj) {
        ArrayList<AccountMessage> arrayList = new ArrayList<>();
        Iterator<String> keys = obj.keys();
        String accountStatus;
        int frequency;
        int xTimes;
        String title;
        String marketingText1;
        String marketingText2;
        String marketingText3;
        String buttonTitle1;
        String buttonTitle2;
        String applicationPath1;
        String applicationPath2;
        while (keys.hasNext()) {
            try {
                JSONObject jsonObject = obj.getJSONObject(keys.next());
                accountStatus = jsonObject.getString("account_status");
                frequency = jsonObject.getInt("frequency");
                xTimes = jsonObject.getInt("x_times");
                title = jsonObject.getString("title");
                marketingText1 = jsonObject.getString("marketing_text1");
                marketingText2 = jsonObject.getString("marketing_text2");
                marketingText3 = jsonObject.getString("marketing_text3");
                buttonTitle1 = jsonObject.getString("button_title1");
                buttonTitle2 = jsonObject.getString("button_title2");
                applicationPath1 = jsonObject.getString("application_path1");
                applicationPath2 = jsonObject.getString("application_path2");
                AccountMessage message = new AccountMessage(
                        accountStatus, frequency, xTimes, title, marketingText1, marketingText2,
                        marketingText3, buttonTitle1, buttonTitle2, applicationPath1, applicationPath2);
                arrayList.add(message);
            } catch (JSONException j) {
                continue;
            }
        }
        return arrayList;
    }

    /**
     * The object maps city numbers to names, so the key itself is the number. Example: {"12":"X"}
     * gives City("12","X"). A value that cannot be read as a string stops the loop.
     */
    private static ArrayList<City> getFedexCities(JSONObject cityObj) {
        ArrayList<City> cities = new ArrayList<>();
        try {
            Iterator<String> iterator = cityObj.keys();
            String cityNumber;
            String cityName;
            while (iterator.hasNext()) {
                cityNumber = iterator.next();
                cityName = cityObj.getString(cityNumber);
                City city = new City(cityNumber, cityName);
                cities.add(city);
            }
        } catch (JSONException j) {
        }
        return cities;
    }

    /**
     * Menus and their items keep the array order. order_num is stored on each OptionMenuItem, but
     * nothing is sorted here.
     */
    private static ArrayList<OptionMenu> getOptionMenuList(JSONArray jsonArray) {
        ArrayList<OptionMenu> menuArrayList = new ArrayList<>();
        try {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String title = jsonObject.getString("title");
                int id = jsonObject.getInt("id");
                JSONArray itemsArr = jsonObject.getJSONArray("itemsArr");
                ArrayList<OptionMenuItem> menuItemArrayList = new ArrayList<>();
                for (int k = 0; k < itemsArr.length(); k++) {
                    JSONObject menuItem = itemsArr.getJSONObject(k);
                    String itemTitle = menuItem.getString("title");
                    String path = menuItem.getString("application_path");
                    int orderNum = menuItem.getInt("order_num");
                    OptionMenuItem menuItem1 = new OptionMenuItem(itemTitle, path, orderNum);
                    menuItemArrayList.add(menuItem1);
                }
                OptionMenu menu = new OptionMenu(id, title, menuItemArrayList);
                menuArrayList.add(menu);
            }
        } catch (JSONException j) {
        }
        return menuArrayList;
    }

    /**
     * Both returns give the same list: complete on success, or holding the entries read before the
     * failing index.
     */
    private static ArrayList<String> getCitiesList(JSONArray jsonArray) {
        ArrayList<String> cities = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                cities.add(jsonArray.getString(i));
            }
            return cities;

        } catch (JSONException e) {
        }
        return cities;
    }

    /**
     * Returns 0 when server_time is missing or not a number, so LobbyItem and SideMenuItem then
     * get 0 as the server time.
     */
    private static long getServerTime(JSONObject data) {
        try {
            return data.getLong("server_time");
        } catch (JSONException e) {
        }
        return 0;
    }

    /**
     * Reads each element as an int. The first element that is not numeric ends the loop, and the
     * numbers read before it are returned.
     */
    private static ArrayList<Integer> getErrorList(JSONArray errorArray) {
        ArrayList<Integer> errors = new ArrayList<>();
        try {
            for (int i = 0; i < errorArray.length(); i++) {
                errors.add(errorArray.getInt(i));
            }
        } catch (JSONException j) {
        }
        return errors;
    }

    /**
     * Falls back to five fixed placeholder items when fake mode is on or any entry fails to parse.
     * A full successful parse returns from inside the try, unsorted.
     */
    private static ArrayList<SideMenuItem> updateMenuArray(JSONObject menuArr) {

        ArrayList<SideMenuItem> items = new ArrayList<>();
        try {
            if (AppController.isFake) {
                // Throwing here sends fake mode straight to the fallback items below the catch.
                throw new JSONException("");
            }
            Iterator<String> iterator = menuArr.keys();
            while (iterator.hasNext()) {
                JSONObject item = menuArr.getJSONObject(iterator.next());
                String id = item.getString("id");
                String title = item.getString("title");
                String imageOn = item.getString("image_on");
                String imageOff = item.getString("image_off");
                // The row is bold only when bold_row is exactly 1.
                boolean boldRow = item.getInt("bold_row") == 1;
                String path = item.getString("application_path");
                int userType = item.getInt("user_type");
                int orderNum = item.getInt("order_num");
                SideMenuItem side = new SideMenuItem(context, id, title, imageOn, imageOff, path, userType, orderNum, boldRow);
                items.add(side);
            }
            return items;

        } catch (JSONException e) {
            // for test

        }

        // Entries parsed before a failure are not cleared, so the fixed items are appended after
        // them. Example: two good entries and then a bad one return seven items.
        items.add(new SideMenuItem(context, "1", "פרטי מנוי", "", "", "", 1, 1, false));
        items.add(new SideMenuItem(context, "2", "התנתק", "", "", "", 1, 1, false));
        items.add(new SideMenuItem(context, "3", "שירותים", "", "", "", 2, 1, false));
        items.add(new SideMenuItem(context, "4", "בית", "", "", "", 3, 1, false));
        items.add(new SideMenuItem(context, "5", " ", "", "", "", 3, 1, false));
        return items;
    }

    /**
     * Each key is the validation name, and its object supplies a title and an "area" array of
     * strings. A malformed entry ends the loop and keeps the earlier validations.
     */
    private static ArrayList<PhoneValidation> getValidationArray(JSONObject validationArr) {
        ArrayList<PhoneValidation> validationArrayList = new ArrayList<>();
        try {
            Iterator<String> iterator = validationArr.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                JSONObject nameObj = validationArr.getJSONObject(name);
                String title = nameObj.getString("title");
                ArrayList<String> areaArrayList = new ArrayList<>();
                JSONArray jsonArray = nameObj.getJSONArray("area");
                for (int k = 0; k < jsonArray.length(); k++) {
                    areaArrayList.add(jsonArray.getString(k));
                }
                PhoneValidation phoneValidation = new PhoneValidation(name, title, areaArrayList);
                validationArrayList.add(phoneValidation);
            }
        } catch (JSONException j) {
        }
        return validationArrayList;
    }

    /**
     * Both ErrorsList lists are replaced with new empty lists on every declaration, dropping
     * whatever they held before.
     */
    private static void updateErrorLists(JSONObject json) {
        ArrayList<Integer> throwErrorList = new ArrayList<>();
        ArrayList<Integer> throwToRegisterErrorList = new ArrayList<>();
        ErrorsList errorsList = ErrorsList.getInstance();
        errorsList.setThrowErrorList(throwErrorList);
        errorsList.setThrowToRegisterErrorList(throwToRegisterErrorList);
    }

    /**
     * Strictly newer times win. Example: with a last save time of 100, a response time of 100 is
     * skipped and 101 replaces the stored translations.
     */
    private static void updateTranslationArr(JSONObject tObj, long time) {
        Strings strings = Strings.getInstance(AppController.getInstance().getApplicationContext());
        if (time > Strings.getLastSaveTime()) {
            strings.setTranslationArray(getTranslationArr(tObj), time);
        }
    }

    /**
     * Copies each key of the translation object with its string value. A failure keeps the pairs
     * copied before it, and that partial map is still saved by updateTranslationArr.
     */
    private static HashMap<String, String> getTranslationArr(JSONObject tObj) {
        HashMap<String, String> translationArray = new HashMap<>();
        try {
            Iterator<String> ini = tObj.keys();
            while (ini.hasNext()) {
                String key = ini.next();
                String value = tObj.getString(key);
                translationArray.put(key, value);
            }
        } catch (JSONException j) {
        }
        return translationArray;

    }

    /**
     * Only the success flag is passed on. The response body is not read.
     */
    private static void parseSetSettingRespone(ResponseInfo responseInfo) {
        if (launchListener != null) {
            launchListener.setSetting(responseInfo.isSuccess());
        }
    }

    /**
     * Reports only whether the clear-session request succeeded.
     */
    private static void parseClearSessionRespone(ResponseInfo responseInfo) {
        if (launchListener != null) {
            launchListener.clearSession(responseInfo.isSuccess());
        }

    }

    /**
     * The listener is called even when "data" is missing or malformed. It then gets a null
     * notification, together with the request's success flag.
     */
    private static void parseRegisterForPushesRespone(ResponseInfo responseInfo) {
        JSONObject response = responseInfo.getResponse();
        if (launchListener != null) {
            PushNotification notification = null;
            try {
                JSONObject data = response.getJSONObject("data");
                // Each push flag is true only when its value is exactly 1.
                boolean pushOn = data.getInt("push_is_on") == 1;
                boolean pushSound = data.getInt("push_sound") == 1;
                notification = new PushNotification(pushOn, pushSound);

            } catch (JSONException e) {
            }
            launchListener.registerForPushNotification(notification, responseInfo.isSuccess());
        }


    }

    /**
     * The AppJsonObject getters run without a try, so they declare no JSONException. Color.rgb
     * packs the three 0–255 channels with full alpha; for example r=255, g=0, b=0 gives
     * 0xFFFF0000.
     */
    private static void parseGetBaseUrlResponse(final ResponseInfo responseInfo) {
        AppJsonObject response = responseInfo.getResponse().getJSONObject("data");
        String hostUrl = response.getString("url");
        AppJsonObject color = response.getJSONObject("color");

        int r = color.getInt("r");
        int g = color.getInt("g");
        int b = color.getInt("b");
        int hostColor = Color.rgb(r, g, b);

        if (launchListener != null) {
            launchListener.setHostUrl(hostUrl, hostColor, responseInfo.isSuccess());
        }
    }

    /**
     * Success means the "status" string equals "1" exactly. Returns null when "status" is missing.
     * For a failed status the error fields come from "err". If "err" or any field in it is
     * missing, the already-built ParseInfo is returned with the fields set before that point, so a
     * missing "id" leaves the error message unset.
     */
    public static ParseInfo isResponseSucceed(JSONObject result) {
        ParseInfo parseInfo = null;
        try {
            String status = result.getString("status");
            boolean isSuccess = status.equals("1");
            String message = "";
            if (result.has("message")) {
                message = result.getString("message");
            }

            parseInfo = new ParseInfo(isSuccess, message, 0, status, false);
            if (!isSuccess) {
                JSONObject errObject = result.getJSONObject("err");
                String errorMessage = errObject.getString("content");
                // "hide" is optional and counts only when it is present and equal to 1.
                boolean isHide = errObject.has("hide") && errObject.getInt("hide") == 1;
                parseInfo.setId(errObject.getInt("id"));
                parseInfo.setErrorMessage(errorMessage);
                parseInfo.setIsHide(isHide);
                parseInfo.setReason(errObject.getString("reason"));
            }

        } catch (JSONException e) {
        }
        return parseInfo;

    }

    /**
     * Stores the debt on this instance only, unlike the static listener fields.
     */
    public void setUserDebt(int userDebt) {
        this.userDebt = userDebt;
    }


}
