/*
 * Queues a Runnable on the main thread's Looper through a Handler; post returns without waiting
 * for it to run.
 */
package il.net.sysazo.serviceapp.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void post(final Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
