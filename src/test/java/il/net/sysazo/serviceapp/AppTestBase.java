package il.net.sysazo.serviceapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.BackendServer;
import il.net.sysazo.serviceapp.activities.LaunchActivity;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.MessagesData;
import il.net.sysazo.serviceapp.data.UserData;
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
        freshProcess();
        BaseConnector.setTokenSession("");
        // A device has an ANDROID_ID (the app's udid); Robolectric's settings start without one.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-1");
        // A device creates the manifest's content providers; Robolectric does not, and Picasso needs its provider's context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The app's AsyncTasks (parsers, image-cache writes) end before anything reads what they
        // write: Robolectric's bitmap decoder throws on a cached image still being written.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() throws Exception {
        // Replies still on their way would reach the next test's main looper, and its new app state.
        AppController.getInstance().getRequestQueue().cancelAll(request -> true);
        backend.stop();
    }

    /**
     * The app's singletons and reused screens outlive a test in the same JVM; each test starts as a
     * new process would, with a new UserData, GeneralDeclaration and MessagesData and no kept screens.
     */
    private static void freshProcess() throws Exception {
        Field user = UserData.class.getDeclaredField("ourInstance");
        Constructor<UserData> newUserData = UserData.class.getDeclaredConstructor();
        newUserData.setAccessible(true);
        user.setAccessible(true);
        user.set(null, newUserData.newInstance());
        for (Class<?> type : new Class<?>[]{GeneralDeclaration.class, MessagesData.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Path fragments = Paths.get(ClassLoader.getSystemResource("il/net/sysazo/serviceapp/fragments").toURI());
        Path classes = fragments.getParent().getParent().getParent().getParent().getParent();
        try (Stream<Path> files = Files.walk(fragments)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && Fragment.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 60 seconds (a loaded machine is slow). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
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

    /** Half a second of the app's time, with real time between the steps for replies on their way. */
    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in with e-mail and password in the showing login dialog, as a person would. */
    protected void logInWithEmail(String email, String password) {
        View login = main.getLoginDialog().getWindow().getDecorView();
        login.findViewById(R.id.open_imagebutton).performClick();
        ((ListView) login.findViewById(R.id.identification_types_listview)).performItemClick(null, 2, 2);
        ((TextView) login.findViewById(R.id.first_edittext)).setText(email);
        ((TextView) login.findViewById(R.id.second_field_edittext)).setText(password);
        login.findViewById(R.id.connect_button).performClick();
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
