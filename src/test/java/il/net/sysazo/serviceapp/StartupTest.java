/*
 * Drives the app through start-up, the lobby, the side menu, back handling, deep links, the ad
 * screen and the connectivity popup, all against the in-process backend that AppTestBase exposes
 * as backend. Each test first seeds a guest or a stored login, then calls startApp() and reads the
 * visible state through currentScreen() and the lobby RecyclerView. The private helpers near the
 * end turn the lobby into plain data: titlesFor() computes the expected tile titles from the
 * backend's declaration JSON, and tileTitles(), tile() and badge() read what the adapter actually
 * bound. Because the tests advance the looper only through idle() and waitUntil(), each assertion
 * is placed after the wait that lets the relevant asynchronous reply land.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.ApiException;
import il.net.sysazo.serviceapp.activities.LaunchActivity;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.ApplicationFragment;
import il.net.sysazo.serviceapp.fragments.CommercialFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFormFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.fragments.GuidesFragment;
import il.net.sysazo.serviceapp.fragments.InvoiceFragment;
import il.net.sysazo.serviceapp.fragments.InvoicesFragment;
import il.net.sysazo.serviceapp.fragments.LegalConditionsFragment;
import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.fragments.SettingFragment;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.TroubleshootingFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MovingMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.SubscriberDetailsFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingMainFragment;
import il.net.sysazo.serviceapp.popups.GreenInvoiceDialog;
import il.net.sysazo.serviceapp.popups.LoginMultiSitesFragment;
import il.net.sysazo.serviceapp.popups.WarningDialog;

/** Start-up, the lobby, the side menu, navigation and back, deep links, the ad and the no-network popup. */
public class StartupTest extends AppTestBase {

    /**
     * Login e-mail shared by every logged-in test here, paired with the password "Dana2024!" and
     * one of the seeded account numbers.
     */
    private static final String DANA = "dana.levi@example.com";

    @Test
    public void launchShowsItsProgressAdvancing() {
        // setup() runs create, start and resume, so the splash starts its progress updates before
        // the first assertion.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        ProgressBar bar = launch.get().findViewById(R.id.progressbar);
        assertEquals(100, bar.getMax());
        // Only a rise to at least 10 is awaited, so the test depends on the bar moving and not on
        // its exact speed.
        waitUntil("the bar to move", () -> bar.getProgress() >= 10);
        TextView percent = launch.get().findViewById(R.id.progress_textview);
        assertTrue(percent.getText().toString().endsWith("%"));
    }

    @Test
    public void guestStartUpShowsTheGuestTiles() throws Exception {
        // Removing the advertising offer keeps the ad screen from opening first, which is what
        // lets currentScreen() be null straight after start-up.
        backend.data().getJSONObject("declaration").remove("advertising_offer");
        returningUser();
        startApp();
        assertNull(currentScreen());
        List<String> tiles = tileTitles();
        // Guests get user_type 2 tiles plus the shared type 3 ones, in order_num order, so this
        // compares the full list and its order, not just membership.
        assertEquals(titlesFor(2), tiles);
        assertTrue(tiles.contains("Log in"));
        assertFalse(tiles.contains("Personal area"));
    }

    @Test
    public void storedTokenLogsInSilentlyWithLoggedInTilesAndBadges() throws Exception {
        loggedInBefore(DANA, "Dana2024!", "1000001");
        startApp();
        assertEquals("1000001", UserData.getInstance().getUser().getAccountNumber());
        backToLobbyAndWait();
        assertEquals(titlesFor(1), tileTitles());
        // The expected badge is the count of work orders seeded for the account, so a seed of 2
        // orders must show "2" on the visits tile.
        int open = backend.account("1000001").getJSONArray("workorders").length();
        waitUntil("the visits badge", () -> String.valueOf(open).equals(badge("Technician visits")));
        // An empty string means the badge view is not visible, as badge() returns "" in that case.
        assertEquals("", badge("Guides"));
    }

    @Test
    public void storedTokenLogsInWhenPushRegistrationFails() throws Exception {
        // Every push registration call now fails with an ApiException; the silent login must still
        // finish and set the user.
        backend.handle("registerPushNotification", c -> {
            throw new ApiException(9001, "Push registration is down");
        });
        loggedInBefore(DANA, "Dana2024!", "1000001");
        startApp();
        assertEquals("1000001", UserData.getInstance().getUser().getAccountNumber());
    }

    @Test
    public void frozenAccountLobbyHidesWhatItsStatusForbids() throws Exception {
        // With account 1000003 the lobby keeps Invoices but leaves out Troubleshooting and Moving.
        loggedInBefore(DANA, "Dana2024!", "1000003");
        startApp();
        backToLobbyAndWait();
        List<String> tiles = tileTitles();
        assertTrue(tiles.contains("Invoices"));
        assertFalse(tiles.contains("Troubleshooting"));
        assertFalse(tiles.contains("Moving"));
    }

    @Test
    public void staleStoredTokenStartsAsGuest() {
        returningUser();
        // Stores a token together with an account number in the same "user_pref" file the app
        // reads at start-up; the token names no session the backend knows, so the silent login
        // must fail and leave the user null.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                .putString("token", "no-such-session").putString("accountNumber", "1000001").apply();
        startApp();
        assertNull(UserData.getInstance().getUser());
        backToLobbyAndWait();
        assertTrue(tileTitles().contains("Log in"));
    }

    @Test
    public void mainScreenWithoutStartUpDataLoadsAgain() throws Exception {
        // A restarted process has no start-up data.
        Field lobby = GeneralDeclaration.class.getDeclaredField("lobbyItems");
        // The field is private, so reflection is the only way to clear it.
        lobby.setAccessible(true);
        // Nulling the lobby items imitates a new process in which MainActivity is recreated
        // without LaunchActivity having loaded the declaration.
        lobby.set(GeneralDeclaration.getInstance(), null);
        returningUser();
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recreated screen must hand control back to LaunchActivity and finish itself, rather
        // than show an empty lobby.
        assertEquals(LaunchActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void lobbyTileOpensItsScreenAndBackReturnsThroughTheScreensToTheLobby() {
        returningUser();
        startApp();
        backToLobbyAndWait();
        // A real press and release is sent to the tile's layout, so the tile's own touch handling
        // runs rather than a direct performClick().
        touch(tile("Service centers").findViewById(R.id.main_layout));
        waitForScreen(ServiceCenterFragment.class);
        // Opening a second screen by deep link gives a back stack of two, so the two back presses
        // below must step through ServiceCenterFragment before reaching the lobby.
        main.navigateToScreen("hotapp://Guides");
        waitForScreen(GuidesFragment.class);
        main.findViewById(R.id.back_button).performClick();
        waitForScreen(ServiceCenterFragment.class);
        main.findViewById(R.id.back_button).performClick();
        idle();
        assertNull(currentScreen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_recycler).getVisibility());
    }

    @Test
    public void sideMenuRowOpensItsScreenFromTheRightDrawer() {
        returningUser();
        startApp();
        backToLobbyAndWait();
        DrawerLayout drawer = main.getDrawer();
        main.findViewById(R.id.side_menu_button).performClick();
        // Robolectric draws no frames, so the drawer's slide is run here.
        waitUntil("the drawer to open", () -> {
            // Each poll advances the drawer's scroller by one step; without it the drawer would
            // never report itself open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
        ListView rows = main.findViewById(R.id.items_listview);
        waitUntil("the side menu rows", () -> rows.getChildCount() > 0);
        // Stays null if no row reads "Terms of use", and touch() then fails on its assertNotNull.
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.menu_item_textview);
            if ("Terms of use".contentEquals(name.getText())) {
                row = rows.getChildAt(i);
            }
        }
        touch(row);
        waitForScreen(LegalConditionsFragment.class);
        waitUntil("the drawer to close", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.RIGHT);
        });
    }

    @Test
    public void backOnTheLobbyAsksBeforeExit() {
        returningUser();
        startApp();
        backToLobbyAndWait();
        // On the lobby, back must not finish the activity at once; it opens a confirmation dialog
        // instead.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog layout's message view is delete_phone_textview, reused here for the exit
        // question.
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(R.id.delete_phone_textview)).getText().toString());
        assertFalse(main.isFinishing());
        // Only the confirm button finishes the activity.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinkOpensItsScreenAfterStartUp() {
        returningUser();
        // The deep link is passed in the start intent, so it can only be acted on once start-up
        // has finished and MainActivity is showing.
        startApp(new Intent(Intent.ACTION_VIEW, Uri.parse("hotapp://Settings")));
        waitForScreen(SettingFragment.class);
    }

    @Test
    public void adIsTheFirstScreenAndSkipReturnsToTheLobby() {
        returningUser();
        startApp();
        // With the seeded advertising offer present, the ad is the first screen after start-up.
        waitForScreen(CommercialFragment.class);
        View toolbar = main.findViewById(R.id.toolbar);
        // The ad runs full screen, so the toolbar is hidden until skip is pressed.
        assertEquals(View.GONE, toolbar.getVisibility());
        currentScreen().getView().findViewById(R.id.skip_button).performClick();
        idle();
        assertNull(currentScreen());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    @Test
    public void lostNetworkBlocksWithAPopupUntilItIsBack() {
        returningUser();
        startApp();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the loss is simulated.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network plus the broadcast below is how the loss is simulated; the app
        // only reacts after it receives CONNECTIVITY_ACTION.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection", ((TextView) dialog.findViewById(R.id.delete_phone_textview)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(connected);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Restoring the network and broadcasting again must dismiss the very same dialog instance,
        // not merely open a new one.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void everyApplicationPathOpensItsScreen() throws Exception {
        loggedInBefore(DANA, "Dana2024!", "1000001");
        startApp();
        // LinkedHashMap keeps insertion order, so the paths are visited in the order listed;
        // several aliases map to the same fragment class.
        Map<String, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put("hotapp://PersonalInfo", PersonalInfoFragment.class);
        screens.put("hotapp://PersonalDetails", SubscriberDetailsFragment.class);
        screens.put("hotapp://PersonalDetailsEdit", SubscriberDetailsFragment.class);
        screens.put("hotapp://Invoices", InvoicesFragment.class);
        screens.put("hotapp://Invoice", InvoiceFragment.class);
        screens.put("hotapp://Masseges", MessagesMainFragment.class);
        screens.put("hotapp://MassegesDetails", MessagesMainFragment.class);
        screens.put("hotapp://Settings", SettingFragment.class);
        screens.put("hotapp://TermsOfUse", LegalConditionsFragment.class);
        screens.put("hotapp://LegalCondition", LegalConditionsFragment.class);
        screens.put("hotapp://Applications", ApplicationFragment.class);
        screens.put("hotapp://Guides", GuidesFragment.class);
        screens.put("hotapp://Troubleshooting", TroubleshootingFragment.class);
        screens.put("hotapp://TechnicianBooking", TroubleshootingFragment.class);
        screens.put("hotapp://DeliveryBooking", TroubleshootingFragment.class);
        screens.put("hotapp://Coupon", CouponsListFragment.class);
        screens.put("hotapp://remoteBooking", RemoteBookingMainFragment.class);
        screens.put("hotapp://Moving_EquipmentDetails", MovingMainFragment.class);
        screens.put("hotapp://TechnicianScheduledVisit", TechnicianMainFragment.class);
        screens.put("hotapp://paka", TechnicianMainFragment.class);
        screens.put("hotapp://ServiceCenters", ServiceCenterFragment.class);
        screens.put("hotapp://ContectUs?1", ContactUsFragment.class);
        screens.put("hotapp://ContactUsForm?1", ContactUsFormFragment.class);
        screens.put("hotapp://ContactUsForms?1", ContactUsFormFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> screen : screens.entrySet()) {
            main.navigateToScreen(screen.getKey());
            waitForScreen(screen.getValue());
            // A person stays on a screen until its replies have come; each idle() gives them real time.
            for (int i = 0; i < 8; i++) {
                idle();
            }
            // Returning to the lobby between paths makes every screen open from the same starting
            // point.
            backToLobbyAndWait();
        }
        main.navigateToScreen("hotapp://Lobby");
        idle();
        assertNull(currentScreen());
        // Drains the started activities recorded so far, so that the getNextStartedActivity() in
        // the loop below sees only the intent fired by that deep link.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Map<String, String> outside = new LinkedHashMap<>();
        // Each link should start an outside app with the given intent action rather than open a
        // screen; a bare number behaves like Dial.
        outside.put("hotapp://Dial?0501234567", Intent.ACTION_DIAL);
        outside.put("hotapp://0501234567", Intent.ACTION_DIAL);
        outside.put("hotapp://Sms?0501234567", Intent.ACTION_VIEW);
        outside.put("hotapp://Whatsapp?0501234567", Intent.ACTION_SENDTO);
        outside.put("hotapp://Facebook?https://facebook.example/page", Intent.ACTION_VIEW);
        for (Map.Entry<String, String> app : outside.entrySet()) {
            main.navigateToScreen(app.getKey());
            idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(app.getKey(), started);
            assertEquals(app.getKey(), app.getValue(), started.getAction());
        }
        main.navigateToScreen("hotapp://Whatsapp?050-1234567");
        idle();
        // A number written with a dash is normalised: "050-1234567" drops the dash and the leading
        // 0 and gains the +972 prefix, giving "smsto:+972501234567".
        assertEquals("smsto:+972501234567", shadowOf(main).getNextStartedActivity().getDataString());
        Map<String, Class<?>> popups = new LinkedHashMap<>();
        popups.put("hotapp://Logout", WarningDialog.class);
        popups.put("GreenInvoice", GreenInvoiceDialog.class);
        for (Map.Entry<String, Class<?>> popup : popups.entrySet()) {
            main.navigateToScreen(popup.getKey());
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(popup.getKey(), popup.getValue().isInstance(dialog) && dialog.isShowing());
            // Dismissed so that the next path's dialog becomes the latest one.
            dialog.dismiss();
        }
        main.navigateToScreen("hotapp://Login_Stage3");
        idle();
        // This stage opens no screen; it adds a fragment tagged "multiSites" to the activity.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("multiSites") instanceof LoginMultiSitesFragment);
    }

    private void backToLobbyAndWait() {
        main.backToLobby();
        idle();
        // backToLobby() may finish its work asynchronously, so the helper polls until no screen is
        // left on top.
        waitUntil("the lobby", () -> currentScreen() == null);
    }

    /**
     * Builds the expected tile list from the backend's declaration: items whose user_type equals
     * the given type, plus type 3 items shown to everyone, sorted by order_num.
     */
    private List<String> titlesFor(int userType) throws Exception {
        JSONObject lobby = backend.data().getJSONObject("declaration").getJSONObject("lobbyArr");
        List<JSONObject> items = new ArrayList<>();
        for (Iterator<String> keys = lobby.keys(); keys.hasNext(); ) {
            JSONObject item = lobby.getJSONObject(keys.next());
            if (item.getInt("user_type") == userType || item.getInt("user_type") == 3) {
                items.add(item);
            }
        }
        // optInt treats a missing order_num as 0, so items without one sort first; for example,
        // order_num values 5, 2 and missing come out as missing, 2, 5.
        items.sort((a, b) -> Integer.compare(a.optInt("order_num"), b.optInt("order_num")));
        List<String> titles = new ArrayList<>();
        for (JSONObject item : items) {
            titles.add(item.getString("title"));
        }
        return titles;
    }

    private RecyclerView lobby() {
        RecyclerView lobby = main.findViewById(R.id.main_recycler);
        // The tiles are bound asynchronously, so callers get the list only once at least one child
        // exists.
        waitUntil("the lobby tiles", () -> lobby.getChildCount() > 0);
        return lobby;
    }

    private List<String> tileTitles() {
        RecyclerView lobby = lobby();
        List<String> titles = new ArrayList<>();
        // The RecyclerView only binds holders near the visible area, so each position is scrolled
        // into view and laid out before its holder is looked up.
        for (int i = 0; i < lobby.getAdapter().getItemCount(); i++) {
            lobby.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = lobby.findViewHolderForAdapterPosition(i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_name_textview)).getText().toString());
        }
        return titles;
    }

    private View tile(String title) {
        RecyclerView lobby = lobby();
        for (int i = 0; i < lobby.getAdapter().getItemCount(); i++) {
            lobby.scrollToPosition(i);
            idle();
            View tile = lobby.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares against the CharSequence without converting it first.
            if (title.contentEquals(((TextView) tile.findViewById(R.id.item_name_textview)).getText())) {
                return tile;
            }
        }
        // Fails the test when no tile has the title, so a missing tile is reported by name rather
        // than as a null pointer.
        throw new AssertionError("no tile " + title);
    }

    private String badge(String title) {
        TextView bubble = tile(title).findViewById(R.id.notification_textview);
        // A hidden badge is reported as "" whatever text it still holds.
        return bubble.getVisibility() == View.VISIBLE ? bubble.getText().toString() : "";
    }

    private static void touch(View view) {
        assertNotNull(view);
        long now = SystemClock.uptimeMillis();
        // The press lands at point (1,1), inside the view, and the release follows 50 ms later,
        // which reads as a tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
