/*
 * Stand-in for Facebook App Events' AppEventsLogger (com.facebook.android:facebook-core), an analytics
 * service that needs Facebook's servers and an app id: each event is written to the log instead.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "event: " + eventName);
    }
}
