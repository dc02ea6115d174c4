/*
 * Sends push-notification settings and push log entries from either an Activity or a Fragment.
 * Both constructors set the shared static base connector and register the instance as listener.
 * parseData then builds a SettingParser with the fragment when one was given, or with no arguments
 * otherwise.
 */
package il.net.sysazo.serviceapp.network;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;
import il.net.sysazo.serviceapp.parsers.SettingParser;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SettingWs extends BaseWs implements BaseWs.onResponseReady {

    private static BaseConnector baseConnector;
    /**
     * Set only by the Fragment constructor. An instance built from an Activity parses
     * into no fragment.
     */
    private Fragment fragment;


    public SettingWs(Activity activity) {
        super(activity);
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }


    public SettingWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    /**
     * An empty accountNumber leaves that field out, while udid, is_on and sound are always sent.
     */
    public void setPushNotificationSetting(String accountNumber, String deviceUDID, String isOn, String sound) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/setPushNotificationsSettings/";

        Map<String, String> data = new HashMap<String, String>();
        if (!accountNumber.isEmpty())
            data.put("accountNumber", accountNumber);
        data.put("udid", deviceUDID);
        data.put("is_on", isOn);
        data.put("sound", sound);

        sendPostRequest(48, REQUEST_URL, data);
    }

    /**
     * account_id is sent under accountNumber and only when it is non-empty; option_id is always
     * sent, even when empty.
     */
    public void pushLog(String transaction_id, String option_id, String account_id, String udid) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/pushLog/";

        HashMap<String, String> data = new HashMap<>();
        if (!account_id.isEmpty())
            data.put("accountNumber", account_id);
        data.put("option_id", option_id);

        // option_id also decides whether transaction_id is included.
        if (!option_id.isEmpty()) {
            data.put("transaction_id", transaction_id);
        }
        data.put("udid", udid);


        // Prints the URL and the same map that is then posted.
        Utils.printInput(REQUEST_URL, data);
        sendPostRequest(52, REQUEST_URL, data);

    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo rawData) {
        SettingParser settingParser;
        // The check runs on each response rather than being stored, so each response gets a fresh
        // SettingParser.
        if (fragment != null)
            settingParser = new SettingParser(fragment);
        else
            settingParser = new SettingParser();

        settingParser.execute(response);
    }
}
