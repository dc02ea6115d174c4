/*
 * Holds the data shared by the episode, recording and channel models: channel, event names, start
 * and end times, recording and parental-rating ids, poster and display flags. Only the two full
 * constructors take times. They rewrite each time from year-first "yyyy-M-d HH:mm:ss" to day-first
 * "d-M-yyyy HH:mm" with removeSeconds and derive day from the start time, while the shorter
 * constructors leave times and day empty. The parse helpers return 0 instead of throwing, so a bad
 * time becomes the epoch rather than an error. Equality rests on broadcastId alone.
 */
package il.net.sysazo.serviceapp.models.remote_booking_models;

import android.graphics.Bitmap;

import il.net.sysazo.serviceapp.models.Description;
import il.net.sysazo.serviceapp.models.Swipeable;
import il.net.sysazo.serviceapp.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("UnusedDeclaration")
public class MainEpisode extends Swipeable implements Description {

    protected String channelName = "";
    protected String channelId;
    /**
     * Day-first "d-M-yyyy HH:mm" once a full constructor could parse the input; otherwise the text
     * as given, or empty.
     */
    protected String startTime = "";
    protected String endTime = "";
    protected String eventName = "";
    /**
     * Filled only by the full constructors, from Utils.getDayFromCalendar applied to the start
     * time.
     */
    protected String day = "";
    protected String zapNumber = "";
    protected String broadcastId = "";
    protected String idPVR = "";
    protected String productionKey = "";
    protected String posterId = "";
    protected String eventType;
    protected String parentalRating = "";
    protected String episodeName = "";
    protected String seriesKey = "";
    protected int parentalRatingId;
    protected boolean isInFutureRow;
    protected String eventDescription = "";
    private Bitmap image;
    protected String taskId = "";
    private String parentalLogo = "";
    public boolean isHidden = false;

    /**
     * Channel-level constructor, like the next two: times, day and the other strings keep their
     * empty defaults.
     */
    public MainEpisode(String channelId, String eventName, String eventType) {
        this.channelId = channelId;
        this.eventName = eventName;
        this.eventType = eventType;
    }

    public MainEpisode(String eventName, String eventType, String productionKey, String channelId) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.productionKey = productionKey;
        this.channelId = channelId;
    }

    public MainEpisode(String posterId, String eventType, String seriesKey, String eventName, String channelId) {
        this.posterId = posterId;
        this.eventType = eventType;
        this.seriesKey = seriesKey;
        this.eventName = eventName;
        this.channelId = channelId;
    }

    public MainEpisode(String channelName, String channelId, String startTime, String endTime, String eventName, String zapNumber, String broadcastId, String posterId, String eventType) {
        this.eventType = eventType;
        this.channelName = channelName;
        this.channelId = channelId;
        // Stored times lose their seconds and become day-first; e.g. "2021-03-07 20:15:00" is kept
        // as "7-3-2021 20:15".
        this.startTime = removeSeconds(startTime);
        this.endTime = removeSeconds(endTime);
        this.eventName = eventName;
        this.zapNumber = zapNumber;
        this.broadcastId = broadcastId;
        this.posterId = posterId;
        // Uses the raw startTime argument, not the converted field, which is why the year-first
        // getTimeStamp is called here.
        day = Utils.getDayFromCalendar(getCalendarFromDate(startTime));
    }

    public MainEpisode(String channelName, String channelId, String startTime, String endTime, String eventName, String zapNumber, String broadcastId, String posterId, String idPVR, String parentalRating, String eventType) {
        // Delegates so that times and day are normalised the same way, then adds the recording id
        // and the rating text.
        this(channelName, channelId, startTime, endTime, eventName, zapNumber, broadcastId, posterId, eventType);
        this.idPVR = idPVR;
        this.parentalRating = parentalRating;
    }

    protected Calendar getCalendarFromDate(String date) {
        // A failed parse yields 0, so the calendar is set to the epoch.
        long timestamp = getTimeStamp(date);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal;
    }

    public static long getTimeStampAfterSecondsRemoving(String dateTime) {

        // Expects the day-first form written by removeSeconds, e.g. "7-3-2021 20:15"; any other
        // form returns 0. A new formatter is made per call because SimpleDateFormat keeps mutable
        // parsing state.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy HH:mm");
        Date date;
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }

    protected long getTimeStamp(String dateTime) {
        // Year-first pattern for raw input times; parse(String) stops after the minutes, so a
        // trailing ":ss" is ignored.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm");
        Date date;
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }

    protected long getTimeStampWithSeconds(String dateTime) {
        // Same day-first pattern as getTimeStampAfterSecondsRemoving, so both give the same result
        // for the same text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy HH:mm");
        Date date;
        try {
            date = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }

    protected String removeSeconds(String dateTime) {
        // The input must carry seconds: "2021-3-7 20:15" fails this pattern and is returned
        // unchanged, as is text already in day-first form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Date date;
        String dateWithoutSeconds = dateTime;
        try {
            date = dateFormat.parse(dateWithoutSeconds);
            dateWithoutSeconds = new SimpleDateFormat("d-M-yyyy HH:mm").format(date);
        } catch (ParseException e) {
            // unparsable input is returned unchanged
        }
        return dateWithoutSeconds;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setZapNumber(String zapNumber) {
        this.zapNumber = zapNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDay() {
        return day;
    }

    public String getZapNumber() {
        return zapNumber;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public String getProductionKey() {
        return productionKey;
    }

    public void setParentalRatingId(int parentalRatingId) {
        this.parentalRatingId = parentalRatingId;
    }

    public int getParentalRatingId() {
        return parentalRatingId;
    }

    public void setIdPvr(String idPvr) {
        this.idPVR = idPvr;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getIdPVR() {
        return idPVR;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getTitle() {
        return eventName;
    }

    @Override
    public String getImageUrl() {
        return posterId;
    }

    public void setParentalLogo(String url) {
        this.parentalLogo = url;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getParentalLogo() {
        return parentalLogo;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public String getSeriesKey() {
        return seriesKey;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String episodeDescription) {
        this.eventDescription = episodeDescription;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public boolean isInFutureRow() {
        return this.isInFutureRow;
    }

    public void setInFutureRow(boolean inFutureRow) {
        this.isInFutureRow = inFutureRow;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setSeriesKey(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    @Override
    public boolean equals(Object o) {
        // Two episodes are equal when their broadcast ids match, whatever the other fields hold.
        if (((MainEpisode) o).getBroadcastId().equals(this.broadcastId))
            return true;
        return false;
    }
}
