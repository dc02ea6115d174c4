/*
 * Wraps a Facebook AppEventsLogger built from the given context and passes each event name to it.
 */
package il.net.sysazo.serviceapp.utils;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookAnaliticsUtils {


    private AppEventsLogger logger;

    public FacebookAnaliticsUtils(Context context) {

       logger = AppEventsLogger.newLogger(context);

    }

    public void sendEvent(String event){
        logger.logEvent(event);
    }

}
