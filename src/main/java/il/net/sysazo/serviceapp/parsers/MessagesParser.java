/*
 * Turns notification responses into Message objects for a listener. Action 33 delivers the user's
 * notifications and 32 the list returned after a delete, both sorted; 43 delivers one read
 * message, and 34 only signals that a lead was sent. The listener is held in a static weak
 * reference, so every instance shares the one registered by the most recently constructed parser,
 * and the fragment can still be garbage-collected. Each handler fetches the listener through
 * listener() and skips the callback when none is available.
 */
package il.net.sysazo.serviceapp.parsers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.network.BaseConnector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesParser extends BaseParser {

    public interface onMessageListeners {
        void userNotifications(ArrayList<Message> list);
        void messageDeleted(ArrayList<Message> list);
        void messageRead(Message msg);
        void leadSent();
    }

    /**
     * Static, so constructing a new parser redirects the callbacks of parsers already running to
     * the new fragment.
     */
    private static WeakReference<onMessageListeners> messageListener;
    private final Context context;

    public MessagesParser(Fragment fr) {
        context = fr.getContext();
        registerInterfaces(fr);
    }

    private void registerInterfaces(Fragment fr) {
        try {
            // If the cast fails, the exception is thrown before the assignment, so the previously
            // registered reference stays in place.
            messageListener = new WeakReference<>((onMessageListeners) fr);
        } catch (ClassCastException ignored) {
        }
    }

    private static onMessageListeners listener() {
        // Null when nothing was registered or the fragment has been collected.
        return messageListener == null ? null : messageListener.get();
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        switch (responseInfo.getAction()) {
            case 33:
                parseUserNotifications(responseInfo.getResponse());
                break;
            case 32:
                parseDeleteMessage(responseInfo.getResponse());
                break;
            case 34:
                parseNotificationContact(responseInfo.getResponse());
                break;
            case 43:
                parseReadNotifications(responseInfo.getResponse());
                break;
        }
    }

    /**
     * Here data is itself a single message; on a JSON error no callback fires.
     */
    private static void parseReadNotifications(JSONObject response) {
        Message msg;
        try {
            JSONObject data = response.getJSONObject("data");
            msg = parseMessage(data);
            onMessageListeners l = listener();
            if (l != null) l.messageRead(msg);
        } catch (JSONException e) {
        }
    }

    /**
     * The response body is not read and the success flag is not checked, so leadSent fires for
     * every action-34 response.
     */
    private static void parseNotificationContact(JSONObject response) {
        onMessageListeners l = listener();
        if (l != null) l.leadSent();
    }

    /**
     * A JSON error keeps the messages parsed so far; they are still sorted by Message's own
     * ordering and delivered.
     */
    private static void parseUserNotifications(JSONObject response) {
        ArrayList<Message> messages = new ArrayList<>();
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray notificationsArray = data.getJSONArray("notificationsArr");
            for (int i = 0; i < notificationsArray.length(); i++) {
                JSONObject msgJson = notificationsArray.getJSONObject(i);
                Message msg = parseMessage(msgJson);
                messages.add(msg);
            }
        } catch (JSONException e) {
        }
        Collections.sort(messages);
        onMessageListeners l = listener();
        if (l != null) l.userNotifications(messages);
    }

    private static Message parseMessage(JSONObject msgJson) throws JSONException {
        String unique_id, title, sent_to, sub_process_desc, notification_type, order_num, application_path,
                datetime, sent_datetime, sms_desc;

        unique_id = msgJson.getString("unique_id");
        title = msgJson.getString("title");
        sent_to = msgJson.getString("sent_to");
        sub_process_desc = msgJson.getString("sub_process_desc");
        notification_type = msgJson.getString("notification_type");
        String image = msgJson.getString("image");
        // The media server URL is prefixed only to a non-empty path, so an empty image stays
        // empty.
        if (!image.isEmpty())
            image = BaseConnector.getMediaServerUrl() + image;
        long timestamp = msgJson.getLong("read_ts");

        // Messages without order_num default to "1".
        if (msgJson.has("order_num"))
            order_num = msgJson.getString("order_num");
        else order_num = "1";
        application_path = msgJson.getString("application_path");
        datetime = msgJson.getString("datetime");
        sent_datetime = msgJson.getString("sent_datetime");
        sms_desc = msgJson.getString("sms_desc");

        // The argument order differs from the reading order, with title and application_path after
        // sms_desc; keep it aligned with the Message constructor.
        return new Message(unique_id, sent_to, sub_process_desc, notification_type, order_num, datetime, sent_datetime
                , sms_desc, title, application_path, timestamp, image);
    }

    /**
     * Parsed exactly like the notification list, then delivered through messageDeleted.
     */
    private static void parseDeleteMessage(JSONObject response) {
        ArrayList<Message> messages = new ArrayList<>();
        try {
            JSONObject data = response.getJSONObject("data");
            JSONArray notificationsArray = data.getJSONArray("notificationsArr");
            for (int i = 0; i < notificationsArray.length(); i++) {
                JSONObject msgJson = notificationsArray.getJSONObject(i);
                Message msg = parseMessage(msgJson);
                messages.add(msg);
            }
        } catch (JSONException e) {
        }
        Collections.sort(messages);
        onMessageListeners l = listener();
        if (l != null) l.messageDeleted(messages);
    }
}
