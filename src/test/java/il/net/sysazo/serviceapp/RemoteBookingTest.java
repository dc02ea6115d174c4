/*
 * Robolectric tests that drive the remote-booking screen end to end and check both what the UI
 * shows and what ends up in the test backend's recordings for account 1000001. Most tests follow
 * the same order. They log in, optionally book events through the backend, start the app and open
 * the screen by deep link. They then walk its child fragments and the dialogs that ShadowDialog
 * reports. Scenarios are shaped by editing the backend's account JSON before the screen opens.
 * Each step waits with waitUntil instead of assuming that fragment changes, network replies or
 * dialogs appear at once.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingChannelGuideFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingChooseStbFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingFavoritesFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingMainFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingRecordedShowsFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingSearchResultFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingShowFragment;
import il.net.sysazo.serviceapp.popups.LoginDialog;
import il.net.sysazo.serviceapp.popups.RemoteBookingConflictDialog;
import il.net.sysazo.serviceapp.popups.RemoteBookingParentalCodeDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;

/**
 * The tests run on a tall 411x1200dp screen. They count RecyclerView children, which are only the
 * rows actually laid out, so the screen size bounds how many rows they can see and count.
 */
@Config(qualifiers = "w411dp-h1200dp")
public class RemoteBookingTest extends AppTestBase {

    /**
     * Tomorrow's UTC date as eight digits (yyyyMMdd), computed once at class load. Event ids
     * append a four-digit hhmm time to it, as in "EV42-" + TOMORROW + "2200".
     */
    private static final String TOMORROW = LocalDate.now(ZoneOffset.UTC).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);

    /**
     * Reads the live recordings array of the first box of account 1000001, so it reflects bookings
     * made both by the app and by book(). The opt calls yield null on a missing key, which fails
     * the caller with a NullPointerException.
     */
    private JSONArray recordings() {
        return backend.account("1000001").optJSONArray("stbs").optJSONObject(0).optJSONArray("recordings");
    }

    /**
     * Matches a substring of the whole array's JSON text, so any field can match, for example an
     * event id or a "ttl":"title" pair.
     */
    private boolean recorded(String what) {
        return recordings().toString().contains(what);
    }

    /**
     * Books one event straight through the backend, bypassing the UI. Tests use it to create
     * conflicts or recordings the app did not make. The session token is read from the "user_pref"
     * preferences and is empty if none is saved.
     */
    private void book(String eventId) throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", 0).getString("token", "");
        String events = "{\"Events\":[{\"broadcastId\":\"" + eventId + "\",\"RecType\":\"1\",\"ActionType\":\"1\",\"IdPVR\":\"\",\"TaskId\":\"\"}],"
                + "\"UseParentalCode\":\"0\",\"ParentalCode\":\"\"}";
        // The account, box serial and smartcard are fixed to the test account's first box, and the
        // JSON event list is URL-encoded into requestParams.
        post("setBooking", "tokenSession=" + token + "&accountNumber=1000001&stbSerialNumber=SN1001&stbSmartcard=SC1001&methodName=SetBooking&requestParams="
                + URLEncoder.encode(events, "UTF-8"));
    }

    /**
     * The order matters. Login data must exist before book() reads the token, and bookings are
     * made before startApp, so the recordings are already in the backend when the screen first
     * loads.
     */
    private void openRemoteBooking(String... booked) throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        for (String eventId : booked) {
            book(eventId);
        }
        startApp();
        main.navigateToScreen("hotapp://remoteBooking");
        waitForScreen(RemoteBookingMainFragment.class);
    }

    /**
     * The fragment shown in the remote-booking screen's container, or null when no screen is
     * current, such as after backing out to the lobby.
     */
    private Fragment child() {
        return currentScreen() == null ? null : currentScreen().getChildFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Fragment transactions are asynchronous, so this waits for both the right type and a created
     * view; getView stays null until the view exists.
     */
    private <T extends Fragment> T waitForChild(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(child()) && child().getView() != null);
        return type.cast(child());
    }

    /**
     * Waits only until the first row is laid out. Callers that need a certain count wait again
     * themselves.
     */
    private static RecyclerView rows(View parent, int id) {
        RecyclerView list = parent.findViewById(id);
        waitUntil("rows", () -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent dialog is checked, so an older dialog that is still open never
     * satisfies the wait.
     */
    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Every dialog read here keeps its message in the delete_phone_textview view, which is looked
     * up through the window's decor view.
     */
    private static String message(Dialog d) {
        return text(d.getWindow().getDecorView(), R.id.delete_phone_textview);
    }

    /**
     * Idles after the click so that work the click posted to the main looper runs before the test
     * continues.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * Idles between typing and submitting so that work posted by the text change runs first. It
     * does not wait for results; callers do.
     */
    private void search(String key) {
        View search = currentScreen().getView().findViewById(R.id.search_view);
        ((EditText) search.findViewById(R.id.search_edittext)).setText(key);
        idle();
        search.findViewById(R.id.search_button).performClick();
    }

    /**
     * Waits for the favorites lobby's channels first, so the search box belongs to a ready screen.
     * It then waits until more than row results exist and clicks the 0-based row, so row 1 opens
     * the second result.
     */
    private RemoteBookingShowFragment searchAndOpen(String key, int row) {
        rows(waitForChild(RemoteBookingFavoritesFragment.class).getView(), R.id.channels_recyclerview);
        search(key);
        RecyclerView results = rows(waitForChild(RemoteBookingSearchResultFragment.class).getView(), R.id.channels_recyclerview);
        waitUntil("result " + row, () -> results.getChildCount() > row);
        results.getChildAt(row).performClick();
        return waitForChild(RemoteBookingShowFragment.class);
    }

    /**
     * Waits until the user's recorded episodes are loaded, which marks the box login as done,
     * before opening the options menu. The menu's first item opens the recordings list, whose rows
     * live in messages_listview.
     */
    private RecyclerView openRecordings() {
        RemoteBookingFavoritesFragment lobby = waitForChild(RemoteBookingFavoritesFragment.class);
        waitUntil("the box login", () -> UserData.getInstance().getUser().getRecordedEpisodes() != null);
        idle();
        lobby.getView().findViewById(R.id.option_menu_button).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.option_menu_listview);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        return rows(waitForChild(RemoteBookingRecordedShowsFragment.class).getView(), R.id.messages_listview);
    }

    /**
     * Acts on whichever child is shown, so the recordings screen must be open. The first delete
     * tap turns on selection, the row's tick mark selects it, the second tap asks for deletion and
     * the WarningDialog confirms it.
     */
    private void deleteFromList(RecyclerView rows, String title) {
        View list = child().getView();
        list.findViewById(R.id.delete_button).performClick();
        idle();
        rowTitled(rows, title).findViewById(R.id.v_imageview).performClick();
        list.findViewById(R.id.delete_button).performClick();
        click(waitForDialog(WarningDialog.class), R.id.confirm_button);
    }

    /**
     * Strips right-to-left marks (U+200F) before comparing exactly, and looks only at laid-out
     * rows. The AssertionError lets callers use it as a check that a title is still listed.
     */
    private static View rowTitled(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.title_textview).replace("\u200f", "").equals(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Puts the i-th character of code into the i-th digit field. The code needs at least as many
     * characters as there are fields, or substring throws StringIndexOutOfBoundsException.
     */
    private static void enterCode(Dialog d, String code) {
        ViewGroup fields = d.findViewById(R.id.edittext_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            ((EditText) fields.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        click(d, R.id.confirm_button);
    }

    @Test
    public void chooseBoxThenBrowseChannelGuide() throws Exception {
        // Making the second piece of equipment recordable gives the account two boxes, so the
        // choose-box step appears with two rows.
        backend.account("1000001").getJSONArray("equipment").getJSONObject(1).put("Is_Recordable", "Y");
        openRemoteBooking();
        RecyclerView boxes = rows(waitForChild(RemoteBookingChooseStbFragment.class).getView(), R.id.stb_recycler);
        assertEquals(2, boxes.getChildCount());
        boxes.getChildAt(0).performClick();

        RemoteBookingFavoritesFragment lobby = waitForChild(RemoteBookingFavoritesFragment.class);
        rows(lobby.getView(), R.id.channels_recyclerview).getChildAt(0).performClick();

        RemoteBookingChannelGuideFragment guide = waitForChild(RemoteBookingChannelGuideFragment.class);
        // Each channel row holds its own shows RecyclerView, so rows() is applied twice: once for
        // channels and once for the first channel's shows.
        RecyclerView shows = rows(rows(guide.getView(), R.id.channels_recyclerview).getChildAt(0), R.id.shows_recycler);
        String title = text(shows.getChildAt(0), R.id.title_textview).trim();
        shows.getChildAt(0).performClick();

        RemoteBookingShowFragment show = waitForChild(RemoteBookingShowFragment.class);
        // The guide's title may carry right-to-left marks and padding, so both sides are stripped
        // before comparing.
        assertEquals(title.replace("\u200f", "").trim(), text(show.getView(), R.id.title_textview).replace("\u200f", ""));
        assertTrue(text(show.getView(), R.id.channel_textview).contains("Channel 11"));

        // Each back press pops one child: show to guide, guide to favorites. The third leaves the
        // remote-booking screen, so no screen is current.
        main.onBackPressed();
        waitForChild(RemoteBookingChannelGuideFragment.class);
        main.onBackPressed();
        waitForChild(RemoteBookingFavoritesFragment.class);
        main.onBackPressed();
        waitUntil("the lobby", () -> currentScreen() == null);
    }

    @Test
    public void accountWithoutRecordingBoxIsTurnedBack() throws Exception {
        // Changing the first box's model leaves the account with no recordable box, so a warning
        // appears and the screen closes instead of opening.
        backend.account("1000001").getJSONArray("equipment").getJSONObject(0).put("Converter_Model", "HD01");
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://remoteBooking");
        WarningDialog none = waitForDialog(WarningDialog.class);
        assertEquals(Strings.getInstance().getString("RemoteBooking_NoRecordableStb_Message"), message(none));
        waitUntil("the lobby", () -> currentScreen() == null);
    }

    @Test
    public void recommendedSeriesShowsItsEpisodesAndIsRecordedWhole() throws Exception {
        // Opens the first recommended series and waits until its body has more than one child,
        // meaning the episodes have loaded. Recording it then adds one task for the whole series.
        openRemoteBooking();
        RecyclerView series = rows(waitForChild(RemoteBookingFavoritesFragment.class).getView(), R.id.favorites_recyclerview);
        String name = text(series.getChildAt(0), R.id.title_textview).replace("\u200f", "").trim();
        series.getChildAt(0).performClick();
        RemoteBookingShowFragment show = waitForChild(RemoteBookingShowFragment.class);
        ViewGroup chapters = show.getView().findViewById(R.id.body_layout);
        waitUntil("the episodes", () -> chapters.getChildCount() > 1);
        assertEquals(name, text(show.getView(), R.id.title_textview).replace("\u200f", ""));

        show.getView().findViewById(R.id.record_button).performClick();
        click(waitForDialog(WarningDialog.class), R.id.confirm_button);
        // New tasks are appended, so the series task is the last entry, with its title in ttl and
        // "2" in rt.
        JSONObject task = recordings().optJSONObject(recordings().length() - 1);
        assertEquals(name, task.optString("ttl"));
        assertEquals("2", task.optString("rt"));
        assertEquals(Strings.getInstance().getString("RemoteBooking_Series_DeleteButton"), text(show.getView(), R.id.record_button));
    }

    @Test
    public void recordShowSeeItAmongRecordingsThenDeleteIt() throws Exception {
        // Records the first "news" result. The backend then starts with two recordings and gains
        // this one, which explains the counts of 3 before the deletion and 2 after it.
        openRemoteBooking();
        RemoteBookingShowFragment show = searchAndOpen("news", 0);
        String title = text(show.getView(), R.id.title_textview).replace("\u200f", "");
        String recordLabel = text(show.getView(), R.id.record_button);
        show.getView().findViewById(R.id.record_button).performClick();
        WarningDialog done = waitForDialog(WarningDialog.class);
        assertEquals(Strings.getInstance().getString("RemoteBooking_ScheduleSuccess_PopUp_message"), message(done));
        click(done, R.id.confirm_button);
        assertTrue(recorded("\"ttl\":\"" + title + "\""));
        assertFalse(recordLabel.equals(text(show.getView(), R.id.record_button)));

        // Two back presses go from the show to the search results and then to the favorites lobby,
        // which openRecordings waits for.
        main.onBackPressed();
        main.onBackPressed();
        RecyclerView rows = openRecordings();
        assertEquals(3, rows.getChildCount());
        deleteFromList(rows, title);
        waitUntil("the recording deleted", () -> !recorded(title));
        assertEquals(2, recordings().length());
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void recordingsAreListedOldestFirstAcrossMonths() throws Exception {
        // The Bakery moves to 29 May 2025, before Evening News on 3 June.
        recordings().getJSONObject(1).put("ts", 1748548800L).put("te", 1748552400L);
        // The moved recording spans ts to te, 3600 seconds apart (one hour). The list must
        // therefore order by start time, not by array position.
        openRemoteBooking();
        RecyclerView rows = openRecordings();
        waitUntil("both recordings", () -> rows.getChildCount() == 2);
        assertEquals("The Bakery", text(rows.getChildAt(0), R.id.title_textview).replace("\u200f", ""));
    }

    /** With no filter chosen, the recordings show the plain filter picture, not the chosen-filter one. */
    @Test
    public void recordingsOpenWithThePlainFilterPicture() throws Exception {
        openRemoteBooking();
        openRecordings();
        ImageView filter = child().getView().findViewById(R.id.search_button);
        // Compares the resource id that the shown drawable was created from, as recorded by
        // Robolectric's shadow.
        assertEquals(R.drawable.filter, shadowOf(filter.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void conflictAsksParentalCodeThenDeletesChosenAndRecords() throws Exception {
        // Two events booked for 22:00 tomorrow fill the slot. Recording the second "late movie"
        // result (EV41, 21:30) then conflicts with both.
        openRemoteBooking("EV42-" + TOMORROW + "2200", "EV13-" + TOMORROW + "2200");
        RemoteBookingShowFragment show = searchAndOpen("late movie", 1);
        show.getView().findViewById(R.id.record_button).performClick();

        RemoteBookingConflictDialog conflict = waitForDialog(RemoteBookingConflictDialog.class);
        ViewGroup choices = conflict.findViewById(R.id.buttons_container);
        // The conflict dialog offers three choices: the new show and the two booked ones. The
        // third choice, Crime Files (EV13), is the one picked for removal.
        assertEquals(3, choices.getChildCount());
        assertTrue(allText(choices.getChildAt(0)).contains("Late Movie"));
        assertTrue(allText(choices.getChildAt(1)).contains("Night Stories"));
        assertTrue(allText(choices.getChildAt(2)).contains("Crime Files"));
        choices.getChildAt(2).findViewById(R.id.radio_button_image).performClick();
        click(conflict, R.id.confirm_button);

        RemoteBookingParentalCodeDialog code = waitForDialog(RemoteBookingParentalCodeDialog.class);
        assertEquals(View.GONE, code.findViewById(R.id.error_message).getVisibility());
        enterCode(code, "1111");
        // A wrong code makes the app show a fresh parental-code dialog carrying the error. The
        // wait therefore looks for a different dialog, and nothing is deleted yet.
        waitUntil("the code asked again", () -> ShadowDialog.getLatestDialog() != code && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(Strings.getInstance().getString("RemoteBooking_ParentalCode_PopUp_Error_Message"), text(again.getWindow().getDecorView(), R.id.error_message));
        assertTrue(recorded("EV13-" + TOMORROW + "2200"));

        // With the accepted code, the new show is recorded, the unchosen EV42 stays and EV13 is
        // removed.
        enterCode(again, "1234");
        WarningDialog done = waitForDialog(WarningDialog.class);
        assertEquals(Strings.getInstance().getString("RemoteBooking_ScheduleSuccess_PopUp_message"), message(done));
        assertTrue(recorded("EV41-" + TOMORROW + "2130"));
        assertTrue(recorded("EV42-" + TOMORROW + "2200"));
        assertFalse(recorded("EV13-" + TOMORROW + "2200"));
    }

    @Test
    public void searchShowsResultsOrSaysNoneFound() throws Exception {
        openRemoteBooking();
        // Opens the third result (row 2). An empty search ("zzz") then reuses the results fragment
        // and shows its no-result layout instead of rows.
        RemoteBookingShowFragment show = searchAndOpen("sport", 2);
        assertTrue(text(show.getView(), R.id.title_textview).toLowerCase().contains("sport"));

        search("zzz");
        View none = waitForChild(RemoteBookingSearchResultFragment.class).getView().findViewById(R.id.no_result_layout);
        waitUntil("no results", () -> none.getVisibility() == View.VISIBLE);
        // allText puts a space after each text, so the message and the typed key come out as
        // "message zzz " and are trimmed.
        assertEquals(Strings.getInstance().getString("RemoteBooking_SearchResults_noResult_message") + " zzz", allText(none).trim());
    }

    @Test
    public void autocompleteFindsAiringsOfASeriesOrOpensAChannel() throws Exception {
        openRemoteBooking();
        rows(waitForChild(RemoteBookingFavoritesFragment.class).getView(), R.id.channels_recyclerview);
        // A series suggestion ("Crime") opens search results listing only that series' airings. A
        // channel suggestion ("Drama") opens that channel's guide, with its logo shown on the
        // screen.
        suggestion("Crime").performClick();
        RecyclerView airings = rows(waitForChild(RemoteBookingSearchResultFragment.class).getView(), R.id.channels_recyclerview);
        waitUntil("the airings", () -> airings.getChildCount() > 1);
        for (int i = 0; i < airings.getChildCount(); i++) {
            assertTrue(text(airings.getChildAt(i), R.id.title_textview).contains("Crime Files"));
        }

        suggestion("Drama").performClick();
        RemoteBookingChannelGuideFragment guide = waitForChild(RemoteBookingChannelGuideFragment.class);
        rows(rows(guide.getView(), R.id.channels_recyclerview).getChildAt(0), R.id.shows_recycler);
        assertEquals(View.VISIBLE, currentScreen().getView().findViewById(R.id.channel_logo_imageview).getVisibility());
    }

    /**
     * Waits until the autocomplete adapter has items before typing. It then waits until the first
     * shown row contains the typed text, so the row returned matches the input.
     */
    private View suggestion(String typed) {
        View search = currentScreen().getView().findViewById(R.id.search_view);
        RecyclerView suggestions = search.findViewById(R.id.search_recyclerview);
        waitUntil("the autocomplete list", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.search_edittext)).setText(typed);
        waitUntil("suggestions", () -> suggestions.getChildCount() > 0 && allText(suggestions.getChildAt(0)).contains(typed));
        return suggestions.getChildAt(0);
    }

    @Test
    public void lockedRecordingIsNotDeletedWithoutTheCode() throws Exception {
        // Night Stories (EV42) is booked in advance. Deleting it from the list brings up a
        // WarningDialog, and both the row and the backend entry remain afterwards.
        openRemoteBooking("EV42-" + TOMORROW + "2200");
        RecyclerView rows = openRecordings();
        deleteFromList(rows, "Night Stories");
        waitForDialog(WarningDialog.class);
        rowTitled(rows, "Night Stories");
        assertTrue(recorded("EV42-" + TOMORROW + "2200"));
    }

    @Test
    public void refusedRecordingShowsWhy() throws Exception {
        openRemoteBooking();
        RemoteBookingShowFragment show = searchAndOpen("sport night", 1);
        // The event is booked behind the app's back after the show is opened, so the app's record
        // request is refused as already recorded.
        book("EV55-" + TOMORROW + "2100");
        show.getView().findViewById(R.id.record_button).performClick();
        WarningDialog twice = waitForDialog(WarningDialog.class);
        assertEquals(Strings.getInstance().getString("RemoteBooking_ScheduleSuccess_PopUp_AllreadyRecorded_message"), message(twice));
        click(twice, R.id.confirm_button);

        // Setting disk_hours to 1 makes the next booking fail with the disk-full message. The
        // count stays at 3: two seeded recordings plus EV55.
        backend.account("1000001").getJSONArray("stbs").getJSONObject(0).put("disk_hours", 1);
        main.onBackPressed();
        rows(waitForChild(RemoteBookingSearchResultFragment.class).getView(), R.id.channels_recyclerview).getChildAt(0).performClick();
        waitForChild(RemoteBookingShowFragment.class).getView().findViewById(R.id.record_button).performClick();
        assertEquals("The box's disk is full", message(waitForDialog(WarningDialog.class)));
        assertEquals(3, recordings().length());
    }

    @Test
    public void boxIsLoggedInAgainEveryQuarterHourAndTheListFollowsIt() throws Exception {
        openRemoteBooking();
        RecyclerView rows = openRecordings();
        assertEquals(2, rows.getChildCount());
        book("EV55-" + TOMORROW + "2100");
        // Advancing the main looper by 15 minutes runs the app's periodic box login. The refreshed
        // list then picks up the recording made outside the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitUntil("the recording made elsewhere", () -> rows.getChildCount() == 3);
        rowTitled(rows, "Sport Night");
    }

    @Test
    public void guestIsAskedToLogInFirst() throws Exception {
        // A returning user who is not logged in gets the login dialog, and no remote-booking child
        // fragment is created until login succeeds.
        returningUser();
        startApp();
        main.navigateToScreen("hotapp://remoteBooking");
        waitForDialog(LoginDialog.class);
        assertEquals(null, child());
        logInWithEmail("yossi.cohen@example.com", "Yossi2024");
        waitUntil("the login", () -> UserData.getInstance().getUser() != null && !main.getLoginDialog().isShowing());
    }

    /**
     * Depth-first concatenation of every TextView's text in child order, each followed by a space.
     * Views that are neither text nor groups add nothing. For example, a group with TextViews "a"
     * and "b" gives "a b ".
     */
    private static String allText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }
}
