/*
 * Turns the data payload of each incoming push message into a system notification. Payload fields
 * are packed into a Message object and into extras of an Intent that opens MainActivity when the
 * notification is tapped. Nothing is posted while the "first_time" preference is absent or still
 * true.
 */
package il.net.sysazo.serviceapp.firebase;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.network.BaseConnector;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        createNotification(remoteMessage.getData());
    }

    private void createNotification(Map<String, String> data) {

        // Built for the notification channel with id "11".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "11");
        builder.setSmallIcon(R.drawable.push);

        AppController.getInstance().isAppIsRunning();

        String sub_process_desc = data.get("sub_process_desc");

        String newImage = BaseConnector.getMediaServerUrl() + (data.get("image"));

        String title = data.get("title");

        String sent_datetime =  data.get("sent_datetime");

        String orderDate = data.get("datetime");

        String message = data.get("message");

        String transaction_id = data.get("transaction_id");

        String url = data.get("url");
        String msgId = data.get("msgId");
        String appPath = data.get("application_path");
        // The same object is later attached under both the "message" and "messageObject" extras.
        Message messageObject= new Message("1","",sub_process_desc,"","1",orderDate,sent_datetime,message,title,appPath,0L,newImage);

        /*********** Push sound ****************/
        String sound = data.get("sound");
        // Sound is added only when the payload's "sound" value is exactly "1".
        if (sound != null && sound.equals("1")) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }

        /*********** Message ****************/
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("transaction_id", transaction_id);
        intent.putExtra("msgId",msgId);
        intent.putExtra("url",url);
        intent.putExtra("message",messageObject);
        intent.putExtra("messageObject",messageObject);

        /*********** Click on Message ****************/
        int id = generateRandomId();
        PendingIntent contentIntent;

        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        contentIntent= PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE);


        builder.setContentIntent(contentIntent);

        /*********** Message End ****************/

        builder.setContentText(message);

        // Auto cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        if (!isFirstTime()){
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(id, builder.build());
        }
    }
    /**
     * Defaults to true when the key has never been stored.
     */
    private boolean isFirstTime(){
        SharedPreferences sharedPreferences = getSharedPreferences("app_pref",MODE_PRIVATE);
        return sharedPreferences.getBoolean("first_time",true);
    }


    /**
     * Returns a value from 0 to 9999998.
     */
    private int generateRandomId() {
        Random rand = new Random();
        return rand.nextInt(9999999);
    }


    /**
     * Looks up only the single most recent task and compares the package of its top activity with
     * myPackage.
     */
    public boolean isForeground(String myPackage) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        return componentInfo.getPackageName().equals(myPackage);
    }
}
