/*
 * Holds app-wide configuration and content in one lazily created singleton. Parsed server data
 * arrives through updateGd, which stores lists and URLs in fields, while other setters fill the
 * rest one at a time. init(activity) must run before updateGd, because lobby items are set by
 * posting to that activity's UI thread. The lobby list therefore changes after updateGd returns,
 * and setting it starts an image download whose callback attaches bitmaps to the items by
 * position. Getters mostly return the stored lists themselves; a few filter them by user type or
 * search them by id.
 */
package il.net.sysazo.serviceapp.data;

import android.app.Activity;
import android.graphics.Bitmap;

import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.CallCenter;
import il.net.sysazo.serviceapp.models.City;
import il.net.sysazo.serviceapp.models.ContactChannel;
import il.net.sysazo.serviceapp.models.ContactMainSubject;
import il.net.sysazo.serviceapp.models.GeneralContent;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.models.PhoneValidation;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.ServiceCenter;
import il.net.sysazo.serviceapp.models.Setting;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.parsers.BaseParser;
import il.net.sysazo.serviceapp.parsers.TileItem;
import il.net.sysazo.serviceapp.utils.AppDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GeneralDeclaration implements BaseParser.onDataUpdate {
    public static final int ACTIVE = 1;
    public static final int NOT_ACTIVE = 0;
    private static GeneralDeclaration instance = null;
    /**
     * Static, so getPosterURL reads it without the instance; only updateGd writes it.
     */
    private static String posterURL;
    /**
     * Set through setOnAppRecreateListener; getLobbyItems calls it when the lobby list has not
     * been set yet.
     */
    private onAppRecreate appRecreateListener;

    private ArrayList<TileItem> tileItemList;
    private ArrayList<LobbyItem> lobbyItems;
    private ArrayList<SideMenuItem> sideMenuItems;
    private ArrayList<OptionMenu> optionMenus;
    private ArrayList<ContactMainSubject> contactSubject;
    private ArrayList<AccountMessage> accountMessages;
    private ArrayList<PersonalLink> personalLinks;
    private ArrayList<ServiceCenter> serviceCenters;
    private ArrayList<ServiceCenter> equimpentsCenter;
    private ArrayList<ServiceCenter> remotesCenter;
    private ArrayList<CallCenter> callCenters;
    private ArrayList<PhoneType> personalPhoneTypes;
    private ArrayList<PhoneType> businessPhonesType;
    private ArrayList<PhoneValidation> validationArr;
    private ArrayList<City> citiesFedexList;
    /**
     * Error-code lists supplied by updateGd; this class only stores and returns them.
     */
    private ArrayList<Integer> throwToRegisterErrorList;
    private ArrayList<Integer> throwToMeneErrorList;
    private ArrayList<Integer> throwToSilentErrorList;
    private ArrayList<String> citiesList;
    private ArrayList<GeneralContent> generalContent;
    private ArrayList<RemoteBookingChannel> channels;
    private ArrayList<MainEpisode> recommandedEpisodes;
    private String forgetPasswordUrl;
    private String guidesUrl;
    private String tvGuideUrl;
    private Setting setting;
    private PushNotification pushNotification;
    private String token;
    private String udid;
    private String chatUrl;
    private String jacalinkTracker;
    private int loginFailedTime = 0;
    private int appColor;
    /**
     * Starts at -1 and keeps that value until setNumOfActiveBusinessProcess is called.
     */
    private int numOfActiveBusinessProcess = -1;

    private Bitmap banner;

    /**
     * Null until setContactAreaManager is called from outside.
     */
    private ContactAreaManager contactAreaManager;

    private Advertise advertisingUrl;
    private Advertise bannerUrl;
    private ContactChannel btnContactChannel;
    private long cancelTime;
    /**
     * Static; set by init and used by updateGd to post setLobbyItems to the UI thread.
     */
    private static Activity activity;

    private GeneralDeclaration() {
    }

    /**
     * Creates the single instance on the first call; the constructor is private, so this is the
     * only way to obtain one.
     */
    public static GeneralDeclaration getInstance() {
        if (instance == null) {
            instance = new GeneralDeclaration();
        }
        return instance;

    }

    public static String getPosterURL() {
        return posterURL;
    }

    /**
     * Removes inactive tiles from the stored list itself, not from a copy, then sorts it by
     * TileItem's natural order and returns that same list. After a removal, i is stepped back so
     * the item that shifted into slot i is checked too. With [active, inactive, inactive],
     * removing index 1 moves the third tile to index 1, and i-- makes the next pass examine it.
     */
    public ArrayList<TileItem> getTileItemList() {
        for (int i = 0; i < tileItemList.size(); i++) {
            if (!tileItemList.get(i).isActive()) {
                tileItemList.remove(i);
                i--;
            }
        }
        Collections.sort(tileItemList);
        return tileItemList;
    }

    public void setTileItemList(ArrayList<TileItem> parse) {
        this.tileItemList = parse;
    }

    /**
     * Starts the image download before storing the list. The callback writes into the same item
     * objects, so bitmaps appear on the stored items whenever the download finishes.
     */
    public void setLobbyItems(final ArrayList<LobbyItem> lobbyItems) {
        downloadLobbyItems(lobbyItems);
        this.lobbyItems = lobbyItems;
    }

    /**
     * URLs are collected in list order, so loadedBitmaps.get(i) belongs to lobbyItems.get(i); the
     * i < size check skips any bitmaps beyond the item count.
     */
    private void downloadLobbyItems(final ArrayList<LobbyItem> lobbyItems) {
        ArrayList<String> bitmapsURL = new ArrayList<>();
        for (LobbyItem lobbyItem : lobbyItems) {
            bitmapsURL.add(lobbyItem.getImageUrl());
        }
        AppDownloader appDownloader = new AppDownloader(bitmapsURL);
        appDownloader.setOnBitmapReady(new AppDownloader.onBitmapReady() {
            @Override
            public void bitmapsIsReady(ArrayList<Bitmap> loadedBitmaps) {
                for (int i = 0; i < loadedBitmaps.size(); i++) {
                    if (i < lobbyItems.size()) {
                        lobbyItems.get(i).setImage(loadedBitmaps.get(i));
                    }
                }
            }
        });
        appDownloader.startDownloading();

    }

    /**
     * Returns a new list of items whose user type equals the argument or is 3, so type-3 items
     * appear for every user type. If lobbyItems is still null, the loop throws
     * NullPointerException. That happens before updateGd runs or before its UI-thread post
     * executes. The exception is caught, the recreate listener is notified, and an empty list is
     * returned.
     */
    public ArrayList<LobbyItem> getLobbyItems(int userType) {
        ArrayList<LobbyItem> returnList = new ArrayList<>();
        try {
            for (LobbyItem lobbyItem : lobbyItems) {
                if (lobbyItem.getUserType() == userType || lobbyItem.getUserType() == 3)
                    returnList.add(lobbyItem);
            }
        } catch (NullPointerException e) {
            appRecreateListener.appRecreated();
        }
        return returnList;
    }

    /**
     * Uses the same filter as getLobbyItems, but a null menu list simply yields an empty list, and
     * the result is sorted by SideMenuItem's natural order.
     */
    public ArrayList<SideMenuItem> getMenuArray(int userType) {
        ArrayList<SideMenuItem> returnList = new ArrayList<>();
        if (sideMenuItems != null){
            for (SideMenuItem item : sideMenuItems) {
                if (item.getUserType() == userType || item.getUserType() == 3) returnList.add(item);
            }
        }
        Collections.sort(returnList);
        return returnList;
    }

    /**
     * Rebuilds both lists on each call by splitting the input: required types go to the personal
     * list and all others to the business list, so no type lands in both.
     */
    public void setPhoneTypes(ArrayList<PhoneType> phoneTypes) {
        personalPhoneTypes = new ArrayList<>();
        businessPhonesType = new ArrayList<>();
        for (PhoneType phoneType : phoneTypes) {
            if (phoneType.isRequired()) {
                personalPhoneTypes.add(phoneType);
            } else {
                businessPhonesType.add(phoneType);
            }

        }

    }

    public ArrayList<PhoneType> getPersonalPhoneTypes() {
        return personalPhoneTypes;
    }

    public void setAppColor(int appColor) {
        this.appColor = appColor;
    }

    public void setValidationArr(ArrayList<PhoneValidation> parse) {
        this.validationArr = parse;
    }

    public ArrayList<PhoneValidation> getValidationArr() {
        return validationArr;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public ArrayList<City> getCitiesFedexList() {
        return citiesFedexList;
    }

    public ArrayList<String> getCitiesList() {
        return citiesList;
    }

    /**
     * Linear search returning the first menu with a matching id, or null; it throws if updateGd
     * has not yet supplied optionMenus.
     */
    public OptionMenu getOptionMenuById(int id) {
        for (OptionMenu menu : optionMenus) {
            if (id == menu.getId()) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Sets the count on every lobby item whose application path equals applicationId, not just the
     * first.
     */
    public void AddNumberToLobbyItem(String applicationId, int numOfUnseen) {
        for (LobbyItem lobbyItem : lobbyItems) {
            if (lobbyItem.getApplicationPath().equals(applicationId)) {
                lobbyItem.setNumberOfNotification(numOfUnseen);
            }
        }
    }

    /**
     * Returns the first message whose account status equals state, or null. state must be
     * non-null, since equals is called on it.
     */
    public AccountMessage getAccountMessage(String state) {
        for (AccountMessage accountMessage : accountMessages) {
            if (state.equals(accountMessage.getAccountStatus())) {
                return accountMessage;
            }
        }
        return null;
    }

    public ArrayList<PhoneType> getBusinessPhonesType() {
        return businessPhonesType;
    }

    public int getAppColor() {
        return appColor;
    }

    public String getGuidesUrl() {
        return guidesUrl;
    }

    public void setBanner(Bitmap banner) {
        this.banner = banner;
    }

    public Bitmap getBanner() {
        return banner;
    }

    public ArrayList<ServiceCenter> getServiceCenters() {
        return serviceCenters;
    }

    public ArrayList<ContactMainSubject> getContactSubject() {
        return contactSubject;
    }

    public ArrayList<PersonalLink> getPersonalLinks() {
        return personalLinks;
    }

    public void setAdvertisingUrl(Advertise advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public Advertise getAdvertisingUrl() {
        return advertisingUrl;
    }

    public void setBannerUrl(Advertise bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Advertise getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Compares each link's id with equals; the first match wins, and the result is null if none
     * matches.
     */
    public PersonalLink getPersonalLinkActionById(String id) {
        for (PersonalLink personalLink : personalLinks) {
            if (personalLink.getId().equals(id)) {
                return personalLink;
            }
        }
        return null;
    }

    public ArrayList<CallCenter> getCallCenters() {
        return callCenters;
    }

    public ArrayList<ServiceCenter> getEquimpentsCenter() {
        return equimpentsCenter;
    }

    public ArrayList<ServiceCenter> getRemotesCenter() {
        return remotesCenter;
    }

    public void setPushNotification(PushNotification pushNotification) {
        this.pushNotification = pushNotification;
    }

    public ArrayList<Integer> getThrowToRegisterErrorList() {
        return throwToRegisterErrorList;
    }

    public ArrayList<Integer> getThrowToMenuErrorList() {
        return throwToMeneErrorList;
    }

    public PushNotification getPushNotification() {
        return pushNotification;
    }

    public ArrayList<Integer> getThrowToSilentErrorList() {
        return throwToSilentErrorList;
    }

    public String getPersonalLinkActionId(String id) {
        return "personalLink://" + getPersonalLinkActionById(id).getActionId();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getToken() {
        return token;
    }

    public String getUdid() {
        return udid;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setOnAppRecreateListener(onAppRecreate listener) {
        appRecreateListener = listener;
    }

    /**
     * Receives the parsed data set. Only setLobbyItems is posted to the UI thread, so it runs
     * after this method returns; everything else is assigned at once on the calling thread.
     * activity must already be set by init, or the first call here throws.
     */
    @Override
    public void updateGd(final ArrayList<LobbyItem> items, ArrayList<PhoneType> phoneTypes, ArrayList<PhoneValidation> validationArr, final ArrayList<SideMenuItem> sideMenuItems, String forgetPasswordUrl, ArrayList<Integer> throwToMeneErrorList, ArrayList<Integer> throwToRegisterErrorList, ArrayList<String> citiesList, ArrayList<City> citiesFedexList, ArrayList<OptionMenu> optionMenus, ArrayList<AccountMessage> accountMessages, String guidesUrl, ArrayList<ContactMainSubject> contactSubject, ArrayList<PersonalLink> personalLinks, ArrayList<ServiceCenter> serviceCenters, ArrayList<CallCenter> callCenters, ArrayList<ServiceCenter> equimpentsCenter, ArrayList<ServiceCenter> remotesCenter, ArrayList<Integer> throwToSilentErrorList, String posterURL, String tvGuideUrl, int loginFailedTime, int cancelTimeStamp) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLobbyItems(items);
            }
        });
        // setPhoneTypes splits the list into personal and business types rather than storing it as
        // given.
        setPhoneTypes(phoneTypes);
        this.validationArr = validationArr;
        this.sideMenuItems = sideMenuItems;
        this.forgetPasswordUrl = forgetPasswordUrl;
        this.throwToMeneErrorList = throwToMeneErrorList;
        this.throwToRegisterErrorList = throwToRegisterErrorList;
        this.citiesList = citiesList;
        this.citiesFedexList = citiesFedexList;
        // Sorts the caller's list in place, so City must be comparable. A null list would throw
        // here, leaving the fields after it unassigned.
        Collections.sort(this.citiesFedexList);
        this.accountMessages = accountMessages;
        this.optionMenus = optionMenus;
        this.guidesUrl = guidesUrl;
        this.contactSubject = contactSubject;
        this.personalLinks = personalLinks;
        this.serviceCenters = serviceCenters;
        this.callCenters = callCenters;
        this.equimpentsCenter = equimpentsCenter;
        this.remotesCenter = remotesCenter;
        this.throwToSilentErrorList = throwToSilentErrorList;
        // The static field is written through this instance method and is shared with
        // getPosterURL.
        GeneralDeclaration.posterURL = posterURL;
        this.tvGuideUrl = tvGuideUrl;
        this.loginFailedTime = loginFailedTime;
        // The int timestamp widens to long without change.
        cancelTime = cancelTimeStamp;
    }

    /**
     * Makes sure the instance exists and records the activity used for UI-thread posts; call it
     * before any updateGd.
     */
    public static void init(Activity activity){
        GeneralDeclaration.getInstance();
        GeneralDeclaration.activity = activity;
    }

    public void setGeneralContent(ArrayList<GeneralContent> generalContent) {
        this.generalContent = generalContent;
    }

    public String getTvGuideUrl() {
        return tvGuideUrl;
    }

    public ArrayList<GeneralContent> getGeneralContent() {
        return generalContent;
    }

    public void setChannels(ArrayList<RemoteBookingChannel> channels) {
        this.channels = channels;
    }

    public ArrayList<RemoteBookingChannel> getChannels() {
        return channels;
    }

    public void setRecommandedEpisodes(ArrayList<MainEpisode> recommandedEpisodes) {
        this.recommandedEpisodes = recommandedEpisodes;
    }

    public ArrayList<MainEpisode> getRecommandedEpisodes() {
        return recommandedEpisodes;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public ContactAreaManager getContactAreaManager() {
        return contactAreaManager;
    }

    public void setContactAreaManager(ContactAreaManager contactAreaManager) {
        this.contactAreaManager = contactAreaManager;
    }

    public int getNumOfActiveBusinessProcess() {
        return numOfActiveBusinessProcess;
    }

    public void setNumOfActiveBusinessProcess(int numOfActiveBusinessProcess) {
        this.numOfActiveBusinessProcess = numOfActiveBusinessProcess;
    }

    public String getJacalinkTracker() {
        return jacalinkTracker;
    }

    public void setJacalinkTracker(String jacalinkTracker) {
        this.jacalinkTracker = jacalinkTracker;
    }

    public ContactChannel getBtnContactChannel() {
        return btnContactChannel;
    }

    public void setBtnContactChannel(ContactChannel btnContactChannel) {
        this.btnContactChannel = btnContactChannel;
    }

    /**
     * Builds a new map on every call, keyed by fragment class name with the link string as the
     * value, so changes a caller makes never reach later calls.
     */
    public HashMap<String, String> getFragmentsDeepLinkMap() {
        HashMap<String, String> fragmentsDeepLinkMap = new HashMap<>();
        fragmentsDeepLinkMap.put("ApplicationFragment","hotapp://Applications");
        fragmentsDeepLinkMap.put("PersonalDetailsFragment","hotapp://PersonalDetails");
        fragmentsDeepLinkMap.put("PersonalInfoFragment","hotapp://PersonalInfo");
        fragmentsDeepLinkMap.put("ServiceCenterFragment","hotapp://ServiceCenters");
        fragmentsDeepLinkMap.put("SettingFragment","hotapp://Settings");
        fragmentsDeepLinkMap.put("SubscriberDetailsFragment","hotapp://PersonalDetails");
        fragmentsDeepLinkMap.put("MovingMainFragment","hotapp://Moving_EquipmentDetails");
        fragmentsDeepLinkMap.put("TechnicianMainFragment","hotapp://TechnicianScheduledVisit");
        fragmentsDeepLinkMap.put("MessagesMainFragment","hotapp://Masseges");
        fragmentsDeepLinkMap.put("GuidesFragment","hotapp://Guides");
        fragmentsDeepLinkMap.put("LegalConditionsFragment","hotapp://LegalCondition");
        fragmentsDeepLinkMap.put("LegalConditionsFragment","hotapp://TermsOfUse");
        fragmentsDeepLinkMap.put("RemoteBookingMainFragment","hotapp://remoteBooking");
        fragmentsDeepLinkMap.put("CouponsListFragment","hotapp://Coupon");
        fragmentsDeepLinkMap.put("TroubleshootingFragment","hotapp://Troubleshooting");
        return fragmentsDeepLinkMap;
    }

    /**
     * Callback that getLobbyItems fires when the lobby list is missing.
     */
    public interface onAppRecreate {
        void appRecreated();
    }

}
