/*
 * Pairs a title with a list of Episode objects, storing the list as given without copying it.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;

import java.util.ArrayList;

public class Guide {
    private ArrayList<Episode> shows;
    private String title;
    public Guide(ArrayList<Episode> shows, String title) {
        this.shows = shows;
        this.title = title;
    }

    public ArrayList<Episode> getShows() {
        return shows;
    }

    public String getTitle() {
        return title;
    }
}
