/*
 * Turns JSON responses of remote-booking and search requests into model lists and passes them to
 * callbacks. The constructor stores the given object in one of two static listener slots, chosen
 * by its type, so every instance shares the slots and the latest registration wins. After the
 * base-class handling, parseResponse picks a private parser by the response's action code. Each
 * parser reads the "data" payload, builds Episode, MainEpisode, RemoteBookingChannel or
 * RecordedEpisode objects, and may update the GeneralDeclaration or UserData singletons before
 * calling a listener. Some parsers call the listener only on success or only when the data
 * changed.
 */
package il.net.sysazo.serviceapp.parsers;

import android.util.Log;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.interactor.SearchInteractor;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBookingParser extends BaseParser {

    /**
     * Receives every remote-booking callback. It is static, so all instances share it, and it is
     * replaced each time a parser is built for a RemoteBookingMainInteractor.
     */
    private static onRemoteBookingListeners listener;
    /**
     * Receives autocomplete results only. parseAutoComplete skips the call while this is still
     * null.
     */
    private static onSearchItemListener searchListener;

    /**
     * An object that is both interactor types is registered in both slots. Any other object
     * registers nothing and leaves the earlier listeners in place.
     */
    public RemoteBookingParser(Object object) {
        super();
        if (object instanceof RemoteBookingMainInteractor) {
            registerRemoteBookingListener(object);
        }
        if (object instanceof SearchInteractor) {
            registerSearchListener(object);
        }
    }

    private void registerSearchListener(Object object) {
        try {
            // If the object does not implement the interface, the cast throws. The exception is
            // logged outside release builds, and the slot keeps its previous listener.
            searchListener = (onSearchItemListener) object;
        } catch (ClassCastException e) {
            if (!AppController.isRelease) {
                Log.i("error", "cannot cast " + e.getMessage());
            }
        }
    }

    private void registerRemoteBookingListener(Object object) {
        try {
            // On a failed cast the previous listener stays registered, as in
            // registerSearchListener.
            listener = (onRemoteBookingListeners) object;
        } catch (ClassCastException e) {
            if (!AppController.isRelease) {
                Log.i("error", "cannot cast " + e.getMessage());
            }
        }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        // The base parser sees the response before the action-specific parsing below. Codes
        // missing from the switch get no further handling here.
        super.parseResponse(responseInfo);
        int action = responseInfo.getAction();
        switch (action) {

            // Codes 59 and 71 share the login parser, which passes the code on to the listener so
            // the two can be told apart.
            case 59:
            case 71:
                parseStbLogin(responseInfo);
                break;
            case 60:
                parseAutoComplete(responseInfo);
                break;
            case 61:
                parseGetChannels(responseInfo);
                break;
            case 62:
                parseGetTvGuideChannelEvents(responseInfo);
                break;
            case 63:
                parseTvGuideSeries(responseInfo);
                break;
            case 64:
                parseTvGuideEvent(responseInfo);
                break;
            case 65:
                parseSearch(responseInfo);
                break;
            // The three booking codes share one parser. It picks the record, delete or conflict
            // callback from this same code.
            case 66:
            case 67:
            case 68:
                parseSetBooking(responseInfo);
                break;
            case 69:
                parseGetRecommandation(responseInfo);
                break;
        }
    }

    /**
     * Builds recommendation cards from "searchArr". It stores and announces them only when they
     * differ from the cached list, so a failed or unchanged response produces no callback.
     */
    private void parseGetRecommandation(ResponseInfo responseInfo) {
        ArrayList<MainEpisode> list = new ArrayList<>();
        boolean isSuccess = responseInfo.isSuccess();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("searchArr");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String posterId = object.getString("PosterID");
                    // For example, a PosterID of "ab12" gives the guide URL followed by
                    // "event_0xab12.jpg".
                    String url = GeneralDeclaration.getInstance().getTvGuideUrl() + "event_0x" + posterId + ".jpg";
                    String seriesKey = object.getString("fSeriesKey");
                    // The text is wrapped in right-to-left marks (U+200F) so that it keeps
                    // right-to-left direction when shown. The other parsers wrap their titles the
                    // same way.
                    String title = "\u200f" + object.getString("fEventName") + "\u200f";
                    String channelId = object.getString("ChannelID");
                    MainEpisode episode = new MainEpisode(url, "2", seriesKey, title, channelId);
                    list.add(episode);
                }
                // A JSONException on any item skips this step entirely, so a partly parsed list is
                // neither cached nor delivered.
                if (!isTheSameRecommandation(list)) {
                    saveRecommandation(list);
                    listener.recommendationReady(isSuccess, list);
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error parsing parseGetRecommandation " + e.getMessage());
                }
            }
        }
    }

    /**
     * Compares position by position using MainEpisode.equals, so order matters: a cache of [A, B]
     * against a new [B, A] counts as changed. A null cache counts as changed, so the first
     * successful response is always stored.
     */
    private boolean isTheSameRecommandation(ArrayList<MainEpisode> list) {
        ArrayList<MainEpisode> recommandedEpisodes = GeneralDeclaration.getInstance().getRecommandedEpisodes();
        if (recommandedEpisodes == null) return false;
        if (recommandedEpisodes.size() != list.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            MainEpisode newEpisode = list.get(i);
            MainEpisode prevEpisode = recommandedEpisodes.get(i);
            if (!prevEpisode.equals(newEpisode)) return false;
        }
        return true;
    }

    private void saveRecommandation(ArrayList<MainEpisode> list) {
        GeneralDeclaration.getInstance().setRecommandedEpisodes(list);
    }

    /**
     * Handles record, delete and conflict replies. A failed request clears the pending delete for
     * the requested broadcast and reads the server's error reason. A successful one reads the
     * box's result code, any conflicting tasks, the parental flag and the refreshed task list.
     * Fields keep their defaults (0, "", false, empty lists) when parsing stops early, and the
     * listener is still called.
     */
    private void parseSetBooking(ResponseInfo responseInfo) {
        boolean isSuccess = responseInfo.isSuccess();
        int stbReason = 0;
        int stbLoginCode = 0;
        String reason = "";
        boolean parentRequired = false;
        ArrayList<RecordedEpisode> recordedEpisodesList = new ArrayList<>();
        ArrayList<String> conflictEventsList = new ArrayList<>();
        String err = "";
        if (!isSuccess) {
            Map<String, String> params = responseInfo.getParams();

            // The broadcast id comes from the original request parameters, because a failed reply
            // carries no event data. An empty id means it could not be read, so nothing is
            // removed.
            String broadCastIdFromParams = getBroadCastIdFromParams(params);
            if (!broadCastIdFromParams.isEmpty()) {
                removeFromPendingDeleteEpisodes(broadCastIdFromParams);
            }

            JSONObject response = responseInfo.getResponse();
            JSONObject errObject = null;
            try {
                // Only the conflict callback receives this reason; record and delete replies drop
                // it.
                errObject = response.getJSONObject("err");
                err = errObject.getString("reason");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONObject responseObj = dataObject.getJSONObject("ResponseObj");
                stbReason = responseObj.getInt("Code");

                // Code 3 is the only value for which "ConflictTasks" is read. It is read before
                // "ResponseReason", so a missing array also leaves reason empty and the later
                // fields unread.
                if (stbReason == 3) {
                    JSONArray array = responseObj.getJSONArray("ConflictTasks");
                    for (int i = 0; i < array.length(); i++) {
                        conflictEventsList.add(array.getString(i));
                    }
                }

                reason = responseObj.getString("ResponseReason");
                JSONObject stbLogin = responseObj.getJSONObject("stbLogin");

                JSONObject appConfig = stbLogin.getJSONObject("appConfig");
                stbLoginCode = stbLogin.getInt("Code");
                // Any nonzero value means a parent is required, for example 2 gives true.
                parentRequired = appConfig.getInt("ConflictParentalRequired") != 0;

                JSONArray array = stbLogin.getJSONArray("TaskList");
                for (int i = 0; i < array.length(); i++) {
                    // Hidden tasks come back as null and are left out, as are tasks that fail to
                    // parse.
                    RecordedEpisode recordedEpisode = getRecordedEpisode(array.getJSONObject(i));
                    if (recordedEpisode != null) {
                        recordedEpisodesList.add(recordedEpisode);
                    }
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parsing parseSetBooking " + e.getMessage());
                }
            }

            // Only login code 11 clears the pending delete on a successful reply.
            if (stbLoginCode != 0 && stbLoginCode == 11) {
                String broadCastIdFromParams = getBroadCastIdFromParams(responseInfo.getParams());
                if (!broadCastIdFromParams.isEmpty()) {
                    removeFromPendingDeleteEpisodes(broadCastIdFromParams);
                }
            }
            // Runs even after a parse error, so the user's recorded list is replaced by whatever
            // was collected, possibly an empty list.
            addRecordedShowsToUserData(recordedEpisodesList);
        }
        // Each of the three booking codes reaches exactly one callback. Other codes cannot reach
        // this method.
        if (responseInfo.getAction() == 66) {
            listener.recordResponse(isSuccess, stbReason, reason, conflictEventsList, parentRequired);
        } else if (responseInfo.getAction() == 67) {
            listener.deleteResponse(isSuccess, stbReason, reason, conflictEventsList, parentRequired);
        } else if (responseInfo.getAction() == 68) {
            listener.conflictResponse(isSuccess, stbReason, reason, conflictEventsList, parentRequired, err);
        }
    }

    /**
     * Does nothing when no user is loaded.
     */
    private static void removeFromPendingDeleteEpisodes(String broadCastId) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            user.removeFromPendingDeleteList(broadCastId);
        }

    }

    /**
     * Reads the broadcast id of the first event in the JSON stored under "requestParams". For
     * example, {"Events":[{"broadcastId":"b1"},{"broadcastId":"b2"}]} gives "b1". Any JSON error
     * gives "", which callers treat as no id.
     */
    private String getBroadCastIdFromParams(Map<String, String> params) {
        try {
            String requestParams = params.get("requestParams");
            JSONObject object = new JSONObject(requestParams);
            JSONArray events = object.getJSONArray("Events");
            JSONObject obj = events.getJSONObject(0);
            String broadcastId = obj.getString("broadcastId");
            return broadcastId;
        } catch (JSONException e) {
            if (!AppController.isRelease) {
                Log.i("error", "error parsing getBroadCastIdFromParams " + e.getMessage());
            }
            return "";
        }
    }

    /**
     * Builds search result episodes from "searchArr" and reports them only when the request
     * succeeded. A parse error stops at the bad item, and the items read before it are still
     * delivered with isSuccess true.
     */
    private void parseSearch(ResponseInfo responseInfo) {
        boolean isSuccess = responseInfo.isSuccess();
        ArrayList<Episode> list = new ArrayList<>();
        if (isSuccess) {
            try {
                // extracting json array from response
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("searchArr");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject movieObj = jsonArray.getJSONObject(i);

                    String eventName = "\u200f" + movieObj.getString("EventName").trim() + "\u200f";
                    String zapNumber = movieObj.getString("ZapNumber");
                    String channelID = movieObj.getString("ChannelID");
                    String epTitle = "\u200f" + movieObj.getString("EpisodeName").trim() + "\u200f";
                    String endTime = movieObj.getString("EndTime");
                    String startTime = movieObj.getString("StartTime");
                    String eventType = movieObj.getString("eventType");
                    String posterID = movieObj.getString("PosterID");

                    String posterUrl;
                    GeneralDeclaration declaration = GeneralDeclaration.getInstance();

                    // Results with an empty eventType use the channel logo (poster base plus
                    // channel id plus the image extension). All others use the event poster built
                    // from PosterID.
                    if (eventType.isEmpty()) {
                        posterUrl = GeneralDeclaration.getPosterURL() + channelID + Constants.IMAGE_EXTENSION;
                    } else {
                        posterUrl = declaration.getTvGuideUrl() + "event_0x" + posterID + ".jpg";
                    }
                    String eventId = movieObj.getString("EventID");
                    String channelName = "\u200f" + movieObj.getString("ChannelName") + "\u200f";
                    String seriesKey = movieObj.getString("SeriesKey");
                    // The value is not kept. getString still throws when the key is absent, which
                    // ends the loop at that item.
                    movieObj.getString("ResultType");
                    Episode episode = new Episode(channelID, zapNumber, channelName, posterUrl, eventType,
                        epTitle, eventId, eventName, seriesKey, startTime, endTime, eventType.isEmpty());
                    episode.setChannelId(channelID);
                    episode.setZapNumber(zapNumber);
                    list.add(episode);
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parsing parseSearch " + e.getMessage());
                }
            }
            // A failed request produces no callback from this method.
            listener.searchResultReady(isSuccess, list);
        }
    }

    /**
     * Reads details of a single event. Only the first element of the "data" array is used, and an
     * empty array throws and leaves all three strings at "".
     */
    private void parseTvGuideEvent(ResponseInfo responseInfo) {
        String description = "", parental = "", channelName = "";
        boolean isSuccess = responseInfo.isSuccess();
        if (isSuccess) {
            JSONObject response = responseInfo.getResponse();
            try {
                JSONArray dataArray = response.getJSONArray("data");

                JSONObject object = dataArray.getJSONObject(0);
                description = object.getString("event_description");
                parental = object.getString("parental_logo");
                // The logo path in the response is relative, so the media server URL is prefixed.
                // If "Channel" then fails, the listener still gets the prefixed logo with an empty
                // channel name.
                parental = BaseConnector.getMediaServerUrl() + parental;
                channelName = "\u200f" + object.getString("Channel") + "\u200f";

            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parsing parseTvGuideEvent " + e.getMessage());
                }
            }
            listener.episodeDetailsReady(isSuccess, description, parental, channelName);
        }
    }

    /**
     * Builds one guide episode with its description and parental rating. Any missing key makes it
     * return null instead of a partial episode.
     */
    private Episode parseEpisodeObject(JSONObject object) {
        Episode episode = null;
        try {
            GeneralDeclaration declaration = GeneralDeclaration.getInstance();
            String posterId = object.getString("poster_id");
            String posterUrl = declaration.getTvGuideUrl() + "event_0x" + posterId + ".jpg";
            String eventId = object.getString("eventId");
            String endTime = object.getString("end_time");
            String name = "\u200f" + object.getString("episode_name").trim() + "\u200f";
            String startTime = object.getString("start_time");
            String description = object.getString("event_description");
            String evName = "\u200f" + object.getString("event_name").trim() + "\u200f";
            // getInt throws if the value is not numeric, which also yields null.
            int parentalRatingId = object.getInt("parental_rating_id");
            episode = new Episode("", posterUrl, "1", name, eventId, evName, "", startTime, endTime);
            episode.setParentalRatingId(parentalRatingId);
            episode.setEventDescription(description);
        } catch (JSONException e) {
            if (!AppController.isRelease) {
                Log.i("error", "error parsing parseEpisodeObject " + e.getMessage());
            }
        }
        return episode;
    }

    /**
     * Builds the chapters of a series from "chapterArr". Each chapter gets its poster URL, its
     * parental logo prefixed with the media server URL, and its zap number.
     */
    private void parseTvGuideSeries(ResponseInfo responseInfo) {
        boolean isSuccess = responseInfo.isSuccess();
        ArrayList<Episode> list = new ArrayList<>();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("chapterArr");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String posterId = object.getString("poster_id");
                    String imageUrl = GeneralDeclaration.getInstance().getTvGuideUrl() + "event_0x" + posterId + ".jpg";
                    String eventId = object.getString("event_id");
                    String endTime = object.getString("end_time");
                    String episodeName = "\u200f" + object.getString("episode_name").trim() + "\u200f";
                    String startTime = object.getString("start_time");
                    String description = object.getString("event_description");
                    String evName = "\u200f" + object.getString("event_name").trim() + "\u200f";
                    String parental = object.getString("parental_logo");
                    parental = BaseConnector.getMediaServerUrl() + parental;
                    String zapNumber = object.getString("zap_number");

                    Episode episode = new Episode("", imageUrl, "1", episodeName, eventId, evName, "", startTime, endTime);
                    episode.setEventDescription(description);
                    episode.setParentalLogo(parental);
                    episode.setZapNumber(zapNumber);
                    list.add(episode);
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("check", "error parsing parseTvGuideSeries " + e.getMessage());
                }
            }
        }
        // Unlike parseSearch, this calls the listener on failure too, with an empty list.
        listener.seriesInfoIsReady(isSuccess, list);
    }

    /**
     * Builds the guide schedule for a channel from the "data" array. It always notifies the
     * listener, with an empty list on failure.
     */
    private static void parseGetTvGuideChannelEvents(ResponseInfo responseInfo) {
        ArrayList<Episode> episodes = new ArrayList<>();
        boolean isSuccess = responseInfo.isSuccess();
        String channelID = "";
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);
                    // Overwritten on each item, so the id reported with the list is the channel of
                    // the last event, or "" when the array is empty or parsing fails on the first
                    // item.
                    channelID = object.getString("channel_id");
                    String channelTitle = "\u200f" + object.getString("channel_title") + "\u200f";
                    String posterId = object.getString("poster_id");
                    String posterUrl = GeneralDeclaration.getInstance().getTvGuideUrl() + "event_0x" + posterId + ".jpg";
                    String eventType = object.getString("event_type");
                    String episodeName = "\u200f" + object.getString("episode_name").trim() + "\u200f";
                    String eventId = object.getString("event_id");
                    String startTime = object.getString("start_time");
                    String endTime = object.getString("end_time");
                    String eventName = "\u200f" + object.getString("event_name").trim() + "\u200f";
                    String seriesKey = object.getString("series_key");
                    Episode episode = new Episode(channelTitle, posterUrl, eventType, episodeName,
                        eventId, eventName, seriesKey, startTime, endTime);
                    episode.setChannelId(channelID);
                    episodes.add(episode);
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("check", "error parsing parseGetTvGuideChannelEvents");
                }
            }
        }
        listener.channelEpisodesReady(isSuccess, episodes, channelID);
    }

    /**
     * Builds the channel list from "channelsArr". It caches the list and notifies the listener
     * only on success and only when the list differs from the cached one.
     */
    private void parseGetChannels(ResponseInfo responseInfo) {
        boolean isSuccess = responseInfo.isSuccess();
        ArrayList<RemoteBookingChannel> list = new ArrayList<>();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray jsonArray = dataObject.getJSONArray("channelsArr");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String channelId = obj.getString("fChannelID");
                    String zapNumber = obj.getString("fZapNumber");
                    String channelTitle = "\u200f" + obj.getString("fActiveChannel") + "\u200f";
                    // For example, channel id "12" gives the poster base URL followed by "12" and
                    // Constants.IMAGE_EXTENSION.
                    String channelPosterUrl = GeneralDeclaration.getPosterURL() + channelId + Constants.IMAGE_EXTENSION;

                    RemoteBookingChannel channel = new RemoteBookingChannel(channelId, zapNumber, channelTitle, channelPosterUrl);
                    list.add(channel);
                }
                // A parse error on any channel skips the comparison, so neither the cache nor the
                // listener sees a partial list.
                if (!channelIsTheSame(list)) {
                    addChannelsToData(list);
                    listener.getChannels(isSuccess, list);
                }

            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parse " + e.getMessage());
                }
            }
        }

    }

    /**
     * Position-by-position comparison, so the same channels in a different order count as a
     * change. A null cache always counts as changed.
     */
    private boolean channelIsTheSame(ArrayList<RemoteBookingChannel> list) {
        ArrayList<RemoteBookingChannel> channels = GeneralDeclaration.getInstance().getChannels();
        if (channels == null) return false;
        if (channels.size() != list.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            RemoteBookingChannel newChannel = list.get(i);
            RemoteBookingChannel prevChannel = channels.get(i);
            if (!newChannel.equals(prevChannel)) return false;
        }
        return true;
    }

    private void addChannelsToData(ArrayList<RemoteBookingChannel> list) {
        GeneralDeclaration declaration = GeneralDeclaration.getInstance();
        declaration.setChannels(list);
    }

    /**
     * Builds autocomplete suggestions from "channelsArr" and passes them to the search listener.
     * Failure gives an empty list with isSuccess false.
     */
    private static void parseAutoComplete(ResponseInfo responseInfo) {
        // Parsing auto complete response and notifying listener
        boolean isSuccess = responseInfo.isSuccess();
        ArrayList<MainEpisode> list = new ArrayList<>();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONArray channelsArr = dataObject.getJSONArray("channelsArr");
                int length = channelsArr.length();
                for (int i = 0; i < length; i++) {
                    JSONObject channelObj = channelsArr.getJSONObject(i);
                    // The end time is discarded. Reading it only makes an item without a numeric
                    // fEndTime abort the loop.
                    channelObj.getLong("fEndTime");
                    String eventName = "\u200f" + channelObj.getString("fEventName").trim() + "\u200f";
                    String fType = channelObj.getString("fType");
                    String channelID = channelObj.getString("fChannelID");
                    String productionKey = channelObj.getString("fProductionKey");
                    MainEpisode episode = new MainEpisode(eventName, fType, productionKey, channelID);
                    list.add(episode);
                }
                Log.i("check", length + " - " + list.size());
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parsing parseAutoComplete " + e.getMessage());
                }
            }
        }
        // Unlike the other parsers, this one reports to the search listener, not the
        // remote-booking listener.
        if (searchListener != null) {
            searchListener.searchResultReady(isSuccess, list);
        }
    }

    /**
     * Reads the recorded task list returned after logging in to the set-top box. On success it
     * replaces the user's recordings and signals recordedShowsReady. stbLogin is then called
     * whether or not the request succeeded.
     */
    private void parseStbLogin(ResponseInfo responseInfo) {
        Log.i("check", "stb login response");
        boolean isSuccess = responseInfo.isSuccess();
        ArrayList<RecordedEpisode> episodes = new ArrayList<>();
        if (isSuccess) {
            try {
                JSONObject response = responseInfo.getResponse();
                JSONObject dataObject = response.getJSONObject("data");
                JSONObject responseObj = dataObject.getJSONObject("ResponseObj");
                JSONObject stbLogin = responseObj.getJSONObject("stbLogin");
                JSONArray array = stbLogin.getJSONArray("TaskList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    RecordedEpisode recordedEpisode = getRecordedEpisode(object);
                    if (recordedEpisode != null) {
                        episodes.add(recordedEpisode);
                    }
                }
            } catch (JSONException e) {
                if (!AppController.isRelease) {
                    Log.i("error", "error in parsing parseStbLogin " + e.getMessage());
                }
            }
            // The user data is updated before either callback, so listeners that read UserData see
            // the new list.
            addRecordedShowsToUserData(episodes);
            listener.recordedShowsReady();
        }

        int action = responseInfo.getAction();
        // On failure the list is empty and only this callback fires.
        listener.stbLogin(isSuccess, episodes, action);
    }

    /**
     * Maps one task of a "TaskList" to a RecordedEpisode. It returns null for hidden tasks and for
     * any task with a missing or mistyped required key.
     */
    private RecordedEpisode getRecordedEpisode(JSONObject object) {
        RecordedEpisode episode = null;
        long ts;
        long te;
        String idPVR;
        boolean ifr;
        String pid;
        String stbsrc;
        String cn;
        String ci;
        String zn;
        String rt;
        String brid;
        String st;
        String tid;
        int ml;
        boolean hid;
        try {
            hid = object.getBoolean("hid");
            // Hidden tasks are rejected before any other key is read, so their other fields are
            // never checked.
            if (hid) return null;
            ts = object.getLong("ts");
            // Start and end times arrive as millisecond timestamps and are turned into date
            // strings by Utils.
            String startDate = Utils.getDateFromMilliseconds(ts);
            te = object.getLong("te");
            String endDate = Utils.getDateFromMilliseconds(te);
            idPVR = object.getString("idPVR");
            ifr = object.getBoolean("ifr");
            pid = "";
            // pid is optional. Without it the poster URL becomes the guide URL followed by
            // "event_0x.jpg".
            if (object.has("pid")) {
                pid = object.getString("pid");
            }
            GeneralDeclaration declaration = GeneralDeclaration.getInstance();
            String posterUrl = declaration.getTvGuideUrl() + "event_0x" + pid + ".jpg";
            String ttl = "\u200f" + object.getString("ttl") + "\u200f";
            stbsrc = object.getString("stbsrc");
            // The literal text "null" is replaced by the localized "unknown source" string from
            // Strings.
            if (stbsrc.equals("null")) {
                Strings instance = Strings.getInstance();
                stbsrc = instance.getString("RemoteBooking_unknown_source");
            }
            cn = "\u200f" + object.getString("cn") + "\u200f";
            ci = object.getString("ci");
            String channelPosterUrl = GeneralDeclaration.getPosterURL() + ci + Constants.IMAGE_EXTENSION;
            zn = object.getString("zn");
            rt = object.getString("rt");
            brid = "";
            if (object.has("brid")) {
                brid = object.getString("brid");
            }
            st = object.getString("st");
            tid = object.getString("tid");
            ml = 0;
            if (object.has("ml")) {
                ml = object.getInt("ml");
            }
            String seriesKey = "";
            // sk is used only when present and not JSON null, so a null series key stays "" rather
            // than the text "null".
            if (object.has("sk") && !object.isNull("sk")) {
                seriesKey = object.getString("sk");
            }
            // Tasks without a series key get type "1"; tasks with one get "2".
            String eventType = seriesKey.isEmpty() ? "1" : "2";
            // hid is always false at this point because hidden tasks returned earlier.
            episode = new RecordedEpisode(startDate, endDate, idPVR,
                false, ifr, posterUrl, ttl, stbsrc, cn, ci, zn, rt, brid, st, tid, ml, hid,eventType);
            episode.setChannelPosterUrl(channelPosterUrl);
            episode.setSeriesKey(seriesKey);
        } catch (JSONException e) {
            if (!AppController.isRelease) {
                Log.i("error", "error parsing getRecordedEpisode " + e.getMessage());
            }
        }
        return episode;
    }

    /**
     * Replaces the current user's recorded episodes with the given list instead of merging into
     * it.
     */
    private static void addRecordedShowsToUserData(ArrayList<RecordedEpisode> episodes) {
        User user = UserData.getInstance().getUser();
        user.setRecordedEpisodes(episodes);
    }

    /**
     * Receives the autocomplete list produced for action 60.
     */
    public interface onSearchItemListener {
        void searchResultReady(boolean isSuccess, ArrayList<MainEpisode> list);
    }

    /**
     * Callbacks for the remote-booking parsers. Each method is called from one parser, or for the
     * booking replies from one action code.
     */
    public interface onRemoteBookingListeners {

        void stbLogin(boolean isSuccess, ArrayList<RecordedEpisode> episodes, int action);

        void getChannels(boolean isSuccess, ArrayList<RemoteBookingChannel> list);

        /**
         * Called only after a successful login reply, once the user's recordings have been
         * replaced.
         */
        void recordedShowsReady();

        void seriesInfoIsReady(boolean isSuccess, ArrayList<Episode> episodes);

        void episodeDetailsReady(boolean isSuccess, String description, String parental, String channelName);

        void channelEpisodesReady(boolean isSuccess, ArrayList<Episode> episodes, String id);

        /**
         * Delivers search results as Episode objects, while autocomplete goes to
         * onSearchItemListener as MainEpisode objects.
         */
        void searchResultReady(boolean isSuccess, ArrayList<Episode> list);

        void recordResponse(boolean isSuccess, int errorCode, String errorDescription,
                            ArrayList<String> conflictEventsList, boolean parentRequired);

        void deleteResponse(boolean isSuccess, int errorCode, String errorDescription,
                            ArrayList<String> conflictEventsList, boolean parentRequired);

        /**
         * The extra err is the server's failure reason, or "" when the request succeeded.
         */
        void conflictResponse(boolean isSuccess, int errorCode, String errorDescription,
                            ArrayList<String> conflictEventsList, boolean parentRequired, String err);

        /**
         * Called only when the recommendations differ from the cached list.
         */
        void recommendationReady(boolean isSuccess, ArrayList<MainEpisode> recommendedEpisodes);
    }
}
