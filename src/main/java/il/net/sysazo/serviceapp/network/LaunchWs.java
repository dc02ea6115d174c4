/*
 * Sends the start-up requests, each under its own action number. These set settings, clear the
 * session, register for push, and fetch the general declaration, start-up images and host URL.
 * Others check the version, get the advertising page and report errors. None shows the loader.
 * Every reply goes to a new LaunchParser, built from the interactor when one was given and
 * otherwise from the activity.
 */
package il.net.sysazo.serviceapp.network;

import android.app.Activity;

import il.net.sysazo.serviceapp.interactor.StartInteractor;
import il.net.sysazo.serviceapp.models.Setting;
import il.net.sysazo.serviceapp.parsers.LaunchParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class LaunchWs extends BaseWs implements BaseWs.onResponseReady {

    private static BaseConnector baseConnector;
    private StartInteractor interactor;
    private Activity activity;

    public LaunchWs(Activity activity, StartInteractor interactor) {
        super(activity);
        this.interactor = interactor;
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    /**
     * Leaves interactor null, so parseData builds its parsers from the activity.
     */
    public LaunchWs(Activity activity) {
        super(activity);
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    /**
     * A new parser is built for each reply, including failed and network-error replies.
     */
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        LaunchParser parser;
        if (interactor != null)
            parser = new LaunchParser(interactor);
        else parser = new LaunchParser(activity);
        parser.execute(responseInfo);
    }


    public void setSetting(Setting setting) {
        String url = baseConnector.getBASE_URL() + "android/1.0/setSettings/";
        Map<String, String> keys = new HashMap();
        // Numbers become strings through concatenation with "". The resolution is sent as its
        // toString in lower case.
        keys.put("lang_id", "" + setting.getLang_id());
        keys.put("lang", setting.getLang());
        keys.put("email", setting.getEmail());
        keys.put("resolution", setting.getResolution().toString().toLowerCase());
        keys.put("application_version", "" + setting.getApplication_version());
        keys.put("device_name", setting.getDeviceName());
        keys.put("device_type", setting.getDeviceType());
        sendPostRequest(3, url, keys);
    }

    public void clearSession() {
        String url = baseConnector.getBASE_URL() + "android/1.0/clearSession/";
        // Sends no keys of its own, but sendRequest still adds the stored token when there is one.
        sendPostRequest(1, url, new HashMap<>());
    }

    public void registerForPushNotifications(String regId, String originId) {
        String url = baseConnector.getBASE_URL() + "android/1.0/registerPushNotification/";
        Map<String, String> keys = new HashMap<>();
        // originId is sent as udid and regId as deviceToken.
        keys.put("udid", originId);
        keys.put("deviceToken", regId);
        sendPostRequest(2, url, keys);
    }

    public void getGd() {
        String url = baseConnector.getBASE_URL() + "android/1.0/generalDeclaration/";
        sendPostRequest(5, url, new HashMap<>());
    }

    public void getStartUpImages() {
        String url = baseConnector.getBASE_URL() + "android/1.0/getStartUpImages/";
        sendPostRequest(11, url, new HashMap<>());
    }

    public void getHostUrl() {
        String url =  baseConnector.getBASE_URL() + "android/1.0/getHostUrl/";
        sendPostRequest(0, url, new HashMap<>());
    }

    public void validateVersion() {
        String url = baseConnector.getBASE_URL() + "android/1.0/validateVersion/";
        sendPostRequest(4, url, new HashMap<>());
    }

    public void getCommercialPage() {
        String url = baseConnector.getBASE_URL() + "android/1.0/getAdvertisingOffer/";
        sendPostRequest(15, url, new HashMap<>());
    }

    public void sendErrorReport(String bundle) {
        String url = baseConnector.getBASE_URL() + "android/1.0/errorReport/";
        Map<String, String> keys = new HashMap<>();
        // The whole report text is sent as a single form field named content.
        keys.put("content", bundle);
        sendPostRequest(7, url, keys);
    }

}
