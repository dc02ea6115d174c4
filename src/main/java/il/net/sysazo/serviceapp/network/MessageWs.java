/*
 * Sends notification requests for a fragment: deleting, listing, marking read and sending a
 * contact lead. Each call is a POST to a path under BaseConnector's base URL with its own request
 * code. The constructor registers the instance as its own response listener, and parseData hands
 * each ResponseInfo to a MessagesParser bound to the same fragment.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.MessagesParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageWs extends BaseWs implements BaseWs.onResponseReady {

    private BaseConnector baseConnector;
    private final Fragment fragment;

    public MessageWs(Fragment fragment) {
        super(fragment.getContext());
        registerListeners(this);
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
    }

    /**
     * This is the callback the constructor registers, and it sends every response through a new
     * MessagesParser, whatever the request code.
     */
    @Override
    public void parseData(ResponseInfo json, ParseInfo object) {
        new MessagesParser(fragment).execute(json);
    }

    public void deleteMessage(String uniqueId) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/deleteUserNotifications/";

        Map<String, String> data = new HashMap<>();
        // A comma marks a list of ids: "12,15" is sent under uniqueIdStr and a single "12" under
        // uniqueId. A null uniqueId throws here, before any request is sent.
        if (uniqueId.contains(","))
            data.put("uniqueIdStr", uniqueId);
        else
            data.put("uniqueId", uniqueId);

        sendPostRequest(32, REQUEST_URL, data);
    }

    public void getUserNotifications(String accountNumber) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getUserNotifications/";

        Map<String, String> data = new HashMap<>();
        data.put("accountNumber", accountNumber);

        sendPostRequest(33, REQUEST_URL, data);
    }

    public void readNotifications(String uniqueId) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/readNotifications/";

        Map<String, String> data = new HashMap<>();
        data.put("uniqueId", uniqueId);

        sendPostRequest(43, REQUEST_URL, data);
    }

    public void sendLead(String uniqueId, String fullName, String phone) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/notificationContact/";

        Map<String, String> data = new HashMap<>();
        data.put("uniqueId", uniqueId);
        data.put("fullName", fullName);
        data.put("phone", phone);

        sendPostRequest(34, REQUEST_URL, data);
    }
}
