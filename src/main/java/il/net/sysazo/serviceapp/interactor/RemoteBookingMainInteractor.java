/*
 * Drives the remote-recording screen. It checks that a user is logged in, loads or reuses the
 * user's equipment, picks a recordable set-top box and logs in to it, then serves channel lists,
 * guide data, recommendations and search, and sends record and delete bookings. The fragment
 * passed to the constructor receives results through the remoteInterface callbacks, while the
 * web-service clients report back through the parser listener methods implemented here. Channels
 * and recommendations are cached in GeneralDeclaration, and recordings, pending deletions and
 * equipment live on the UserData user. Each login call restarts a CountDownTimer that keeps
 * re-logging in silently to the chosen box, and only cancelRemoteWs or backToPreviosScreen stops
 * it.
 */
package il.net.sysazo.serviceapp.interactor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.RemoteBookingAdapter;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingMainFragment;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.RequestParams;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.network.RemoteBookingWs;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.parsers.RemoteBookingParser;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.popups.RemoteBookingConflictDialog;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the search interactor, the booking parser, the list
 * adapter, the conflict dialog and the option menu, so results and clicks for the screen all come
 * back into this one instance.
 */
public class RemoteBookingMainInteractor implements SearchInteractor.onSearchListener, RemoteBookingParser.onRemoteBookingListeners, RemoteBookingAdapter.onItemClick, RemoteBookingConflictDialog.onConflictChoose, OptionMenuDialog.onOptionMenuClick {

    /**
     * Matched against OptionMenuItem.getApplicationPath in onItemClicked; any other path is
     * ignored there.
     */
    public static final String CHANGE_STB = "changeStb";
    public static final String RECORDED_SHOWS = "recordedShows";
    /**
     * Status codes compared with the errorCode of record and delete responses; a code not handled
     * in those callbacks produces no listener call.
     */
    public static final int SUCCESS = 0;
    public static final int BEST_AIRING = 2;
    public static final int CONFLICT = 3;
    public static final int ALLREADY_RECORDED = 8;
    public static final int DISK_IS_DISCONNECTED = 9;
    public static final int DISK_IS_FULL = 10;
    public static final int DISK_IS_ALMOST_FULL = 11;
    /**
     * Values of an episode's event type; the same strings are also sent as the RecType of a
     * booking, so a series recording is requested with "2" and a single program with "1".
     */
    private static final String EVENT_TYPE_PROGRAM = "1";
    private static final String EVENT_TYPE_SERIES = "2";
    private static final String EVENT_TYPE_CHANNEL = "";
    /**
     * ActionType values written into each booking event; recordButtonPress always sends the record
     * value and deleteRecordedShow always sends the delete value.
     */
    private static final String ACTION_TYPE_RECORD = "1";
    private static final String ACTION_TYPE_DELETE = "3";
    /**
     * The fragment as callback target; it stays null if the constructor argument does not
     * implement remoteInterface.
     */
    private remoteInterface listener;
    private UserWs userWs;
    /**
     * Booking client that shows a loader; used for record, login with loader, and deletions
     * requested with isToShowLoader true.
     */
    private RemoteBookingWs remoteBookingWs;
    /**
     * Same client without a loader; it carries channel lists, guide data, recommendations, the
     * plain login and silent logins.
     */
    private RemoteBookingWs remoteBookingNoLoaderWs;
    private RemoteBookingWs stbLoginWs;
    private RemoteBookingWs stbSilentLoginWs;
    /**
     * Last recommendation list read from GeneralDeclaration, which is the cache getFavourite
     * checks first.
     */
    private ArrayList<MainEpisode> recommandedEpisodes;
    /**
     * Episode of the latest recordButtonPress; it is put first in the list shown when a booking
     * reports CONFLICT.
     */
    private MainEpisode recordedEpisode;
    /**
     * Episode the user kept in the conflict dialog; conflictResponse records it again once the
     * other bookings are removed.
     */
    private MainEpisode conflictEpisode;
    /**
     * Reason code in conflictResponse that makes the parental-code prompt appear again.
     */
    private final String PARENTAL_CODE_ERROR = "0400";
    /**
     * Number of rejected parental codes in the current conflict; reset to zero each time a new
     * conflict popup is shown.
     */
    private int parentalCodeCounter = 0;
    /**
     * Guards equipmentReady so the box selection runs once per launch; launch clears it.
     */
    private boolean equipmentAdded = false;
    /**
     * Flag from the last successful record, delete or conflict response, exposed through
     * isNeedParentalCode().
     */
    private boolean isNeedParentalCode = false;
    private CountDownTimer timer;
    /**
     * Set by deleteRecordedShow and read by deleteResponse to pick between recordSucceed and
     * messagesDeleted.
     */
    private boolean showPopUpInDelete = true;
    /**
     * Consecutive failed STB logins; the first two failures trigger immediate retries and the
     * third resets it and waits for the timer.
     */
    private int silentStbFailesCounter = 0;
    private SearchInteractor searchInteractor;
    private final RemoteBookingMainFragment remoteBookingFragment;
    /**
     * Last search result list whose size was not one.
     */
    private ArrayList<Episode> searchResult;
    /**
     * Box currently logged in to or being logged in to; bookings, deletions and silent logins use
     * it.
     */
    private Equipment stb;


    /**
     * initVars runs first so the clients and timer exist before anything else; the cast to
     * RemoteBookingMainFragment throws ClassCastException for any other object, unlike
     * registerListeners, which only logs.
     */
    public RemoteBookingMainInteractor(Object object) {
        initVars();
        registerListeners(object);
        this.remoteBookingFragment = (RemoteBookingMainFragment) object;
    }

    public void launch() {
        // Restarts the silent-login countdown from its full length.
        resetTimer();
        // Cleared so equipmentReady can pick a box again on this launch.
        equipmentAdded = false;
        if (userNotConnected()) {
            listener.userNotConnected();
        } else {
            initSearchInteractor();
            checkForEquipment();
        }
    }

    /**
     * Expects a logged-in user, as launch checks first; a null equipment list sends a request
     * through userWs and skips equipmentReady here.
     */
    public void checkForEquipment() {
        User user = UserData.getInstance().getUser();
        if (user.getEquipments() != null) {
            equipmentReady();
        } else {
            callGetEquipment();
        }
    }

    /**
     * Serves the GeneralDeclaration cache directly; otherwise the list arrives later through the
     * getChannels(boolean, list) callback, which also fills the cache.
     */
    public void getChannels() {
        GeneralDeclaration data = GeneralDeclaration.getInstance();
        if (data.getChannels() != null) {
            ArrayList<RemoteBookingChannel> channels = data.getChannels();
            listener.channelsIsReady(channels);
        } else {
            callGetChannelList();
        }
    }

    private void callGetChannelList() {
        User user = UserData.getInstance().getUser();
        // Without a user the request still goes out, with an empty account id.
        String userId = "";
        if (user != null) {
            userId = user.getAccountNumber();
        }
        remoteBookingNoLoaderWs.getChannelList(userId);
    }

    /**
     * Routes by recordable box count. With none, the user is sent back; a box saved by an earlier
     * successful login, or a single box, logs in and opens favourites; several open the picker.
     * Example: two boxes and no saved match go to goToStbScreen, and a null list does nothing.
     */
    public void equipmentReady() {
        if (!equipmentAdded) {
            equipmentAdded = true;
            User user = UserData.getInstance().getUser();
            ArrayList<Equipment> equipments = user.getRecordableStbs();
            if (equipments != null) {
                if (equipments.size() == 0) {
                    // Hides loaders left by the equipment request before leaving the screen.
                    AppLoader.hideAll();
                    listener.userHasNoRecordableStb();
                    backToPreviosScreen();
                } else {
                    Equipment equipment = findSavedStb();
                    if (equipment != null) {
                        listener.goToFavoriteScreen();
                        callStbLogin(equipment);
                    } else {
                        if (equipments.size() == 1) {
                            listener.goToFavoriteScreen();
                            stb = equipments.get(0);
                            callStbLogin(stb);
                        } else {
                            listener.goToStbScreen();
                        }
                    }
                }
            }
        }
    }

    public void backToPreviosScreen() {
        // Stopping the timer keeps a silent login from firing after the screen is left.
        if(timer != null) {
            timer.cancel();
        }
        MainActivity.getInstance().backToPreviousScreen();
    }

    /**
     * Looks up the serial stored under "userStb" by saveStbDetails; the user's equipment decides
     * whether it matches one of the boxes.
     */
    private Equipment findSavedStb() {
        User user = UserData.getInstance().getUser();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = MainActivity.getInstance().getSharedPreferences("user_pref", 0);
        String stb = sp.getString("userStb", "");
        return user.getStbBySerialNumber(stb);
    }

    /**
     * Stores the box, restarts the countdown and logs in without a loader; the outcome arrives in
     * stbLogin.
     */
    public void callStbLogin(Equipment stb) {
        User user = UserData.getInstance().getUser();
        this.stb = stb;
        resetTimer();
        // Passes a fixed nonce, while the other two login methods pass the device id.
        String nonce = "fdf3434";
        String smartCard = stb.getSTBSmartCard();
        String serialNumber = stb.getSerialNumber();
        remoteBookingNoLoaderWs.stbLogin(user.getAccountNumber(), nonce, smartCard, serialNumber);
    }

    /**
     * Same login through the loader client, with the device id as nonce.
     */
    public void callStbLoginWithLoader(Equipment stb) {
        User user = UserData.getInstance().getUser();
        this.stb = stb;
        resetTimer();
        Context context = AppController.getInstance().getApplicationContext();
        String nonce = Utils.getDeviceUdid(context);
        String smartCard = stb.getSTBSmartCard();
        String serialNumber = stb.getSerialNumber();
        remoteBookingWs.stbLogin(user.getAccountNumber(), nonce, smartCard, serialNumber);
    }

    /**
     * Called by the timer and by stbLogin retries; with no logged-in user it does nothing, so the
     * timer is then not restarted.
     */
    public void callSilentStbLogin(Equipment stb) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            this.stb = stb;
            resetTimer();
            Context context = AppController.getInstance().getApplicationContext();
            String nonce = Utils.getDeviceUdid(context);
            String smartCard = stb.getSTBSmartCard();
            String serialNumber = stb.getSerialNumber();
            remoteBookingNoLoaderWs.silentStbLogin(user.getAccountNumber(), nonce, smartCard, serialNumber);
        }
    }

    /**
     * cancel followed by start restarts the countdown from its full duration; the timer is created
     * in initVars, so the null check only matters before construction ends.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    private void callGetEquipment() {
        User user = UserData.getInstance().getUser();
        userWs.getEquipment(user.getAccountNumber());
    }

    private boolean userNotConnected() {
        return UserData.getInstance().getUser() == null;
    }

    /**
     * Builds the web-service clients, the booking ones all reporting to this instance, and the
     * silent-login timer.
     */
    private void initVars() {
        userWs = new UserWs(MainActivity.getInstance());
        userWs.setIsToShowLoader(true);
        remoteBookingWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        remoteBookingNoLoaderWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        stbLoginWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        stbSilentLoginWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        stbLoginWs.setIsToShowLoader(true);
        remoteBookingWs.setIsToShowLoader(true);
        remoteBookingNoLoaderWs.setIsToShowLoader(false);
        stbSilentLoginWs.setIsToShowLoader(false);
        // re-login to the STB silently every 15 minutes
        timer = new CountDownTimer(Constants.STB_LOGIN_TIME, Constants.STB_LOGIN_TIME) {
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // onFinish does not restart the timer itself; callSilentStbLogin calls resetTimer,
                // which keeps the cycle going. With no box chosen yet the timer simply stops here.
                if (stb != null) {
                    callSilentStbLogin(stb);
                }
            }
        };
    }

    /**
     * Cache-first like getChannels; otherwise it requests without a loader and the answer comes
     * through recommendationReady.
     */
    public void getFavourite() {
        GeneralDeclaration gd = GeneralDeclaration.getInstance();
        recommandedEpisodes = gd.getRecommandedEpisodes();
        if (recommandedEpisodes == null) {
            User user = UserData.getInstance().getUser();
            String userId = "";
            if (user != null) {
                userId = user.getAccountNumber();
            }
            remoteBookingNoLoaderWs.getRecommandationSeries(userId);
        } else {
            listener.onFavouritesReady(recommandedEpisodes);
        }
    }

    /**
     * A failed cast is only logged, and only in non-release builds, leaving listener null.
     */
    private void registerListeners(Object object) {
        try {
            listener = ((RemoteBookingMainInteractor.remoteInterface) object);
        } catch (ClassCastException e) {
            if (!AppController.isRelease) {
                Log.i("error", "cannot cast remoteInterface " + e.getMessage());
            }
        }
    }

    /**
     * The first call builds the SearchInteractor with this as listener; later launches ask the
     * existing one to reload its data.
     */
    public void initSearchInteractor() {
        if (searchInteractor == null) {
            searchInteractor = new SearchInteractor(this);
        } else {
            searchInteractor.getData();
        }
        if(remoteBookingFragment != null){
            remoteBookingFragment.registerSearchView();
        }
    }


    /**
     * Assumes initSearchInteractor ran; results go straight to the fragment through resultReady.
     */
    public void search(String text) {
        searchInteractor.search(text, new SearchInteractor.SearchInterface() {
            @Override
            public void searchResult(ArrayList<MainEpisode> result) {
                listener.resultReady(result);
            }
        });
    }

    /**
     * Sends the booking JSON from setRequestParams with the fixed action code 66 for the current
     * box; the result comes back in recordResponse.
     */
    public void record(String requestParams) {
        User user = UserData.getInstance().getUser();
        remoteBookingWs.setBooking(66, stb, user.getAccountNumber(), requestParams);
    }

    public void valueChoosed(MainEpisode episode) {
        listener.searchItemClicked(episode);
    }

    /**
     * Requests the channel's events and opens the guide at once; the events reach the guide later
     * through channelEpisodesReady.
     */
    public void channelClicked(RemoteBookingChannel channel) {
        User user = UserData.getInstance().getUser();
        remoteBookingNoLoaderWs.getTvGuideChannelEvents(channel.getChannelId(), user.getAccountNumber());
        listener.goToGuideScreen(channel.getImageUrl(), channel.getEventName(), channel.getZapNumber());
    }

    /**
     * Resolves the channel from the cached list for the screen header. The events are requested
     * even when the channel is not cached, but the guide only opens when it is. This overload
     * passes the poster id where the other passes the image URL.
     */
    public void channelClicked(String channelId) {
        User user = UserData.getInstance().getUser();
        remoteBookingNoLoaderWs.getTvGuideChannelEvents(channelId, user.getAccountNumber());
        RemoteBookingChannel channel = getChannelUrlById(channelId);
        if (channel != null) {
            listener.goToGuideScreen(channel.getPosterId(), channel.getEventName(), channel.getZapNumber());
        }

    }

    /**
     * Type "1" loads one broadcast's details and any other type loads the series episodes; unlike
     * itemClicked, the show screen opens in non-series mode in both cases.
     */
    public void episodeClicked(MainEpisode episode) {
        User user = UserData.getInstance().getUser();
        if (episode.getEventType().equals(EVENT_TYPE_PROGRAM)) {
            remoteBookingNoLoaderWs.getTvGuideEvent(episode.getBroadcastId(), user.getAccountNumber());
        } else {
            remoteBookingNoLoaderWs.getTvGuideSeriesEpisodes(episode.getSeriesKey(), user.getAccountNumber());
        }
        listener.goToShowScreen(episode, false);
    }

    /**
     * Result of box logins; its body is posted to the UI thread because it touches loaders and the
     * fragment.
     */
    @Override
    public void stbLogin(final boolean success, ArrayList<RecordedEpisode> episodes, final int actionCode) {
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // A success clears the failure streak and remembers the box for findSavedStb
                    // on the next launch.
                    silentStbFailesCounter = 0;
                    saveStbDetails();
                    AppLoader.hideAll();
                    listener.enableOptionMenu();
                } else {
                    // Action code 59 only returns to favourites, with no retry.
                    if (actionCode == 59) {
                        listener.goToFavoriteScreen();
                    } else {
                        // Example: failures one and two retry silently at once; the third resets
                        // the counter and restarts the countdown, so the next try comes from the
                        // timer.
                        silentStbFailesCounter++;
                        if (silentStbFailesCounter < 3) {
                            callSilentStbLogin(stb);
                        } else {
                            silentStbFailesCounter = 0;
                            resetTimer();
                        }
                    }
                }
            }
        });
    }

    /**
     * Assumes stb was set by one of the login calls; apply writes the preference asynchronously.
     */
    private void saveStbDetails() {
        SharedPreferences sp = MainActivity.getInstance().getSharedPreferences("user_pref", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userStb", stb.getSerialNumber()).apply();
    }

    /**
     * Sorts in place by the channels' natural order before caching, so the cache and the screen
     * share the sorted list; the success flag is not checked and the list must not be null.
     */
    @Override
    public void getChannels(boolean success, ArrayList<RemoteBookingChannel> channels) {
        Collections.sort(channels);
        GeneralDeclaration data = GeneralDeclaration.getInstance();
        data.setChannels(channels);
        downloadChannelImages(channels);
        AppLoader.hideAll();
        listener.channelsIsReady(channels);
    }

    /**
     * Reads the list back from GeneralDeclaration instead of using the argument; the success flag
     * is not checked.
     */
    @Override
    public void recommendationReady(boolean success, ArrayList<MainEpisode> recommandationSeriesList) {
        AppLoader.hideAll();
        GeneralDeclaration gd = GeneralDeclaration.getInstance();
        recommandedEpisodes = gd.getRecommandedEpisodes();
        listener.onFavouritesReady(recommandedEpisodes);
    }


    @Override
    public void channelEpisodesReady(boolean success, ArrayList<Episode> episodes, String channelId) {
        AppLoader.hideAll();
        listener.initChannelGuide(success, episodes);
    }

    @Override
    public void episodeDetailsReady(boolean success, String description, String parentalLogo, String channelName) {
        AppLoader.hideAll();
        listener.initEpisodeDetails(success, description, parentalLogo, channelName);
    }

    /**
     * Example: a five-item list replaces searchResult, while a one-item or null list leaves the
     * previous one for getSearchResult.
     */
    @Override
    public void searchResultReady(boolean success, ArrayList<Episode> episodes) {
        if (episodes != null) {
            if (episodes.size() != 1) {
                searchResult = episodes;
            }
        }
        listener.initSearchResult(episodes, success);
        AppLoader.hideAll();
    }

    /**
     * Answers only when success is true and only for the codes handled below; any other code hides
     * the loader and says nothing.
     */
    @Override
    public void recordResponse(boolean success, final int errorCode, final String description, final ArrayList<String> messagePerEpisode, boolean isNeedParentalCode) {
        AppLoader.hideAll();
        if (success) {
            this.isNeedParentalCode = isNeedParentalCode;
            if (errorCode == SUCCESS || errorCode == ALLREADY_RECORDED) {
                listener.recordSucceed(true, errorCode);
            } else if (errorCode == BEST_AIRING) {
                // Posted to the UI thread, unlike the other branches, which call the listener on
                // the calling thread.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.bestAiringHappend(description);
                    }
                });
            } else if (errorCode == CONFLICT) {
                // Builds the conflict list with the episode just requested first, then each
                // recorded episode whose task id appears in messagePerEpisode, in message order;
                // ids with no match are skipped. RecordedEpisode fits the MainEpisode list because
                // it is a subtype.
                ArrayList<MainEpisode> episodes = new ArrayList<>();
                episodes.add(recordedEpisode);
                User user = UserData.getInstance().getUser();
                for (String message : messagePerEpisode) {
                    for (RecordedEpisode episode : user.getRecordedEpisodes()) {
                        if (episode.getTaskId().equals(message)) {
                            episodes.add(episode);
                            break;
                        }
                    }
                }
                // Each new conflict starts its parental-code count at zero.
                parentalCodeCounter = 0;
                listener.showConflictsPopup(episodes);
            } else if (errorCode == DISK_IS_ALMOST_FULL || errorCode == DISK_IS_FULL || errorCode == DISK_IS_DISCONNECTED) {
                AppLoader.hideAll();
                listener.errorInStbLogin(errorCode, description);
            }
        }
    }

    @Override
    public void deleteResponse(boolean success, int errorCode, String message, ArrayList<String> messages, boolean isNeedParentalCode) {
        AppLoader.hideAll();
        if (success) {
            this.isNeedParentalCode = isNeedParentalCode;
            if (errorCode == SUCCESS || errorCode == DISK_IS_ALMOST_FULL) {
                if (showPopUpInDelete) {
                    listener.recordSucceed(false, errorCode);
                } else {
                    listener.messagesDeleted(success);
                }
            }
        } else {
            listener.refreshRecordedShowsList();
        }
    }

    /**
     * On success the kept episode is recorded again, as a series when its type is "2". A failure
     * with reason "0400" raises the counter and asks for the code again; any other failure is
     * silent.
     */
    @Override
    public void conflictResponse(boolean success, int errorCode, String message, ArrayList<String> messages, boolean isNeedParentalCode, String reason) {
        if (success) {
            this.isNeedParentalCode = isNeedParentalCode;
            recordButtonPress(conflictEpisode, conflictEpisode.getEventType().equals(EVENT_TYPE_SERIES));
        } else {
            if (reason.equals(PARENTAL_CODE_ERROR)) {
                parentalCodeCounter++;
                listener.showParentalCode(parentalCodeCounter);
            }
        }
    }

    @Override
    public void seriesInfoIsReady(boolean success, ArrayList<Episode> episodes) {
        AppLoader.hideAll();
        listener.initSeriesDetails(episodes, success);
    }

    /**
     * Routes adapter clicks: channels and channel-type episodes open the guide, series open the
     * show screen in series mode, and any other type is treated as a single program.
     */
    @Override
    public void itemClicked(Object object) {
        User user = UserData.getInstance().getUser();
        if (object instanceof RemoteBookingChannel) {
            channelClicked((RemoteBookingChannel) object);
        } else if (object instanceof MainEpisode) {
            MainEpisode episode = (MainEpisode) object;
            switch (episode.getEventType()) {
                case EVENT_TYPE_SERIES:
                    remoteBookingNoLoaderWs.getTvGuideSeriesEpisodes(episode.getSeriesKey(), user.getAccountNumber());
                    listener.goToShowScreen(episode, true);
                    break;
                case EVENT_TYPE_CHANNEL:
                    channelClicked(episode.getChannelId());
                    break;
                case EVENT_TYPE_PROGRAM:
                default:
                    remoteBookingNoLoaderWs.getTvGuideEvent(episode.getBroadcastId(), user.getAccountNumber());
                    listener.goToShowScreen(episode, false);
                    break;
            }
        }
    }

    public void cancelWs() {

    }

    @Override
    public void recordedShowsReady() {

    }

    /**
     * Null until initSearchInteractor runs.
     */
    public SearchInteractor getSearchInteractor() {
        return searchInteractor;
    }

    @Override
    public void searchDataReady(ArrayList<MainEpisode> list) {
        listener.searchDataReady(list);
    }

    @Override
    public void resultReady(ArrayList<MainEpisode> result) {
        listener.resultReady(result);
    }

    public void searchButtonClicked() {

    }

    /**
     * Builds one record event with empty task and PVR ids and no parental code, sends it, then
     * keeps the episode for the conflict list in recordResponse.
     */
    public void recordButtonPress(MainEpisode episode, boolean isMultiple) {
        String eventId = episode.getBroadcastId();
        String taskId = "";
        String idPvr = "";
        String eventType = ACTION_TYPE_RECORD;
        String recordType = EVENT_TYPE_PROGRAM;
        if (isMultiple) {
            recordType = EVENT_TYPE_SERIES;
        }
        RequestParams params = new RequestParams(eventId, idPvr, eventType, taskId, recordType);
        ArrayList<RequestParams> requestParams = new ArrayList<>();
        requestParams.add(params);
        String requestParamsJson = setRequestParams(requestParams, "");
        record(requestParamsJson);
        recordedEpisode = episode;
    }

    /**
     * Example: one record event for broadcast B gives
     * {"Events":[{"broadcastId":"B","RecType":"1","ActionType":"1","IdPVR":"","TaskId":""}],"UseParentalCode":"0","ParentalCode":""};
     * a non-empty pcode sets UseParentalCode to "1". On a JSONException, the object built so far
     * is returned.
     */
    private String setRequestParams(ArrayList<RequestParams> requestParams, String pcode) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (RequestParams params : requestParams) {
                JSONObject subObject = new JSONObject();
                subObject.put("broadcastId", params.getEventId());
                subObject.put("RecType", params.getRecoedType());
                subObject.put("ActionType", params.getEventType());
                subObject.put("IdPVR", params.getIdPvr());
                subObject.put("TaskId", params.getTaskId());
                array.put(subObject);
            }
            object.put("Events", array);
            object.put("UseParentalCode", pcode.isEmpty() ? "0" : "1");
            object.put("ParentalCode", pcode);
        } catch (JSONException e) {
            if (!AppController.isRelease) {
                Log.i("check", "error building request params " + e.getMessage());
            }
        }
        return object.toString();
    }

    /**
     * Removes the kept episode from the dialog's list and deletes the rest with action code 68 and
     * the loader shown; when nothing is left to delete, no request is sent.
     */
    @Override
    public void conflictChoose(ArrayList<MainEpisode> list, MainEpisode conflictEpisode, String parentalCode) {
        this.conflictEpisode = conflictEpisode;
        removeEpisodeFromList(list, conflictEpisode);
        if (list.size() > 0) {
            deleteRecordedShow(list, 68, parentalCode, true, true);
        }
    }

    /**
     * Removes only the first episode with the same broadcast id; breaking right after the remove
     * keeps the for-each loop from throwing ConcurrentModificationException.
     */
    private void removeEpisodeFromList(ArrayList<MainEpisode> list, MainEpisode conflictEpisode) {
        for (MainEpisode item : list) {
            if (item.getBroadcastId().equals(conflictEpisode.getBroadcastId())) {
                list.remove(item);
                break;
            }
        }
    }

    /**
     * Moves each episode to the user's pending-delete list and out of the recorded list before the
     * request is sent. Every event is sent as a delete of record type "1" with the episode's
     * broadcast, PVR and task ids.
     */
    public void deleteRecordedShow(ArrayList<MainEpisode> list, int actionType, String parentalCode, boolean showPopUpInDelete, boolean isToShowLoader) {
        User user = UserData.getInstance().getUser();
        this.showPopUpInDelete = showPopUpInDelete;
        ArrayList<RequestParams> requestParams = new ArrayList<>();
        for (MainEpisode episode : list) {
            addToPendingDeleteEpisode(episode);
            RequestParams params = new RequestParams(episode.getBroadcastId(), episode.getIdPVR(), ACTION_TYPE_DELETE, episode.getTaskId(), EVENT_TYPE_PROGRAM);
            requestParams.add(params);
        }
        String paramsRq = setRequestParams(requestParams, parentalCode);
        // The loader flag only picks which client sends the same request.
        if (isToShowLoader) {
            remoteBookingWs.setBooking(actionType, stb, user.getAccountNumber(), paramsRq);
        } else {
            remoteBookingNoLoaderWs.setBooking(actionType, stb, user.getAccountNumber(), paramsRq);
        }
    }

    private void addToPendingDeleteEpisode(MainEpisode episode) {
        User user = UserData.getInstance().getUser();
        user.getPendingDeleteEpisodes().add(episode);
        user.getRecordedEpisodes().remove(episode);
    }

    /**
     * Logs the choice to analytics before routing; paths other than the two constants only produce
     * the analytics event.
     */
    @Override
    public void onItemClicked(OptionMenuItem item) {
        String eventName = "Extra Options";
        AnalyticsInteractor.sendToAnalytics("Remote Recording", eventName, item.getName(), -1L);
        switch (item.getApplicationPath()) {
            case CHANGE_STB:
                listener.goToStbScreen();
                break;
            case RECORDED_SHOWS:
                listener.goToRecordedShowsScreen();
                break;
        }
    }

    /**
     * Assumes a logged-in user; a null recorded list answers false.
     */
    public boolean isEpisodeRecorded(String broadcastId) {
        User user = UserData.getInstance().getUser();
        if (user.getRecordedEpisodes() != null) {
            for (RecordedEpisode episode : user.getRecordedEpisodes()) {
                if (episode.getBroadcastId().equals(broadcastId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Operator precedence makes the test "same type and (a series recording with the same series
     * key, or the same broadcast id)". A NullPointerException anywhere, such as no user or no
     * recorded list, is swallowed and null returned.
     */
    public RecordedEpisode getRecordedShow(MainEpisode selectedEpisode) {
        try {
            User user = UserData.getInstance().getUser();
            for (RecordedEpisode episode : user.getRecordedEpisodes()) {
                if (selectedEpisode.getEventType().equals(episode.getRecordType()) &&
                        (episode.getRecordType().equals(EVENT_TYPE_SERIES) && episode.getSeriesKey().equals(selectedEpisode.getSeriesKey()) ||
                                episode.getBroadcastId().equals(selectedEpisode.getBroadcastId()))) {
                    return episode;
                }
            }
        } catch (NullPointerException ignore) {

        }
        return null;
    }

    public boolean isNeedParentalCode() {
        return isNeedParentalCode;
    }

    /**
     * Stops the silent-login timer and cancels the two booking clients and search; userWs is left
     * running.
     */
    public void cancelRemoteWs() {
        if (timer != null) {
            timer.cancel();
        }
        if (remoteBookingWs != null) {
            remoteBookingWs.cancelRequest();
            Log.i("check", "cancel remoteBookingWs");
        }
        if (remoteBookingNoLoaderWs != null) {
            remoteBookingNoLoaderWs.cancelRequest();
            Log.i("check", "cancel remoteBookingNoLoaderWs");
        }
        if (searchInteractor != null) {
            searchInteractor.cancelWs();
        }
    }

    /**
     * Cancels the userWs request.
     */
    private void canceUserWs() {
        if (userWs != null) {
            userWs.cancelRequest();
        }
    }

    /**
     * Returns the cached list, or null if channels were never loaded.
     */
    public ArrayList<RemoteBookingChannel> getRemoteBookingChannels() {
        GeneralDeclaration data = GeneralDeclaration.getInstance();
        return data.getChannels();
    }

    public Equipment getStb() {
        return stb;
    }


    private void downloadChannelImages(ArrayList<RemoteBookingChannel> channels) {
    }

    public ArrayList<Episode> getSearchResult() {
        return searchResult;
    }

    /**
     * Re-shows the prompt with the current rejection count.
     */
    public void showParentalCodePopUp() {
        if (listener != null) {
            listener.showParentalCode(parentalCodeCounter);
        }
    }

    /**
     * Linear scan of the cache by channel id; null if nothing is loaded or nothing matches.
     */
    public RemoteBookingChannel getChannelUrlById(String channelId) {
        GeneralDeclaration data = GeneralDeclaration.getInstance();
        ArrayList<RemoteBookingChannel> channels = data.getChannels();
        if (channels != null) {
            for (RemoteBookingChannel next : channels) {
                if (next.getChannelId().equals(channelId)) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * A series selection matches only a series recording with the same key; any other selection
     * also matches a recording with the same broadcast id. Returns null with no user or no
     * recorded list.
     */
    public RecordedEpisode isSeriesRecorded(MainEpisode selectedEpisode) {
        User user = UserData.getInstance().getUser();
        if(user != null) {
            if (user.getRecordedEpisodes() != null) {
                for (RecordedEpisode episode : user.getRecordedEpisodes()) {
                    if (selectedEpisode.getEventType().equals(EVENT_TYPE_SERIES)) {
                        if (episode.getSeriesKey().equals(selectedEpisode.getSeriesKey()) && episode.getRecordType().equals(EVENT_TYPE_SERIES))
                            return episode;
                    } else {
                        if (episode.getSeriesKey().equals(selectedEpisode.getSeriesKey()) && episode.getRecordType().equals(EVENT_TYPE_SERIES) ||
                                episode.getBroadcastId().equals(selectedEpisode.getBroadcastId()))
                            return episode;
                    }
                }
            }
        }
        // The empty-key log runs only when nothing matched.
        if(selectedEpisode.getSeriesKey().isEmpty()){
            Log.i("check", "episode series key is empty");
        }
        return null;
    }

    public RecordedEpisode getRecordShowByBroacastId(String broadcastId){
        // An empty id returns null without scanning.
        if(!broadcastId.isEmpty()) {
            User user = UserData.getInstance().getUser();
            if (user != null) {
                if (user.getRecordedEpisodes() != null) {
                    for (RecordedEpisode episode : user.getRecordedEpisodes()) {
                        if (episode.getBroadcastId().equals(broadcastId))
                            return episode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Implemented by the fragment; it is called both from the parser callbacks and directly from
     * the methods above.
     */
    public interface remoteInterface {

        void userNotConnected();

        void userHasNoRecordableStb();

        void searchItemClicked(MainEpisode resultEpisode);

        void channelsIsReady(ArrayList<RemoteBookingChannel> channels);

        /**
         * Both channelClicked overloads pass the channel's zap number as the third argument.
         */
        void goToGuideScreen(String channelImgUrl, String channelName, String channelId);

        void goToShowScreen(MainEpisode mainEpisode, boolean isSeries);

        /**
         * isRecord is true after a booking and false after a deletion.
         */
        void recordSucceed(boolean isRecord, int errorCode);

        void resultReady(ArrayList<MainEpisode> result);

        void searchDataReady(ArrayList<MainEpisode> list);

        void bestAiringHappend(String description);

        void showConflictsPopup(ArrayList<MainEpisode> episodes);

        void refreshRecordedShowsList();

        void messagesDeleted(boolean success);

        /**
         * Receives the count of rejected codes, which is zero for a fresh conflict.
         */
        void showParentalCode(int parentalCodeCounter);

        void goToStbScreen();

        void goToFavoriteScreen();

        void enableOptionMenu();

        void initSearchResult(ArrayList<Episode> episodes, boolean success);

        void goToSearchResultScreen();

        void initChannelGuide(boolean success, ArrayList<Episode> episodes);

        void goToRecordedShowsScreen();

        void initEpisodeDetails(boolean success, String description, String parentalLogo, String channelName);

        void initSeriesDetails(ArrayList<Episode> episodes, boolean success);

        void onFavouritesReady(ArrayList<MainEpisode> channels);

        void dismissConflictDialog();

        void errorInStbLogin(int errorCode, String description);
    }
}
