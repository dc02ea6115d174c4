/*
 * Represents a channel in a pick list, reusing MainEpisode storage: the channel name is kept in
 * eventName, the number in zapNumber and the logo URL in posterId. Channels sort by number and are
 * equal when both number and logo match.
 */
package il.net.sysazo.serviceapp.models.remote_booking_models;

import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.models.Description;

public class RemoteBookingChannel extends MainEpisode implements Description, Comparable<RemoteBookingChannel>, Checkable {

    public RemoteBookingChannel(String channelId, String channelNumber, String channelName, String channelLogoUrl) {
        // The three-argument MainEpisode constructor takes (channelId, eventName, eventType), so
        // the channel name is stored as eventName and the event type is empty; getTitle reads it
        // from there.
        super(channelId, channelName, "");
        this.zapNumber = channelNumber;
        this.posterId = channelLogoUrl;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof RemoteBookingChannel)) {
            return false;
        }
        RemoteBookingChannel swipeComponent = (RemoteBookingChannel) o;
        // Channel id and name are not compared.
        if (swipeComponent.getZapNumber().equals(this.zapNumber) && swipeComponent.getPosterId().equals(this.posterId))
            return true;
        return false;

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
    public int compareTo(RemoteBookingChannel channel) {
        int channelNumber1;
        int channelNumber2;
        try {
            // Numeric comparison, so "10" sorts after "9". Numbers that are not integers sort after
            // all integer numbers, ordered as text among themselves.
            channelNumber1 = Integer.parseInt(this.zapNumber);
            channelNumber2 = Integer.parseInt(channel.getZapNumber());
        } catch (NumberFormatException e) {
            return compareNonNumeric(this.zapNumber, channel.getZapNumber());
        }

        return Integer.compare(channelNumber1, channelNumber2);
    }

    private static int compareNonNumeric(String number1, String number2) {
        // Reached when at least one number is not an integer. E.g. "5" against "A" gives -1, while
        // "A" against "B" compares as text. Integer.parseInt(null) throws, so null counts as a
        // non-integer and sorts before other text.
        boolean isNumber1 = isInteger(number1);
        boolean isNumber2 = isInteger(number2);
        if (isNumber1 != isNumber2) {
            return isNumber1 ? -1 : 1;
        }
        if (number1 == null || number2 == null) {
            return number1 == null ? (number2 == null ? 0 : -1) : 1;
        }
        return number1.compareTo(number2);
    }

    private static boolean isInteger(String number) {
        try {
            Integer.parseInt(number);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getRadioButtonBoldTitle() {
        // These are fixed labels, the same for every channel.
        return "קטגוריה";
    }

    @Override
    public String getRadioButtonSubtitle() {
        return "כותרת משנה";
    }

    @Override
    public String getRadioButtonTitle() {
        return "כותרת";
    }
}
