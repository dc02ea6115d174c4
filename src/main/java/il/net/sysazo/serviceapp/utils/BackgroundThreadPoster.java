/*
 * Runs submitted tasks on a cached thread pool, which reuses idle threads and creates new ones as
 * needed, so tasks can run at the same time.
 */
package il.net.sysazo.serviceapp.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundThreadPoster {

    // Executor used for running background threads.
    private final ExecutorService mBackgroundExecutor = Executors.newCachedThreadPool();

    public void post(Runnable r) {
        mBackgroundExecutor.execute(r);
    }
}
