package il.net.sysazo.serviceapp.parsers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * Routes setting responses to the fragment that implements onSettingReady.
 */
public class SettingParser extends BaseParser {

    /**
     * Each parser notifies the fragment it was constructed with.
     */
    private onSettingReady settingListener;

    private Context context;

    public SettingParser(Fragment fragment) {
        context = fragment.getContext();
        registerInterfaces(fragment);
    }

    public SettingParser() {
    }

    private void registerInterfaces(Fragment fragment) {
        try {
            // A fragment that does not implement onSettingReady leaves no listener.
            settingListener = (onSettingReady) fragment;
        } catch (ClassCastException e) {
            // The fragment does not implement the listener interface
        }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);

        switch (responseInfo.getAction()) {
            case 48:
                parsePushNotificationSet(responseInfo.getResponse());
                break;
            default:
                break;
        }
    }


    private void parsePushNotificationSet(JSONObject json) {
        // The no-argument constructor never sets a listener, so this may be null.
        if(settingListener != null)
        settingListener.pushNotificationSetted();
    }

    public interface onSettingReady {
        void pushNotificationSetted();
    }
}
