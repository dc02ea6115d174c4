package il.net.sysazo.serviceapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import il.net.sysazo.serviceapp.activities.LaunchActivity;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.utils.Encrypt;

/** Starts the backend replacement on a loopback port, points the app at it and drives the app as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;
    protected MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        BaseConnector.getInstance().setHostUrl(backend.apiUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 20 seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A returning user: the first-run terms were accepted before. */
    protected void returningUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("first_time", false).apply();
    }

    /**
     * A returning user who logged in before: logs in at the backend with e-mail and password and
     * stores the session and account as the app keeps them, so start-up logs in silently.
     */
    protected void loggedInBefore(String email, String password, String accountNumber) throws Exception {
        returningUser();
        JSONObject reply = post("userLogin", "email=" + enc(Encrypt.encrypt(email)) + "&password=" + enc(Encrypt.encrypt(password)));
        RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                .putString("token", reply.getJSONObject("data").getString("tokenSession"))
                .putString("accountNumber", accountNumber).apply();
    }

    /** Sends a form POST to the backend as the app does and returns its reply. */
    protected JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.apiUrl() + "android/1.0/" + path + "/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** LaunchActivity runs the start-up chain against the backend and hands over to MainActivity. */
    protected MainActivity startApp() {
        return startApp(new Intent(Intent.ACTION_MAIN));
    }

    protected MainActivity startApp(Intent launchIntent) {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launchIntent).setup();
        waitUntil("MainActivity to be started", () -> shadowOf(launch.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The screen (fragment) shown in MainActivity's container. */
    protected Fragment currentScreen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void waitForScreen(Class<? extends Fragment> type) {
        waitUntil(type.getSimpleName(), () -> {
            Fragment f = currentScreen();
            return f != null && type.isInstance(f) && f.getView() != null;
        });
    }
}
