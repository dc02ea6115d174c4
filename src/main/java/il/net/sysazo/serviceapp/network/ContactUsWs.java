/*
 * Fetches a contact form definition and submits filled contact forms, handing each reply to
 * ContactUsParser with the owning fragment. Both requests show the loader and take the shared
 * BaseWs path. The form fetch is action 53 and the submission action 49, and each reply carries
 * its action number in ResponseInfo.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.ContactUsParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class ContactUsWs extends BaseWs implements BaseWs.onResponseReady {

    private static BaseConnector baseConnector;
    private Fragment fragment;

    /**
     * Each instance hands its replies to its own fragment. Every request from this class shows the
     * loader.
     */
    public ContactUsWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
        setIsToShowLoader(true);
        registerListeners(this);
    }

    public void getChannelForm(String accountNumber, String caseCode) {
        String url = baseConnector.getBASE_URL() + "android/1.0/getChannelForm/";
        Map<String, String> keys = new HashMap<>();

        // accountNumber must not be null, because isEmpty is called on it. An empty one leaves the
        // key out of the request entirely.
        if (!accountNumber.isEmpty())
            keys.put("accountNumber", accountNumber);
        keys.put("case_code", caseCode);
        sendPostRequest(53, url, keys);
    }

    public void sendContactForm(String accountNumber, String caseCode, String message,
                                String firstName, String lastName, String idCard, String phone,
                                String email) {
        String url = baseConnector.getBASE_URL() + "android/1.0/sendContactForm/";
        Map<String, String> keys = new HashMap<>();

        // As in getChannelForm, only accountNumber is dropped when empty; all the other fields are
        // sent as given.
        if (!accountNumber.isEmpty())
            keys.put("accountNumber", accountNumber);

        keys.put("case_code", caseCode);
        keys.put("message", message);
        keys.put("firstName", firstName);
        keys.put("lastName", lastName);
        keys.put("idCard", idCard);
        keys.put("phone", phone);
        keys.put("email", email);
        sendPostRequest(49, url, keys);


    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {

        // Runs for success and failure alike. The parser receives the whole ResponseInfo,
        // including its success flag, its action and the keys that were sent.
        new ContactUsParser(fragment).execute(response);
    }
}
