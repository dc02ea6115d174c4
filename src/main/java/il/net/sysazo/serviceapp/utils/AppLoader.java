/*
 * Reference-counted loading indicator tied to one BaseActivity, which init must set first. Each
 * show adds one to the count and asks the activity to show its loader on the UI thread. Each hide
 * removes one and dismisses the loader only when the count reaches zero. hideAll dismisses the
 * loader at once and resets the count.
 */
package il.net.sysazo.serviceapp.utils;

import android.app.Activity;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.BaseActivity;
import il.net.sysazo.serviceapp.animations.AppProgressDialog;

public class AppLoader {

    private static AppLoader ourInstance = new AppLoader();
    private static AppProgressDialog progressDialog;
    private static int counter = 0;
    private static Activity activity;

    public static AppLoader init(Activity activity){
        progressDialog = new AppProgressDialog(activity, R.style.ProgressBar);
        progressDialog.setCancelable(false);
        AppLoader.activity = activity;
        return ourInstance;
    }

    private AppLoader() {
    }

    public static void show(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity)activity).showLoader();
            }
        });
        counter++;
    }

    public static void hideAll(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity)activity).dismissLoader();
            }
        });
        counter = 0;
    }

    public static void hide(){
        // Extra hide calls when nothing is shown are ignored, so the count never goes below zero.
        if(counter <= 0)
            return;
        counter--;
        if(counter == 0)
            hideAll();
    }
}
