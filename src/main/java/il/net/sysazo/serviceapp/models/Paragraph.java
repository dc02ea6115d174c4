/*
 * Holds one block of text: a title, a subtitle, the content and a list of bold words, all fixed at
 * construction. The bold word list is kept as the same object the caller passed, so the caller's
 * changes to it show here.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class Paragraph {

    private final String title;
    private final String subTitle;
    private final String content;
    private final ArrayList<String> boldWords;

    public Paragraph(String title, String subTitle, String content, ArrayList<String> boldWords) {
       this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.boldWords = boldWords;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getBoldWords() {
        return boldWords;
    }
}
