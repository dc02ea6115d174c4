/*
 * Uncaught-exception handler for an activity. It sends a short error report through LaunchWs,
 * finishes the activity, then passes the exception to the handler that was the default when this
 * one was constructed. With no earlier handler, it kills the process.
 */
package il.net.sysazo.serviceapp.app;

import android.app.Activity;
import android.os.Build;

import il.net.sysazo.serviceapp.network.LaunchWs;
import il.net.sysazo.serviceapp.utils.Utils;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Activity a) {
        activity = a;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        LaunchWs webService = new LaunchWs(activity, null);
        String msg = "";
        // The report holds the message, the device type, the SDK level and the class, method and
        // line of the top stack frame, for example "Foo bar 42".
        if (exception != null && exception.getStackTrace() != null && exception.getStackTrace()[0] != null) {
            String in = "" + exception.getStackTrace()[0].getLineNumber();
            msg = exception.getStackTrace()[0].getClassName() + " " + exception.getStackTrace()[0].getMethodName() + " " + in + "\n";
        }
        webService.sendErrorReport(exception.getMessage() + ", deviceType: " + Utils.getDeviceType() + "\nVersion: " + Build.VERSION.SDK_INT + " \n" + msg);
        // The exception is then passed on to the earlier default handler.
        activity.finish();
        // The self-check avoids endless recursion when this handler was already the default at
        // construction. The fallback ends the process with exit status 10.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, exception);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }


}
