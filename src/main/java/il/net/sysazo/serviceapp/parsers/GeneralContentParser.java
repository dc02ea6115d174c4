/*
 * Decodes general-content pages for action 57 and hands them to the constructing fragment; other
 * actions are ignored. Each key of the data object holds one page with an id, a title, a subtitle
 * and a paragraphs array. Each paragraph carries a title, a subtitle, content and a bold_words
 * string list. All pages go into one list passed to generalContentReady.
 */
package il.net.sysazo.serviceapp.parsers;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.models.GeneralContent;
import il.net.sysazo.serviceapp.models.Paragraph;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralContentParser extends BaseParser {

    /**
     * Results go to the fragment passed to this parser's constructor. A failed cast leaves no
     * listener.
     */
    private onGeneralContentReady listener;

    public interface onGeneralContentReady {
        void generalContentReady(boolean isSuccess, ArrayList<GeneralContent> generalContentArrayList);
    }

    public GeneralContentParser (Fragment fr) {
        registerListener(fr);
    }
    
    private void registerListener(Fragment fr) {
        try {
            listener = (onGeneralContentReady) fr;
        } catch (ClassCastException ignored) { }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        switch (responseInfo.getAction()) {
            case 57:
                parseGeneralContent(responseInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is delivered for a failed response: the callback sits inside the success branch, so
     * its isSuccess argument is always true.
     */
    private void parseGeneralContent(ResponseInfo responseInfo) {
        ArrayList<GeneralContent> contentArrayList = new ArrayList<>();
        if (responseInfo.isSuccess()) {
            try {
                JSONObject data = responseInfo.getResponse().getJSONObject("data");
                // Page order follows the JSONObject's key iteration, not any field inside the
                // page.
                Iterator<String> iter = data.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    JSONObject content = data.getJSONObject(key);
                    String subtitle = content.getString("subtitle");
                    String id = content.getString("id");
                    String title = content.getString("title");
                    ArrayList<Paragraph> paragraphArrayList = new ArrayList<>();
                    JSONArray paragraphs = content.getJSONArray("paragraphs");
                    for (int i = 0; i < paragraphs.length(); i++) {
                        JSONObject paragraphObject = paragraphs.getJSONObject(i);
                        String paragraphContent = paragraphObject.getString("content");
                        String paragraphSubtitle = paragraphObject.getString("subtitle");
                        String paragraphTitle = paragraphObject.getString("title");
                        JSONArray boldWordsJsonArray = paragraphObject.getJSONArray("bold_words");
                        ArrayList<String> boldWordsArrayList = new ArrayList<String>();
                        for (int j=0; j < boldWordsJsonArray.length(); j++) {
                            boldWordsArrayList.add(boldWordsJsonArray.getString(j));
                        }
                        // For example {title:"A", subtitle:"", content:"text",
                        // bold_words:["text"]} becomes Paragraph("A", "", "text", ["text"]); the
                        // title goes first to the constructor, although content is read first.
                        Paragraph paragraph = new Paragraph(paragraphTitle, paragraphSubtitle, paragraphContent, boldWordsArrayList);
                        paragraphArrayList.add(paragraph);
                    }
                    GeneralContent generalContentObject = new GeneralContent(id, title, subtitle, paragraphArrayList);
                    contentArrayList.add(generalContentObject);
                }
            } catch (JSONException e) {
                // Pages completed before the error stay in the list and are delivered below; the
                // page being read when the error occurred is dropped.
                e.printStackTrace();
            }
        // Checked because a fragment that does not implement onGeneralContentReady leaves the
        // listener null.
        if (listener != null) {
            listener.generalContentReady(responseInfo.isSuccess(), contentArrayList);
        }
        }
    }
}
