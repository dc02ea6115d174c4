/*
 * Holds an id, a title and a list of areas. The list is kept as the same object the caller passed,
 * and its field is package-private.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class PhoneValidation {

    private String id, title;

    ArrayList<String> areas;

    public PhoneValidation(String id, String title, ArrayList<String> areas) {
        this.id = id;
        this.title = title;

        this.areas = areas;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getAreas() {
        return areas;
    }
}
