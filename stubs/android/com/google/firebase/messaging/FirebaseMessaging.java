/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging).
 * The real token comes from Google's servers through Play services, which these machines lack, so
 * this one makes a random token on the device, keeps it in the app's preferences and hands out the
 * same token on every call, as a completed play-services Task.
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            SharedPreferences preferences = preferences();
            token = preferences == null ? null : preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
                if (preferences != null) {
                    preferences.edit().putString("token", token).apply();
                }
            }
        }
        return Tasks.forResult(token);
    }

    private static SharedPreferences preferences() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application == null ? null
                    : application.getSharedPreferences("firebase_messaging", Application.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }
}
