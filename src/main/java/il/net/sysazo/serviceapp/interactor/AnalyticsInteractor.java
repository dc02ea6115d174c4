/*
 * Sends analytics events and screen views to Firebase in release builds and only writes them to
 * logcat otherwise, so debug runs never reach Firebase. launch sorts an error message into one of
 * three error categories and reports it through sendToAnalytics.
 */
package il.net.sysazo.serviceapp.interactor;

import android.os.Bundle;
import android.util.Log;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.utils.AnalyticsUtils;

public class AnalyticsInteractor {

    /**
     * Eagerly built singleton; only launch needs an instance, the rest is static.
     */
    private static AnalyticsInteractor ourInstance = new AnalyticsInteractor();

    public static AnalyticsInteractor getInstance() {
        return ourInstance;
    }

    private AnalyticsInteractor() {
    }

    /**
     * The Firebase event is named by action, with category, label and value carried as bundle
     * parameters.
     */
    public static void sendToAnalytics(String category, String action, String label, long value) {
        if(!AppController.isRelease){
            Log.i("analytics", "category: " +  category+ " action: " +  action+ " label: "+ label);
        }

        if (AppController.isRelease){

            Bundle params = new Bundle();
            params.putString("category", category );
            params.putString("label", label);
            params.putLong("value", value);

            sendFirebaseLogEvent(action, params);
        }
    }

    public static void sendFirebaseLogEvent(String action, Bundle params){
        AppController.getFireBaseAnalytics().logEvent(action, params);
    }

    /**
     * Uses the "screen_view" event name with a "screen_name" parameter.
     */
    public static void sendScreenName(String screenName) {

        if (AppController.isRelease) {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            AppController.getFireBaseAnalytics().logEvent("screen_view", params);
        } else {
            Log.i("analytics", "screen name: "+ screenName);
        }
    }

    /**
     * Lists are checked in order: login errors first, then the contact form, then edit details,
     * and the first match wins. A message found in none of them sends nothing. Value -1 marks
     * these events as carrying no numeric value.
     */
    public void launch(String errorMessage) {
        AnalyticsUtils analyticsUtils = AnalyticsUtils.getInstance();

        if (analyticsUtils.isInLoginErrorList(errorMessage)) {
            sendToAnalytics("Login Process", "Errors", errorMessage, -1);
        } else if (analyticsUtils.isInContactFormList(errorMessage)) {
            sendToAnalytics("Contact Form", "Errors", errorMessage, -1);
        } else if (analyticsUtils.isInDetailsError(errorMessage)) {
            sendToAnalytics("Edit Details", "Errors", errorMessage, -1);
        }
    }
}
