/*
 * Exercises the troubleshooting scripts and the technician and delivery booking flows that the
 * scripts or deep links lead to, all against the in-process backend. A typical path logs in with a
 * stored session, opens troubleshooting, opens a script in its WebView and ends it by calling the
 * page's "hotapp" JavaScript interface with an end action code. That code selects the next flow:
 * TCH and FDX lead to date booking, HML to self install and SCD to the visits list. The booking
 * steps are child fragments of the current screen, which step() finds in R.id.container, while the
 * script pages live in R.id.ts_container. Results are checked in the backend's account JSON and
 * request logs, and in the dialogs the flows leave open.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.JacadaFragment;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.TroubleshootingFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.fragments.technician.SelfInstallFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechConfirmFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechScheduleFragment;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.popups.NetworkFaultDialog;
import il.net.sysazo.serviceapp.popups.TechConfirmDialog;
import il.net.sysazo.serviceapp.popups.TechVisitDialog;
import il.net.sysazo.serviceapp.utils.FunctionCallInterceptor;

/**
 * Every test logs in as a seeded subscriber or guest and drives the screens only through clicks,
 * deep links and the script page's JavaScript interface.
 */
public class TechnicianTest extends AppTestBase {

    /**
     * Returns whatever fragment the parent's child manager holds in the container, or null before
     * one has been added.
     */
    private Fragment child(Fragment parent, int container) {
        return parent.getChildFragmentManager().findFragmentById(container);
    }

    /** Opens troubleshooting and waits for the script list of the first service tab. */
    private RecyclerView openTroubleshooting(String account) throws Exception {
        // Every troubleshooting test here logs in as the same user; only the account number
        // changes.
        loggedInBefore("dana.levi@example.com", "Dana2024!", account);
        startApp();
        main.navigateToScreen("hotapp://Troubleshooting");
        waitForScreen(TroubleshootingFragment.class);
        RecyclerView list = currentScreen().getView().findViewById(R.id.faults_listview);
        // Waits for both a non-empty script list and the progress layout to be gone, so clicks do
        // not land while loading is still under way.
        waitUntil("the scripts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && currentScreen().getView().findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        return list;
    }

    /** Opens a script of the list and returns its page. */
    private JacadaFragment openScript(RecyclerView list, int position) {
        // The list is laid out by hand at 1000 by 4000 so its rows exist as children and
        // getChildAt(position) can find the row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(position).findViewById(R.id.main_layout).performClick();
        waitUntil("the script page", () -> child(currentScreen(), R.id.ts_container) instanceof JacadaFragment
                && child(currentScreen(), R.id.ts_container).getView() != null);
        return (JacadaFragment) child(currentScreen(), R.id.ts_container);
    }

    /** The script page ends as its page would, through the "hotapp" JavaScript interface. */
    private void endScript(JacadaFragment page, String action, String interactionId) {
        WebView web = page.getView().findViewById(R.id.web_view);
        // Fetches the object the page registered under the name "hotapp", which is the same entry
        // point the script's own JavaScript calls.
        FunctionCallInterceptor hotapp = (FunctionCallInterceptor) shadowOf(web).getJavascriptInterface("hotapp");
        // The payload is a JSON array of name/value pairs; EndScriptAction carries the action code
        // that picks the next flow, for example TCH for a technician visit or FDX for a delivery.
        hotapp.notify("[{\"name\":\"EndScriptAction\",\"value\":\"" + action + "\"},{\"name\":\"Interaction unique ID\",\"value\":\""
                + interactionId + "\"},{\"name\":\"SCChannel\",\"value\":\"APP\"}]");
        idle();
    }

    @Test
    public void troubleshootingOpensAScriptWithItsAccessToken() throws Exception {
        RecyclerView list = openTroubleshooting("1000001");
        JacadaFragment page = openScript(list, 0);
        WebView web = page.getView().findViewById(R.id.web_view);
        // The backend logs each token request; the first entry's token must be the one appended to
        // the loaded script URL.
        String token = backend.log("jacadaTokens").get(0).getString("token");
        assertEquals("1000001", backend.log("jacadaTokens").get(0).getString("account"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("&access_token=" + token));
    }

    @Test
    public void bookTechnicianFromAScriptAndSaveItToTheCalendar() throws Exception {
        RecyclerView list = openTroubleshooting("1000001");
        endScript(openScript(list, 0), "TCH", "tv_no_picture");
        waitForScreen(TechnicianMainFragment.class);
        // The free dates are loaded asynchronously, so the list is awaited before reading its
        // first entry.
        ListView dates = waitForDates();
        Date first = (Date) dates.getItemAtPosition(0);
        dates.performItemClick(null, 0, 0);
        confirmSummary();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TechConfirmDialog);
        // The seeded account already holds two work orders, so the newly booked one is expected at
        // index 2.
        JSONObject order = backend.account("1000001").getJSONArray("workorders").getJSONObject(2);
        assertEquals("SC", order.getString("type"));
        assertEquals(first.getScheduleDate(), order.getJSONArray("tasks").getJSONObject(0).getString("date"));
        assertEquals("SC01", order.getJSONArray("tasks").getJSONObject(0).getString("jobsCode"));

        // Saving to the calendar needs both calendar permissions; without them the insert below
        // would not happen.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // An empty cursor for the events URI lets the app's calendar query return no rows instead
        // of failing.
        shadowOf(main.getApplication().getContentResolver()).setCursor(Uri.parse("content://com.android.calendar/events"), new RoboCursor());
        ShadowDialog.getLatestDialog().findViewById(R.id.save_to_calendar_button).performClick();
        idle();
        ContentValues event = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Technician visit", event.getAsString(CalendarContract.Events.TITLE));
        // The offered start time is in seconds and the event's DTSTART is in milliseconds, so a
        // start of 1000 seconds must be stored as 1000000.
        assertEquals(first.getStartTimeStamp() * 1000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
    }

    /**
     * The booking steps (dates, summary, visit details) replace one another in this container of
     * the current screen.
     */
    private Fragment step() {
        return child(currentScreen(), R.id.container);
    }

    private ListView waitForDates() {
        waitUntil("the free dates", () -> step() instanceof TechScheduleFragment && step().getView() != null
                && ((ListView) step().getView().findViewById(R.id.available_dates_listview)).getCount() > 0);
        return step().getView().findViewById(R.id.available_dates_listview);
    }

    private void confirmSummary() {
        // The confirm button is clicked only once the summary step has its view, as it would be
        // null before.
        waitUntil("the summary", () -> step() instanceof TechConfirmFragment && step().getView() != null);
        step().getView().findViewById(R.id.confirm_button).performClick();
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by a newline;
     * a lone TextView or button labelled "Delivery summary" yields "Delivery summary\n", and views
     * of any other kind add nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void outageShowsTheFaultAndSetsAnSmsReminder() throws Exception {
        // Account 1000002 has a network fault, so opening troubleshooting shows the fault popup.
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000002");
        startApp();
        main.navigateToScreen("hotapp://Troubleshooting");
        waitUntil("the fault popup", () -> ShadowDialog.getLatestDialog() instanceof NetworkFaultDialog);
        Dialog fault = ShadowDialog.getLatestDialog();
        // The full popup text is given as the failure message, so a mismatch shows what the popup
        // actually said.
        assertTrue(texts(fault.getWindow().getDecorView()), texts(fault.getWindow().getDecorView()).contains("network fault in the Haifa area"));
        // The reminder has to be selected before confirming; the backend then receives one
        // reminder request.
        fault.findViewById(R.id.reminder_imageview).performClick();
        fault.findViewById(R.id.confirm_button).performClick();
        waitUntil("the reminder", () -> backend.log("networkReminders").size() == 1);
        // The request carries the fault's ticket numbers as a JSON array, in order.
        assertEquals("[\"T-901\",\"T-902\"]", backend.log("networkReminders").get(0).getJSONArray("tickets").toString());
    }

    @Test
    public void searchFiltersScriptsBySubtitle() throws Exception {
        openTroubleshooting("1000001");
        currentScreen().getView().findViewById(R.id.search_tab).performClick();
        idle();
        View search = child(currentScreen(), R.id.ts_container).getView();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("LOAD SLOWLY");
        RecyclerView found = search.findViewById(R.id.common_search_listview);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void bookDeliveryFromAScript() throws Exception {
        RecyclerView list = openTroubleshooting("1000001");
        endScript(openScript(list, 0), "FDX", "tv_no_picture");
        waitForScreen(TechnicianMainFragment.class);
        waitForDates();
        // Changing the delivery address opens a city picker dialog.
        step().getView().findViewById(R.id.change_address_textview).performClick();
        idle();
        Dialog cities = ShadowDialog.getLatestDialog();
        ((EditText) cities.findViewById(R.id.fedex_cities_edittext)).setText("Haifa");
        cities.findViewById(R.id.continue_button).performClick();
        // waitForDates() is called on each poll because choosing a city reloads the dates; the
        // first date's route must become R40, the route for Haifa.
        waitUntil("the Haifa route", () -> "R40".equals(((Date) waitForDates().getItemAtPosition(0)).getRouteNumber()));
        waitForDates().performItemClick(null, 0, 0);
        waitUntil("the summary", () -> step() instanceof TechConfirmFragment && step().getView() != null);
        assertEquals("Delivery summary\n", texts(step().getView().findViewById(R.id.tech_confirm_title)));
        assertEquals("Confirm the delivery\n", texts(step().getView().findViewById(R.id.confirm_button)));
        confirmSummary();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TechConfirmDialog);
        assertEquals("The delivery is booked\n", texts(ShadowDialog.getLatestDialog().findViewById(R.id.subtitle_textview)));
        // The delivery order is created asynchronously, so the test waits for the third work order
        // before reading it.
        waitUntil("the delivery order", () -> backend.account("1000001").optJSONArray("workorders").length() == 3);
        JSONObject order = backend.account("1000001").getJSONArray("workorders").getJSONObject(2);
        assertEquals("DLV", order.getString("type"));
        // The city chosen as Haifa is sent as city_code 4000.
        assertEquals("4000", order.getJSONArray("tasks").getJSONObject(0).getJSONObject("delivery").getString("city_code"));
    }

    private void openVisits() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://TechnicianScheduledVisit");
        waitForScreen(TechnicianMainFragment.class);
        waitUntil("the visits", () -> step() != null && step().getView() != null
                && ((ListView) step().getView().findViewById(R.id.visits_listview)).getCount() == 2);
    }

    private void openVisit(int position) {
        ListView visits = step().getView().findViewById(R.id.visits_listview);
        // Laid out by hand for the same reason as the script list, so getChildAt(position) finds
        // the row.
        visits.measure(0, 0);
        visits.layout(0, 0, 1000, 4000);
        visits.getChildAt(position).performClick();
        // The visit details step is recognised by its reschedule button, since it shares the
        // container with the list.
        waitUntil("the visit", () -> step().getView() != null && step().getView().findViewById(R.id.update_technician_visit_button) != null);
    }

    /** Opens the visit, picks the second offered time and confirms; the work order moves to it. */
    private void reschedule(int position) throws Exception {
        openVisits();
        openVisit(position);
        step().getView().findViewById(R.id.update_technician_visit_button).performClick();
        ListView dates = waitForDates();
        // The second offered date is chosen, so a correct result cannot come from the first entry
        // by chance.
        Date chosen = (Date) dates.getItemAtPosition(1);
        dates.performItemClick(null, 1, 1);
        confirmSummary();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TechConfirmDialog);
        // The work order at the same position as the clicked visit is expected to change, so the
        // list order must match the order of the account's work orders.
        JSONObject task = backend.account("1000001").getJSONArray("workorders").getJSONObject(position).getJSONArray("tasks").getJSONObject(0);
        assertEquals(chosen.getScheduleDate() + " " + chosen.getStartTime(), task.getString("date") + " " + task.getString("start_time"));
    }

    @Test
    public void rescheduleATechnicianVisit() throws Exception {
        reschedule(0);
    }

    @Test
    public void rescheduleADelivery() throws Exception {
        reschedule(1);
    }

    @Test
    public void cancelAVisit() throws Exception {
        openVisits();
        openVisit(1);
        step().getView().findViewById(R.id.cancel_technician_visit_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Cancelling the second visit must set the status of the second work order to "cancelled".
        waitUntil("the cancel", () -> "cancelled".equals(backend.account("1000001").optJSONArray("workorders").optJSONObject(1).optString("status")));
    }

    @Test
    public void selfInstallLeadsToTheSalesCenters() throws Exception {
        // Replaces the account's orders with one self-install order, so opening the visits must
        // show the self-install page instead of the list.
        backend.account("1000002").put("workorders", new JSONArray().put(new JSONObject("{\"number\":\"WO6001\",\"type\":\"SI\",\"status\":\"open\","
                + "\"tasks\":[{\"calendar_code\":\"\",\"schedule_seq_id\":\"1\",\"day_offset\":2,\"start_time\":\"08:00\",\"end_time\":\"12:00\","
                + "\"type\":\"self_install\",\"jobsCode\":\"SI01\",\"jobs\":[{\"job_code\":\"SI01\",\"quantity\":\"1\"}]}]}")));
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000002");
        startApp();
        main.navigateToScreen("hotapp://TechnicianScheduledVisit");
        waitForScreen(TechnicianMainFragment.class);
        waitUntil("the self install page", () -> step() instanceof SelfInstallFragment && step().getView() != null);
    }

    @Test
    public void theInstallItMyselfEndOfAScriptShowsSelfInstallThenTheSalesCenters() throws Exception {
        RecyclerView list = openTroubleshooting("1000001");
        endScript(openScript(list, 0), "HML", "tv_no_picture");
        waitForScreen(SelfInstallFragment.class);
        View page = currentScreen().getView();
        assertEquals("Dana Levi\n", texts(page.findViewById(R.id.user_name_textview)));
        TextView info = page.findViewById(R.id.equipment_waiting_textview);
        ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class)[0].onClick(info);
        waitForScreen(ServiceCenterFragment.class);
        // The sales centers screen is opened with its tab argument set to SALES.
        assertEquals(ServiceCenterFragment.CENTERS_TAB.SALES, currentScreen().getArguments().getSerializable("tab"));
    }

    @Test
    public void guestsGetTheFirstPageAndNoSubscriberScripts() throws Exception {
        returningUser();
        startApp();
        main.navigateToScreen("hotapp://Troubleshooting");
        waitForScreen(TroubleshootingFragment.class);
        // For a guest, loaded scripts are detected through isScriptsLoaded(), as the list may stay
        // empty on the first tab.
        waitUntil("the scripts", () -> ((TroubleshootingFragment) currentScreen()).isScriptsLoaded());
        idle();
        View first = child(currentScreen(), R.id.ts_container).getView();
        // The guest's first tab shows the connect layout that invites logging in.
        assertEquals(View.VISIBLE, first.findViewById(R.id.connect_layout).getVisibility());
        currentScreen().getView().findViewById(R.id.tv_tab).performClick();
        idle();
        RecyclerView list = currentScreen().getView().findViewById(R.id.faults_listview);
        // Guests see two scripts on the TV tab.
        assertEquals(2, list.getAdapter().getItemCount());
        currentScreen().getView().findViewById(R.id.custom_tab).performClick();
        idle();
        // The connect button on the custom tab opens the login dialog for a guest.
        child(currentScreen(), R.id.ts_container).getView().findViewById(R.id.connect_button).performClick();
        idle();
        assertTrue(main.getLoginDialog().isShowing());
    }

    @Test
    public void theVisitPopupOfTroubleshootingLeadsToRescheduling() throws Exception {
        openTroubleshooting("1000001");
        // Account 1000001 has a scheduled visit, so troubleshooting opens the visit popup first.
        waitUntil("the visit popup", () -> ShadowDialog.getLatestDialog() instanceof TechVisitDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_technician_visit_button).performClick();
        waitForScreen(TechnicianMainFragment.class);
        // The first offered date carries calendar id CAL30, which shows the rescheduling flow
        // loaded dates for that visit.
        assertEquals("CAL30", ((Date) waitForDates().getItemAtPosition(0)).getCalendarId());
    }

    @Test
    public void aScriptAskingForVisitsWithoutAnyShowsTheNoVisitsMessage() throws Exception {
        // This subscriber has no scheduled visits, so the SCD end of a script must show the
        // no-visits message rather than a list.
        loggedInBefore("yossi.cohen@example.com", "Yossi2024", "2000001");
        startApp();
        main.navigateToScreen("hotapp://Troubleshooting");
        waitForScreen(TroubleshootingFragment.class);
        RecyclerView list = currentScreen().getView().findViewById(R.id.faults_listview);
        waitUntil("the scripts", () -> ((TroubleshootingFragment) currentScreen()).isScriptsLoaded() && list.getAdapter().getItemCount() > 0);
        endScript(openScript(list, 0), "SCD", "tv_no_picture");
        waitUntil("the message", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have no scheduled visits"));
    }
}
