/*
 * Turns each incoming GCM push into a notification that opens MainActivity when tapped.
 * onMessageReceived reads string fields from the payload bundle and packs them into a Message. It
 * puts that Message on an Intent along with the transaction id, msgId and url. One random number
 * is used as both the PendingIntent request code and the notification id. The notification is
 * posted only when the preference flag read by isFirstTime is false.
 */
package il.net.sysazo.serviceapp.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.network.BaseConnector;

import java.util.List;
import java.util.Random;

public class PushReceiver extends GcmListenerService {

	@Override
	public void onMessageReceived(String from, Bundle data) {
		super.onMessageReceived(from, data);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "11");
		mBuilder.setSmallIcon(R.drawable.push);
		AppController.getInstance().isAppIsRunning();
		String messageDesciption = data.getString("sub_process_desc");
		String imageUrl = BaseConnector.getMediaServerUrl() + data.getString("image");
		String title = data.getString("title");
		String date = data.getString("sent_datetime");
		String dateLong = data.getString("datetime");
		String msg = data.getString("message");
		String transactionId = data.getString("transaction_id");
		String url = data.getString("url");
		String msgId = data.getString("msgId");
		String application_path = data.getString("application_path");

		Message message = new Message( "1", "",
				messageDesciption,
				"", "1", dateLong, date, msg, title, application_path,
				0l, imageUrl);

		String sound = data.getString("sound");

		// A missing sound key leaves the builder's defaults in place; only the exact value "1"
		// adds the default notification sound.
		if (sound != null) {
			if (sound.equals("1"))
				mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}

		Intent intent = new Intent(this, MainActivity.class);
		Bundle b = new Bundle();
		b.putString("transaction_id", transactionId);
		intent.putExtras(b);
		intent.putExtra("msgId", msgId);
		intent.putExtra("url", url);
		intent.putExtra("message", message);
		intent.putExtra("messageObject", message);

		// Example: if this returns 42, request code 42 and notification id 42 both belong to this
		// message. A later push with another id then neither overwrites these extras under
		// FLAG_UPDATE_CURRENT nor replaces this notification.
		int randomId = generateRandomId();
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, randomId, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mBuilder.setContentIntent(resultPendingIntent);
		mBuilder.setContentText(msg);
		mBuilder.setAutoCancel(true);

		/*
		 * Only show the notification once the first-time flag has been cleared.
		 * */
		if (!isFirstTime()) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.notify(randomId, mBuilder.build());
		}
	}

	private boolean isFirstTime()
	{
		SharedPreferences preferences = getSharedPreferences("app_pref", MODE_PRIVATE);
		// Defaults to true when the key is absent, so no notification is shown until the flag is
		// stored as false.
		boolean first = preferences.getBoolean("first_time", true);
		return first;
	}

	private int generateRandomId(){
		Random r = new Random();
		// Values range from 0 to 9999998, so two pushes can draw the same id.
		int i1 = r.nextInt(9999999);
		return i1;
	}

	public boolean isForeground(String myPackage) {

		ActivityManager manager = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
		List< ActivityManager.RunningTaskInfo > runningTaskInfo = manager.getRunningTasks(1);

		// Expects at least one running task and compares the package of the most recent task's top
		// activity.
		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
		if(componentInfo.getPackageName().equals(myPackage)) return true;

		return false;
	}


}
