/*
 * Gathers device and user details once, when the object is built from an Activity, and exposes
 * them read-only. These details are the screen resolution, the language and its numeric id, the
 * stored email, the application version, and the build user and model. The string constants are
 * key names; only EMAIL is read in this class, as a SharedPreferences key.
 */
package il.net.sysazo.serviceapp.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import il.net.sysazo.serviceapp.enums.Resolution;
import il.net.sysazo.serviceapp.utils.Utils;

public class Setting {
    public final static String RESOLUTION = "resolution";
    public final static String DEVICE_NAME = "device_name";
    public final static String EMAIL = "email";
    public final static String APPLICATION_VERSION = "application_version";
    public final static String DEVICE_TYPE = "device_type";
    public final static String LANG_ID = "lang_id";
    public final static String LANG = "lang";

    private Resolution resolution;
    private String deviceName;

    private String email;
    private String application_version;
    private String deviceType;
    private String lang;
    private int lang_id;
    /**
     * Every value is captured here and never refreshed; the language is read first because the
     * language id is derived from it.
     */
    public Setting(Activity activity){
        resolution = Utils.getDeviceResolution(activity);
        lang = Utils.getDeviceLanguge();
        lang_id = Utils.getLangId(lang);
        email = getUserMail(activity.getBaseContext());
        application_version = Utils.getApplicationVersion(activity);
        // The device name comes from Build.USER and the device type from Build.MODEL.
        deviceName = Build.USER;
        deviceType =  Build.MODEL;
    }

    /**
     * Reads the private "user_pref" preferences file and returns an empty string when no email is
     * stored.
     */
    private String getUserMail(Context context){
        SharedPreferences prefs = context.getSharedPreferences(
                "user_pref", Context.MODE_PRIVATE);
        return prefs.getString(Setting.EMAIL, "");//"" default email
    }

    public int getLang_id() {
        return lang_id;
    }

    public String getLang() {
        return lang;
    }

    public String getEmail() {
        return email;
    }

    public Resolution getResolution(){
        return resolution;
    }

    public String getApplication_version() {
        return application_version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
           return deviceType;
       }
}
