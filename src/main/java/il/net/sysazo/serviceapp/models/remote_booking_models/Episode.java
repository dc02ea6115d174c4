/*
 * Represents one scheduled broadcast of an event on a channel, adding an episode name and series
 * key to MainEpisode. Its constructors pass the times to MainEpisode, which stores them as
 * day-first "d-M-yyyy HH:mm" text. Each formatter here splits that text on the space into a date
 * part and a time part. Episodes are ordered by start time.
 */
package il.net.sysazo.serviceapp.models.remote_booking_models;

import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.models.Description;

import java.io.Serializable;

public class Episode extends MainEpisode implements Description, Comparable<Episode>, Checkable, Serializable {

    /**
     * Passes empty strings for the channel id and zap number, so only the second constructor fills
     * them.
     */
    public Episode(String channelName, String posterId, String eventType, String episodeName, String broadcastId, String eventName, String seriesKey, String startTime, String endTime) {
        super(channelName, "", startTime, endTime, eventName, "", broadcastId, posterId, eventType);
        this.channelName = channelName;
        this.episodeName = episodeName;
        this.eventName = eventName;
        this.seriesKey = seriesKey;

    }

    public Episode(String channelId, String zapNumber, String channelName, String posterId, String eventType, String episodeName, String broadcastId, String eventName, String seriesKey, String startTime, String endTime, boolean isPartial) {
        super(channelName, channelId, startTime, endTime, eventName, zapNumber, broadcastId, posterId, eventType);
        this.episodeName = episodeName;
        this.eventName = eventName;
        this.seriesKey = seriesKey;
    }


    @Override
    public String getTitle() {
        // U+200F is the right-to-left mark; stripping it first means a name made only of such
        // marks counts as empty, and the channel name is shown instead.
        String replacedEventName = eventName.replace("\u200F", "");
        if (replacedEventName.isEmpty())
            return channelName;
        if (startTime.isEmpty())
            return eventName;
        return eventName + " - " + zapNumber + "\u200F";
    }

    public String getGuideTitle() {
        // Both times must contain a space; e.g. start "7-3-2021 20:15" and end "7-3-2021 21:00"
        // give "News - 20:15-21:00".
        return eventName + " - " + startTime.split(" ")[1] + "-" + endTime.split(" ")[1];
    }

    @Override
    public String getImageUrl() {
        return posterId;
    }

    @Override
    public int compareTo(Episode episode) {
        // An unparsable start time becomes 0, so such episodes sort before all parsable ones.
        Long myTime = getTimeStampAfterSecondsRemoving(startTime);
        Long episodeTime = getTimeStampAfterSecondsRemoving(episode.getStartTime());
        return Long.compare(myTime, episodeTime);
    }

    @Override
    public String getRadioButtonBoldTitle() {
        return eventName;
    }

    @Override
    public String getRadioButtonSubtitle() {
        String[] split = startTime.split(" ");
        // Time first, then the date with dots: "7-3-2021 20:15" becomes "20:15 7.3.2021".
        return split[1] + " " + split[0].replace("-", ".");
    }

    @Override
    public String getRadioButtonTitle() {
        return channelName;
    }

    public String getDateForSlot() {
        String[] startSplit = startTime.split(" ");
        String[] endSplit = endTime.split(" ");
        String startDate = startSplit[0].replace("-", ".");
        // day is the value MainEpisode computed from the start time at construction; the result is
        // day, date, a line break, then the start and end times.
        String day = this.day + ", " + startDate;
        return day + '\n' + startSplit[1] + "-" + endSplit[1];
    }
}
