/*
 * Robolectric tests for the messages screen, the lead form sent from a message, push notifications
 * and push settings. Most tests log in as account 1000001, start the app, move to a screen by its
 * URI and then poll with waitUntil, because screen changes and backend calls finish later.
 * MessagesMainFragment keeps one child container that switches between the message list, the
 * message details and the lead form. The child and list helpers look inside that container. Each
 * test then checks the views as well as the backend's stored account data or its request logs.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import il.net.sysazo.serviceapp.activities.LaunchActivity;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.firebase.MyFirebaseMessagingService;
import il.net.sysazo.serviceapp.fragments.SettingFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageDetailsFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageLeadsFragment;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.receiver.PushReceiver;
import il.net.sysazo.serviceapp.viewholders.SwipeableViewHolder;

public class MessagesTest extends AppTestBase {

    /**
     * Returns only after the list has laid out at least one row, so callers can use getChildAt(0)
     * straight away.
     */
    private MessagesMainFragment openMessages() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://Masseges");
        waitForScreen(MessagesMainFragment.class);
        MessagesMainFragment messages = (MessagesMainFragment) currentScreen();
        waitUntil("the message rows", () -> list(messages) != null && list(messages).getChildCount() > 0);
        return messages;
    }

    /**
     * The fragment in the container changes type as details or the lead form open, so callers look
     * it up again each time instead of keeping it.
     */
    private static Fragment child(MessagesMainFragment messages) {
        return messages.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Yields null while the container holds anything other than a MessageFragment with a created
     * view. This lets waitUntil conditions poll it during a switch without a NullPointerException.
     */
    private static RecyclerView list(MessagesMainFragment messages) {
        Fragment f = child(messages);
        return f instanceof MessageFragment && f.getView() != null ? f.getView().findViewById(R.id.messages_listview) : null;
    }

    /**
     * Reads titles from the rows attached to the RecyclerView, not from the adapter, so off-screen
     * rows are left out and the order is the on-screen order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_textview)).getText().toString());
        }
        return titles;
    }

    /**
     * Sends a DOWN and then an UP 50 ms later at (5,5), instead of calling performClick, so the
     * view's own touch handling runs as it would for a finger tap.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Returns the first entry of account 1000001's notifications array whose unique_id matches, or
     * null if none does. Callers call optLong or optBoolean on the result without a null check, so
     * the id must exist.
     */
    private JSONObject stored(String id) {
        JSONArray all = backend.account("1000001").optJSONArray("notifications");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("unique_id").equals(id)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndShowsIt() throws Exception {
        MessagesMainFragment messages = openMessages();
        RecyclerView list = list(messages);
        // The first two visible rows are checked in order, which fixes the sort that the swipe
        // test's expected titles depend on.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(List.of("Technician", "Invoices"), titles(list).subList(0, 2));

        // Row 0 is message 11, whose details replace the list in the container.
        tap(list.getChildAt(0).findViewById(R.id.show_layout));
        waitUntil("the message details", () -> child(messages) instanceof MessageDetailsFragment && child(messages).getView() != null);
        View details = child(messages).getView();
        assertEquals("A technician will come between 08:00 and 12:00", ((TextView) details.findViewById(R.id.content_textview)).getText().toString());
        assertEquals("Technician visit booked", ((TextView) details.findViewById(R.id.continue_button)).getText().toString());
        // A read_ts above zero shows that the backend recorded when message 11 was read.
        assertTrue(stored("11").optLong("read_ts") > 0);
    }

    @Test
    public void swipingAMessageDeletesIt() throws Exception {
        MessagesMainFragment messages = openMessages();
        RecyclerView list = list(messages);
        View row = list.getChildAt(1);
        // Vertical centre of the second row, message 12. Every event of the gesture keeps this y,
        // so the drag is purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // MOVE events step 30 px to the right from x=40, with rising event times. For example, on
        // a list 320 px wide the moves run 40, 70, … 310, and the last one reaches width minus 10.
        for (int x = 40; x <= list.getWidth() - 10; x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP at the right edge ends the drag one second after the DOWN.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));

        // Waits for both the two-item adapter and the deleted flag on message 12, so the
        // assertions below run only after the list update and the backend call are both done.
        waitUntil("the list without the deleted message", () -> list(messages) != null && list(messages).getAdapter() != null
                && list(messages).getAdapter().getItemCount() == 2 && stored("12").optBoolean("deleted"));
        // idle() lets the rows be laid out again after the removal, before titles reads them.
        idle();
        assertEquals(List.of("Technician", "Offers"), titles(list(messages)));
    }

    /** A long press starts multi-delete, and letting go does not open the message as well. */
    @Test
    public void longPressStartsMultiDeleteWithoutOpeningTheMessage() throws Exception {
        MessagesMainFragment messages = openMessages();
        RecyclerView list = list(messages);
        // Offers is at position 2. Scrolling there makes sure its row is attached, and its child
        // index is then found by title rather than assumed.
        list.scrollToPosition(2);
        idle();
        View row = list.getChildAt(titles(list).indexOf("Offers")).findViewById(R.id.show_layout);
        long t = SystemClock.uptimeMillis();
        // A DOWN, then a long click, then an UP 800 ms later act like a held finger. The UP is
        // where a plain tap would open the message.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.performLongClick();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The container still holds the list, and the delete title is visible, so multi-delete
        // mode is on and no details opened.
        assertTrue(child(messages) instanceof MessageFragment);
        assertEquals(View.VISIBLE, child(messages).getView().findViewById(R.id.delete_title_textview).getVisibility());
    }

    @Test
    public void multiDeleteRemovesTheChosenMessagesAfterConfirming() throws Exception {
        MessagesMainFragment messages = openMessages();
        View screen = child(messages).getView();
        // The first press of delete_button starts selection mode. The second press, after rows are
        // chosen, asks for confirmation.
        screen.findViewById(R.id.delete_button).performClick();
        idle();
        RecyclerView list = list(messages);
        // Marks the first two rows, messages 11 and 12, through their view holders' delete
        // buttons.
        for (int i = 0; i < 2; i++) {
            ((SwipeableViewHolder) list.getChildViewHolder(list.getChildAt(i))).deleteButton.performClick();
        }
        screen.findViewById(R.id.delete_button).performClick();
        // The latest dialog is the confirmation opened by the second press.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();

        // Polls the list captured before deleting. The swipe test, by contrast, looks the list up
        // again.
        waitUntil("the list without the deleted messages", () -> list.getAdapter().getItemCount() == 1);
        idle();
        assertEquals(List.of("Offers"), titles(list(messages)));
        assertTrue(stored("11").optBoolean("deleted") && stored("12").optBoolean("deleted"));
    }

    /**
     * Opens the first message's details. It then calls onItemClicked with a share item directly,
     * without going through the options menu, and returns the lead form's view once it exists.
     */
    private View openLeadForm(MessagesMainFragment messages) {
        tap(list(messages).getChildAt(0).findViewById(R.id.show_layout));
        waitUntil("the message details", () -> child(messages) instanceof MessageDetailsFragment && child(messages).getView() != null);
        ((MessageDetailsFragment) child(messages)).onItemClicked(new OptionMenuItem("", "share", 2));
        waitUntil("the lead form", () -> child(messages) instanceof MessageLeadsFragment && child(messages).getView() != null);
        return child(messages).getView();
    }

    @Test
    public void leadFormSendsTheLeadOfTheMessage() throws Exception {
        MessagesMainFragment messages = openMessages();
        View form = openLeadForm(messages);
        ((EditText) form.findViewById(R.id.name_edittext)).setText("Dana Levi");
        ((EditText) form.findViewById(R.id.phone_edittext)).setText("0521234567");
        form.findViewById(R.id.send_button).performClick();

        // Polls until exactly one lead is logged. Its fields carry the opened message's id 11 and
        // the logged-in account.
        waitUntil("the lead", () -> backend.log("leads").size() == 1);
        JSONObject lead = backend.log("leads").get(0);
        assertEquals("11", lead.optString("uniqueId"));
        assertEquals("Dana Levi", lead.optString("fullName"));
        assertEquals("0521234567", lead.optString("phone"));
        assertEquals("1000001", lead.optString("account"));
        // After sending, the container goes back to the message list.
        waitUntil("the message list again", () -> list(messages) != null);
    }

    @Test
    public void leadFormRejectsABadPhoneAndAnEmptyName() throws Exception {
        MessagesMainFragment messages = openMessages();
        View form = openLeadForm(messages);
        EditText name = form.findViewById(R.id.name_edittext);
        EditText phone = form.findViewById(R.id.phone_edittext);
        // 12345 is refused as a phone while the name is still empty, and the phone error is what
        // gets set.
        phone.setText("12345");
        form.findViewById(R.id.send_button).performClick();
        assertEquals(main.getString(R.string.phone_not_valid), String.valueOf(phone.getError()));

        phone.setText("0521234567");
        form.findViewById(R.id.send_button).performClick();
        // Once the phone is valid, the empty name is reported.
        assertEquals(main.getString(R.string.name_cannot_be_empty), String.valueOf(name.getError()));
        idle();
        // Neither refused press may reach the backend, so the leads log stays empty.
        assertTrue(backend.log("leads").isEmpty());
    }

    /**
     * Builds the extras of an invoice push for message 12. Only the transaction id varies, so each
     * test's log entry or notification can be matched to its own push.
     */
    private static Intent push(String transactionId) {
        return new Intent().putExtra("sub_process_desc", "Invoices").putExtra("title", "Your invoice is ready")
                .putExtra("message", "The invoice for June 2025 is ready to view").putExtra("transaction_id", transactionId)
                .putExtra("msgId", "12").putExtra("application_path", "hotapp://Masseges").putExtra("image", "")
                .putExtra("datetime", "1748757600").putExtra("sent_datetime", "01/06/2025 09:00");
    }

    /**
     * Fails unless exactly one notification was posted, then returns it.
     */
    private static Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void openingAPushOpensTheAppOnTheMessageAndLogsIt() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        // The push intent goes to the messaging service as a start command. The service must post
        // one notification showing the message text.
        Robolectric.buildService(MyFirebaseMessagingService.class, push("T-77")).create().startCommand(0, 1);
        Notification notification = onlyNotification();
        assertEquals("The invoice for June 2025 is ready to view", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Builds MainActivity from the notification's saved content intent. It starts
        // LaunchActivity, and that launch intent is then used to start the app.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).create().get();
        Intent launch = shadowOf(opened).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        startApp(launch);
        waitForScreen(MessagesMainFragment.class);
        MessagesMainFragment messages = (MessagesMainFragment) currentScreen();
        // The app opened this way lands on the pushed message's details, not on the list.
        waitUntil("the message", () -> child(messages) instanceof MessageDetailsFragment && child(messages).getView() != null);
        assertEquals("The invoice for June 2025 is ready to view",
                ((TextView) child(messages).getView().findViewById(R.id.content_textview)).getText().toString());
        // Opening the push is logged once, with the transaction id, the message id as option_id,
        // and the account.
        waitUntil("the push log", () -> backend.log("pushLog").size() == 1);
        JSONObject log = backend.log("pushLog").get(0);
        assertEquals("T-77", log.optString("transaction_id"));
        assertEquals("12", log.optString("option_id"));
        assertEquals("1000001", log.optString("accountNumber"));
    }

    @Test
    public void gcmPushIsShownOnlyAfterTheFirstRunAndCarriesTheMessage() throws Exception {
        // This push carries a from extra. The first start runs before returningUser, and no
        // notification may appear.
        Intent push = push("T-78").putExtra("from", "sender");
        // A copy of the intent is passed, so the same push intent can be sent again below.
        Robolectric.buildService(PushReceiver.class, new Intent(push)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());

        // After returningUser, the same push posts exactly one notification. Its content intent
        // carries the transaction id, the message id and a serialized Message with the path and
        // sub-process.
        returningUser();
        Robolectric.buildService(PushReceiver.class, push).create().startCommand(0, 1);
        Intent opened = shadowOf(onlyNotification().contentIntent).getSavedIntent();
        assertEquals("T-78", opened.getStringExtra("transaction_id"));
        assertEquals("12", opened.getStringExtra("msgId"));
        Message message = (Message) opened.getSerializableExtra("messageObject");
        assertEquals("hotapp://Masseges", message.getApplicationPath());
        assertEquals("Invoices", message.getSub_process_desc());
    }

    @Test
    public void pushSettingsAreSavedForTheDeviceAndReadBackOnTheNextStart() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://Settings");
        waitForScreen(SettingFragment.class);
        View screen = currentScreen().getView();
        // Alerts start on. One click turns them off and changes the label at once, while the saved
        // user state is polled because it changes later.
        ToggleButton alerts = screen.findViewById(R.id.alerts_toggle_button);
        assertTrue(alerts.isChecked());
        alerts.performClick();
        assertEquals("Off", ((TextView) screen.findViewById(R.id.alert_mode_textview)).getText().toString());
        waitUntil("the saved setting", () -> !UserData.getInstance().getUser().getPushNotification().isPushOn());

        // A second start must read the setting back: alerts stay off, sounds stay on, and the
        // label still reads Off.
        startApp();
        main.navigateToScreen("hotapp://Settings");
        waitForScreen(SettingFragment.class);
        screen = currentScreen().getView();
        assertFalse(((ToggleButton) screen.findViewById(R.id.alerts_toggle_button)).isChecked());
        assertTrue(((ToggleButton) screen.findViewById(R.id.sounds_toggle_button)).isChecked());
        assertEquals("Off", ((TextView) screen.findViewById(R.id.alert_mode_textview)).getText().toString());
    }
}
