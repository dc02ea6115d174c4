/*
 * Describes a recording on a set-top box, adding viewed state, source, record type and record
 * state to the shared episode data. Its constructor goes through MainEpisode's full constructor,
 * so times are stored day-first and the parental rating text is empty. The numeric rating id, task
 * id and the hidden and future-row flags are set afterwards. Recordings compare by start time and
 * are equal when both broadcast id and record type match. convertToEpisode turns one into an
 * Episode.
 */
package il.net.sysazo.serviceapp.models.remote_booking_models;

import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.models.Description;

public class RecordedEpisode extends MainEpisode implements Description, Checkable, Comparable<RecordedEpisode> {
    private final boolean isViewed;
    private final String stbSrc;
    private final String recordType;
    private final String recordState;
    private String channelPosterUrl;

    public RecordedEpisode(String startTime, String endTime, String idPVR, boolean isViewed, boolean inFutureRow, String posterId, String eventName, String stbSrc, String channelName, String channelId, String zapNumber, String recordType, String broadcastId, String recordState, String taskId, int parentalRatingId, boolean isHidden, String eventType) {
        super(channelName, channelId, startTime, endTime, eventName, zapNumber, broadcastId, posterId, idPVR, "", eventType);
        this.isViewed = isViewed;
        this.isInFutureRow = inFutureRow;
        this.stbSrc = stbSrc;
        this.recordType = recordType;
        this.recordState = recordState;
        this.taskId = taskId;
        this.parentalRatingId = parentalRatingId;
        this.isHidden = isHidden;
    }

    @Override
    public String getTitle() {
        return eventName;
    }

    @Override
    public String getImageUrl() {
        return posterId;
    }

    @Override
    public String getRadioButtonBoldTitle() {
        return eventName;
    }

    @Override
    public String getRadioButtonSubtitle() {
        // Time first, then the dotted date, e.g. "20:15 7.3.2021".
        String[] split = startTime.split(" ");
        return split[1] + " " + split[0].replace("-", ".");
    }

    @Override
    public String getRadioButtonTitle() {
        // Prefixes the zap number with a fixed Hebrew label rather than showing the channel name.
        return "ערוץ " + zapNumber;
    }

    @Override
    public boolean equals(Object o) {
        // Unlike MainEpisode, the record type must match too, so two recordings of one broadcast
        // with different types are distinct.
        return broadcastId.equals(((RecordedEpisode) o).getBroadcastId()) && getRecordType().equals(((RecordedEpisode) o).getRecordType());
    }

    public Episode convertToEpisode(String value) {
        // The given value becomes the poster id; the event type is fixed to "1", and episode name
        // and series key are empty. Times already in day-first form pass through removeSeconds
        // unchanged.
        Episode episode = new Episode(channelId, zapNumber, channelName, value, "1", "", broadcastId, eventName, "", startTime, endTime, false);
        episode.setPosterId(value);
        // Carries the recording id over, since the Episode constructor does not take one.
        episode.setIdPvr(idPVR);
        return episode;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public String getStbSrc() {
        return stbSrc;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setChannelPosterUrl(String channelPosterUrl) {
        this.channelPosterUrl = channelPosterUrl;
    }

    public String getChannelPosterUrl() {
        return channelPosterUrl;
    }

    @Override
    public int compareTo(RecordedEpisode recordedEpisode) {
        // Stored start times are in day-first form, so they are read with the day-first pattern.
        if (getTimeStampAfterSecondsRemoving(getStartTime()) > getTimeStampAfterSecondsRemoving(recordedEpisode.startTime)) {
            // Unparsable start times count as 0 and so sort first.
            return 1;
        } else if (getTimeStampAfterSecondsRemoving(getStartTime()) < getTimeStampAfterSecondsRemoving(recordedEpisode.startTime)) {
            return -1;
        } else {
            return 0;
        }
    }
}
