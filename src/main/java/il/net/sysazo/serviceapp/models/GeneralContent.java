/*
 * Holds a titled content page with an id, a subtitle and an ordered list of paragraphs.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class GeneralContent {

    private final String id;
    private final String title;
    private final String subTitle;
    private final ArrayList<Paragraph> paragraphs;

    public GeneralContent(String id, String title, String subTitle, ArrayList<Paragraph> paragraphs) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        // The list is stored as given, not copied, so the caller and getParagraphs share the same
        // instance.
        this.paragraphs = paragraphs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }


    public ArrayList<Paragraph> getParagraphs() {
        return paragraphs;
    }
}
