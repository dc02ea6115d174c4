/*
 * Runs the app's launch sequence as a chain of LaunchWs requests, each callback issuing the next
 * request. The order is: load the strings dictionary, fetch the host URL, clear the session, save
 * settings, obtain the push token, register for push, then load the general declaration data, and
 * finally silent login or open the main screen. Results are stored in the GeneralDeclaration
 * singleton and BaseConnector, and the progress bar is advanced as each step finishes. A failed
 * step stops the chain, except push registration, which continues either way.
 */
package il.net.sysazo.serviceapp.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import il.net.sysazo.serviceapp.activities.LaunchActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.interfaces.GeneralDeclarationInterface;
import il.net.sysazo.serviceapp.interfaces.LaunchInterface;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.Setting;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.network.LaunchWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

public class StartInteractor implements LaunchInterface, GeneralDeclarationInterface {


    private LaunchActivity activity;
    private LaunchWs launchWs;
    /**
     * Set when the object is built; callers read it through getStartTime.
     */
    long startTime = 0;
    private String token = "";

    public StartInteractor(LaunchActivity activity) {
        this.activity = activity;

        launchWs = new LaunchWs(activity, this);
        startTime = System.currentTimeMillis();

    }


    public void launch(){
        Strings.getInstance(activity.getBaseContext()).loadDictionary();

        getHostUrl();
    }

    private void getHostUrl() {
        launchWs.getHostUrl();
    }

    /**
     * The host URL gets "/api/" appended before it is handed to BaseConnector. The progress update
     * and the next request run on the UI thread.
     */
    @Override
    public void setHostUrl(String url, int color, boolean success) {
        if(success){

            GeneralDeclaration gd = GeneralDeclaration.getInstance();

            BaseConnector.getInstance().setHostUrl(url + "/api/");

            gd.setAppColor(color);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.increaseTheProgress(15);
                    launchWs.clearSession();
                }
            });
        }
    }

    @Override
    public void registerForPushNotification(PushNotification pushnotification, boolean success) {

        if(success){
            GeneralDeclaration gd = GeneralDeclaration.getInstance();
            gd.setPushNotification(pushnotification);

            activity.increaseTheProgress(15);

        }
        // The 25 is added whether or not registration succeeded, and the general declaration data
        // is then loaded regardless. Across a fully successful run the steps add
        // 15+10+15+15+25+10+10 = 100.
        activity.increaseTheProgress(25);
        callGd();

    }


    @Override
    public void clearSession(boolean success) {
        if(success){

             activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.increaseTheProgress(10);

                    // The new Setting is stored in GeneralDeclaration and also sent through
                    // LaunchWs, whose callback is setSetting below.
                    Setting setting = new Setting(activity);

                    GeneralDeclaration gd = GeneralDeclaration.getInstance();
                    gd.setSetting(setting);

                    launchWs.setSetting(setting);
                }
            });
        }

    }

    @Override
    public void setSetting(boolean success) {
        if(success){


            // Continues only when a token arrives. A null token stops the launch chain here, and
            // the device UDID is fetched only when registering.
            Utils.initFBaseToken(token -> {
                this.token = token;
                if(token != null) {
                   activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.increaseTheProgress(15);
                            String udid = Utils.getDeviceUdid(activity);

                            launchWs.registerForPushNotifications(token, udid);

                            GeneralDeclaration gd = GeneralDeclaration.getInstance();
                            gd.setToken(token);
                            gd.setUdid(udid);

                        }
                    });
                }
            });


        }
    }

    public void callGd(){
        launchWs.getGd();
    }
    @Override
    public void gdInfoReady() {
        // Texts are set before the progress update is posted to the UI thread.
        activity.setTexts();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                activity.increaseTheProgress(10);
                // A stored session token means a silent login after recording the account count.
                // Without one, loading is marked finished and the main activity opens.
                if(isLoggedIn()){
                    activity.increaseTheProgress(10);

                    setNumberOfAccounts();

                    activity.makeSilentLogin();

                }else{
                    activity.increaseTheProgress(10);
                    activity.setIsFinishToLoad(true);
                    activity.goToMainActivity();

                }
            }
        });
    }

    private void setNumberOfAccounts(){
        activity.setNumberOfAccounts();
    }

    /**
     * Besides answering, this puts the stored token into BaseConnector, even when it is empty. An
     * empty or missing token counts as logged out.
     */
    public boolean isLoggedIn() {
        SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");

        BaseConnector.setTokenSession(token);

        return !token.isEmpty();
    }


    public Context getContext(){
        return activity.getApplicationContext();
    }

    public long getStartTime() {
        return startTime;
    }
}
