/*
 * Sends four support requests through BaseWs and passes each reply to the fragment's parser. They
 * are an external URL lookup with customer and location details (action 37), troubleshooting items
 * (44), a network message (45) and a network reminder (50). All four replies reach the same
 * parseData and carry their action in ResponseInfo.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.JacadaJsonParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class JacadaWs extends BaseWs implements BaseWs.onResponseReady {

    private static BaseConnector baseConnector;
    private Fragment fragment;

    /**
     * baseConnector is static; each instance hands its replies to its own fragment.
     */
    public JacadaWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        new JacadaJsonParser(fragment).execute(response);
    }

    public void getJacadaUrl(String accountNumber, String firstName, String lastName, String qam,
                             String cityAreaCode, String cityName) {
        String url = baseConnector.getBASE_URL() + "android/1.0/getJacadaUrl/";
        Map<String, String> keys = new HashMap<>();


        keys.put("accountNumber", accountNumber);
        // The first and last names are sent under the keys pName and lName.
        keys.put("pName", firstName);
        keys.put("lName", lastName);
        keys.put("qam", qam);
        keys.put("cityAreaCode", cityAreaCode);
        keys.put("cityName", cityName);


        sendPostRequest(37, url, keys);
    }

    public void getTroublesShooting(String accountNumber) {
        String url = baseConnector.getBASE_URL() + "android/1.0/getTroublesshoots/";
        Map<String, String> keys = new HashMap<>();
        // This endpoint takes the account as account_number, unlike the others, and drops it when
        // empty. accountNumber must not be null.
        if (!accountNumber.isEmpty()) {
            keys.put("account_number", accountNumber);
        }
        sendPostRequest(44, url, keys);
    }

    public void getNetWorkMessage(String accountNumber) {
        String url = baseConnector.getBASE_URL() + "android/1.0/getNetworkMessage/";

        Map<String, String> keys = new HashMap<>();
        keys.put("accountNumber", accountNumber);

        sendPostRequest(45, url, keys);

    }

    public void setNetworkReminder(String accountNumber, String caseCode, String tickets) {
        String url = baseConnector.getBASE_URL() + "android/1.0/setNetworkReminder/";
        Map<String, String> keys = new HashMap<>();

        keys.put("accountNumber", accountNumber);
        keys.put("case_code", caseCode);
        // tickets is sent exactly as the given string, without splitting or checking.
        keys.put("tickets", tickets);
        sendPostRequest(50, url, keys);


    }
}
