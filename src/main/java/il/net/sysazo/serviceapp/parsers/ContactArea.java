package il.net.sysazo.serviceapp.parsers;

import il.net.sysazo.serviceapp.models.ContactChannel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One contact area of the general declaration's contact_channels. The description is the deep link
 * of the screen that shows the area's floating contact menu; the channels are sorted by order number.
 */
public class ContactArea {

    private String id;
    private String title;
    private String description;
    private ArrayList<ContactChannel> contactChannelsList = new ArrayList<>();

    public ContactArea(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        description = json.optString("description");
        JSONArray channelsArr = json.optJSONArray("channelsArr");
        if (channelsArr != null) {
            for (int i = 0; i < channelsArr.length(); i++) {
                JSONObject channel = channelsArr.optJSONObject(i);
                // A channel without order_num or isChat cannot be built and is left out.
                try {
                    contactChannelsList.add(new ContactChannel(channel));
                } catch (RuntimeException e) {
                }
            }
            Collections.sort(contactChannelsList);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ContactChannel> getContactChannelsList() {
        return contactChannelsList;
    }
}
