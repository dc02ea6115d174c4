/*
 * A selectable parental-rating option that gives its title to a radio-button list and equals any
 * other rating with the same title.
 */
package il.net.sysazo.serviceapp.models.remote_booking_models;

import il.net.sysazo.serviceapp.interfaces.Checkable;

public class ParentalRating implements Checkable {

    private String title;
    private int ratingId;
    private String value = "";

    public ParentalRating(String title, int ratingId) {
        this.title = title;
        this.ratingId = ratingId;
    }

    /**
     * Ratings built from a text value have rating id 0.
     */
    public ParentalRating(String title, String value) {
        this(title, 0);
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getRatingId() {
        return ratingId;
    }

    @Override
    public String getRadioButtonBoldTitle() {
        return title;
    }

    /**
     * The empty subtitle and title leave the bold title as the only text this option supplies.
     */
    @Override
    public String getRadioButtonSubtitle() {
        return "";
    }

    @Override
    public String getRadioButtonTitle() {
        return "";
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Rating id and value play no part in the comparison.
        if (((ParentalRating) o).getTitle().equals(this.title))
            return true;
        return false;
    }
}
