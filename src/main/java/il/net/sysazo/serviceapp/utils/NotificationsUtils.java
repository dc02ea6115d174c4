package il.net.sysazo.serviceapp.utils;

import androidx.core.app.NotificationManagerCompat;

import il.net.sysazo.serviceapp.application.AppController;

public class NotificationsUtils {

    /**
     * Whether the system lets the app post notifications.
     */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppController.getInstance()).areNotificationsEnabled();
    }
}
