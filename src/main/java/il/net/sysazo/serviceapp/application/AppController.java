/*
 * Runs once per process to prepare app-wide helpers, then serves shared objects to the rest of the
 * app. onCreate records the instance and initialises the helpers with the application context
 * before it creates the notification channel. getInstance and getFireBaseAnalytics depend on that
 * step having run. Each getter builds its object on first call while holding the instance lock, so
 * callers on different threads receive one shared object. The image loader reuses the queue from
 * getRequestQueue rather than creating its own.
 */
package il.net.sysazo.serviceapp.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.AppImageCache;
import il.net.sysazo.serviceapp.data.ImagesCache;
import il.net.sysazo.serviceapp.utils.AppImageLoader;
import il.net.sysazo.serviceapp.utils.BackgroundThreadPoster;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.utils.MainThreadPoster;
import il.net.sysazo.serviceapp.utils.Utils;

/**
 * The application: build flags, the shared Volley queue and image loader, the thread posters and
 * the foreground flag. The static helpers that need a Context are initialised in onCreate, before
 * any activity runs.
 */
public class AppController extends Application {

    /**
     * Read at run time. isProduction must keep its value from before BaseConnector is first used,
     * because that class picks its base URL in its static initialiser.
     */
    public static boolean isRelease = false;
    public static boolean isProduction = false;
    public static boolean isFake = false;

    /**
     * Both push builders post to this channel id.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "11";

    private static AppController instance;
    private static FirebaseAnalytics firebaseAnalytics;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private MainThreadPoster mainThreadPoster;
    private BackgroundThreadPoster backgroundThreadPoster;
    /**
     * Starts false; only setAppIsRunning changes it.
     */
    private boolean appIsRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the helper calls, so getInstance is already non-null while they run.
        instance = this;
        DeviceUtils.init(this);
        Utils.init(this);
        Utils.initForbiddenExpressions();
        ImagesCache.init(this);
        AppImageCache.setContext(this);
        createNotificationChannel();
    }

    /**
     * Locks on the class rather than the instance, and returns null if called before onCreate.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public static synchronized FirebaseAnalytics getFireBaseAnalytics() {
        if (firebaseAnalytics == null) {
            // Uses the stored instance as its context, so the first call must come after onCreate.
            firebaseAnalytics = FirebaseAnalytics.getInstance(instance);
        }
        return firebaseAnalytics;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Calls getRequestQueue while already holding this object's lock, which is allowed
            // because Java monitors are reentrant.
            imageLoader = new AppImageLoader(getRequestQueue(), new MemoryImageCache());
        }
        return imageLoader;
    }

    public synchronized MainThreadPoster getMainThreadPoster() {
        if (mainThreadPoster == null) {
            mainThreadPoster = new MainThreadPoster();
        }
        return mainThreadPoster;
    }

    public synchronized BackgroundThreadPoster getBackgroundThreadPoster() {
        if (backgroundThreadPoster == null) {
            backgroundThreadPoster = new BackgroundThreadPoster();
        }
        return backgroundThreadPoster;
    }

    public void setAppIsRunning(boolean appIsRunning) {
        this.appIsRunning = appIsRunning;
    }

    public boolean isAppIsRunning() {
        return appIsRunning;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); older versions skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Keeps decoded images in memory, sized in kilobytes up to an eighth of the heap.
     */
    private static class MemoryImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        MemoryImageCache() {
            // The cap is in kilobytes to match sizeOf. With a 256 MB heap, 268435456 / 1024 / 8
            // gives 32768 KB of images.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Uses integer division. A 100 x 100 ARGB_8888 bitmap of 40000 bytes counts as 39, and
            // a bitmap under 1024 bytes counts as 0.
            return bitmap.getByteCount() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
