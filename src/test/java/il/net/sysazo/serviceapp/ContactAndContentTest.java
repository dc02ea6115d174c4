/*
 * Drives the running app under Robolectric to check the contact, content and coupon screens end to
 * end against the test backend. Each test first sets the stored user state with returningUser or
 * loggedInBefore, calls startApp, and then either opens a screen by app path through open or taps
 * a lobby tile. The helpers collect the visible texts under a view, find a RecyclerView row by one
 * of its texts, and click a channel row until an activity start is queued on the main activity or
 * the form screen is shown. Assertions read both the UI and the backend's logs, so each request
 * the app sends is checked by the fields the backend stored.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import il.net.sysazo.serviceapp.fragments.ApplicationFragment;
import il.net.sysazo.serviceapp.fragments.CommercialFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFormFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFragment;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponItemFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.fragments.GuidesFragment;
import il.net.sysazo.serviceapp.fragments.LegalConditionsFragment;
import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.popups.LoginDialog;

/** Contact channels and form, service centers, legal texts, guides, applications, the ad and coupons. */
public class ContactAndContentTest extends AppTestBase {

    /**
     * Depth-first walk that adds the text of each visible TextView under view, view itself
     * included. EditText is a TextView, so typed field values are collected as well. Visibility is
     * checked only on the TextView itself, so a visible TextView inside a hidden parent is still
     * collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Strips the U+200E and U+200F direction marks so that assertions can compare plain
            // strings such as "Contact us".
            texts.add(((TextView) view).getText().toString().replaceAll("[\u200e\u200f]", ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Builds a new list on each call, so a contains check on one subtree never sees texts gathered
     * from another.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private View screenView() {
        return currentScreen().getView();
    }

    /**
     * Looks the list up before it is filled and then waits for at least one laid-out child,
     * because rows arrive after an asynchronous load. The wait counts attached child views, not
     * adapter items.
     */
    private RecyclerView filledList(int id) {
        RecyclerView list = screenView().findViewById(id);
        waitUntil("the list", () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Only rows that are currently laid out are searched, so an item scrolled out of view is not
     * found. The failure message lists every visible text in the list, which shows what was there
     * instead.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * The wait accepts either outcome because app channels queue an activity start, while the form
     * channel replaces the screen. getNextStartedActivity consumes the queued intent, so
     * consecutive calls each get their own intent, and the form case returns null.
     */
    private Intent clickChannel(RecyclerView list, String title) {
        rowWith(list, title).findViewById(R.id.main_layout).performClick();
        waitUntil(title + " to open", () -> shadowOf(main).peekNextStartedActivity() != null
                || currentScreen() instanceof ContactUsFormFragment);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Captures the screen shown before navigating, so the wait ends only once navigation has
     * replaced it. Without this, waitForScreen would pass at once if a screen of the same class
     * were already showing.
     */
    private void open(String path, Class<? extends Fragment> screen) {
        Fragment before = currentScreen();
        main.navigateToScreen(path);
        waitUntil(path, () -> currentScreen() != before);
        waitForScreen(screen);
    }

    @Test
    public void contactUsTileShowsTheChannelsAndEachOpensItsApp() {
        returningUser();
        startApp();
        RecyclerView lobby = main.findViewById(R.id.main_recycler);
        waitUntil("the lobby", () -> lobby.getChildCount() > 0);
        View tile = rowWith(lobby, "Contact us").findViewById(R.id.main_layout);
        // Sends a raw down/up touch pair at (5, 5), 50 ms apart, so the tile's touch handling runs
        // instead of only its click listener.
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitForScreen(ContactUsFragment.class);
        assertEquals("Contact us", ((TextView) screenView().findViewById(R.id.title_textview)).getText().toString());
        RecyclerView channels = filledList(R.id.contact_us_recyclerview);

        Intent dial = clickChannel(channels, "Call us");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:035550000", dial.getDataString());
        // The first channel click also logs a channelForms entry with the case code, which is
        // checked right after the dial intent.
        assertEquals("5001", backend.log("channelForms").get(0).optString("case_code"));
        assertEquals("sms:0505550000", clickChannel(channels, "SMS").getDataString());
        // WhatsApp is reached through an smsto URI aimed at the WhatsApp package, with the number
        // in international form. The SMS channel uses the local form.
        Intent whatsApp = clickChannel(channels, "WhatsApp");
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("smsto:+972505550000", whatsApp.getDataString());
        Intent facebook = clickChannel(channels, "Facebook");
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/serviceprovider", facebook.getDataString());
    }

    @Test
    public void formChannelOpensTheFormThatSendsTheRequest() throws Exception {
        // A stored session for this account lets the form prefill the first name, which is
        // asserted below.
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        open("hotapp://ContectUs?4", ContactUsFragment.class);
        // The returned intent is null here because the form channel starts no activity; the screen
        // change is what ended the wait.
        clickChannel(filledList(R.id.contact_us_recyclerview), "Write to us");
        waitForScreen(ContactUsFormFragment.class);
        View form = screenView();
        assertEquals("Service", ((TextView) form.findViewById(R.id.subject_textview)).getText().toString());
        assertEquals("Billing question", ((TextView) form.findViewById(R.id.sub_subject_textview)).getText().toString());
        assertEquals("Dana", ((EditText) form.findViewById(R.id.first_name_edittext)).getText().toString());
        ((EditText) form.findViewById(R.id.message_edittext)).setText("Why is my bill higher?");
        form.findViewById(R.id.send_button).performClick();
        waitUntil("the form to be stored", () -> !backend.log("contactForms").isEmpty());
        JSONObject stored = backend.log("contactForms").get(0);
        assertEquals("5001", stored.optString("case_code"));
        assertEquals("1000001", stored.optString("account"));
        assertEquals("Why is my bill higher?", stored.optString("message"));
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you, your request was sent"));
    }

    @Test
    public void formWithABadValueShowsTheFieldMessageAndSendsNothing() {
        returningUser();
        startApp();
        // A returning guest opens the form directly by path, so the test types the identity fields
        // itself.
        open("hotapp://ContactUsForm?1", ContactUsFormFragment.class);
        View form = screenView();
        ((EditText) form.findViewById(R.id.first_name_edittext)).setText("Avi");
        ((EditText) form.findViewById(R.id.last_name_editext)).setText("Bar");
        ((EditText) form.findViewById(R.id.id_edittext)).setText("12345");
        ((EditText) form.findViewById(R.id.phone_edittext)).setText("0501234567");
        form.findViewById(R.id.send_button).performClick();
        // A plain idle is enough because validation runs before any request is made; the empty
        // contactForms log confirms that nothing was sent.
        idle();
        assertEquals("This field is required", String.valueOf(((EditText) form.findViewById(R.id.message_edittext)).getError()));
        assertEquals("This value is not valid", String.valueOf(((EditText) form.findViewById(R.id.id_edittext)).getError()));
        assertTrue(backend.log("contactForms").isEmpty());
    }

    @Test
    public void serviceCentersShowCallCentersBranchesAndSearchByCity() {
        returningUser();
        startApp();
        open("hotapp://ServiceCenters", ServiceCenterFragment.class);
        // The tabs refill this same RecyclerView, so the list reference stays valid across both
        // tab clicks.
        RecyclerView list = filledList(R.id.service_center_recyclerview);
        assertTrue(texts(rowWith(list, "Customer service")).contains("*1234"));
        // A business row carries two numbers, and both must appear in its texts.
        assertTrue(texts(rowWith(list, "Business customers")).containsAll(List.of("*1235", "*1237")));
        screenView().findViewById(R.id.sales_tab).performClick();
        idle();
        assertNotNull(rowWith(list, "Haifa"));
        screenView().findViewById(R.id.search_tab).performClick();
        ((EditText) screenView().findViewById(R.id.search_edittext)).setText("Netanya");
        idle();
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).contains("Weizmann 3"));
    }

    @Test
    public void termsOfUseShowTheServedText() {
        returningUser();
        startApp();
        open("hotapp://TermsOfUse", LegalConditionsFragment.class);
        // The terms text is served by the backend, so the test waits for its heading rather than
        // checking at once.
        waitUntil("the terms", () -> texts(screenView()).contains("Terms of use"));
    }

    @Test
    public void guidesLoadTheGuidesPage() {
        returningUser();
        startApp();
        open("hotapp://Guides", GuidesFragment.class);
        WebView web = screenView().findViewById(R.id.guides_webview);
        // The expected URL is derived from the API URL. For example, "base/api/" loses "/api/" to
        // give "base", and "/web/guides#!main" is then appended.
        assertEquals(backend.apiUrl().replace("/api/", "") + "/web/guides#!main", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void applicationsOpenTheRemoteApp() {
        returningUser();
        startApp();
        open("hotapp://Applications", ApplicationFragment.class);
        // The click starts the activity synchronously, so the next started activity is read
        // without a wait.
        screenView().findViewById(R.id.remote_layout).performClick();
        assertEquals("Our apps for your devices", ((TextView) screenView().findViewById(R.id.application_title)).getText().toString());
        Intent remote = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.remote", remote.getDataString());
    }

    @Test
    public void theAdLinkOpensItsScreen() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        // With a logged-in user, start-up shows the ad screen first; tapping its image navigates
        // to the coupons list.
        waitForScreen(CommercialFragment.class);
        screenView().findViewById(R.id.commercial_imageview).performClick();
        waitForScreen(CouponsListFragment.class);
    }

    @Test
    public void couponsListTheAccountsCouponsAndLogTheBuyClick() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        open("hotapp://Coupon", CouponsListFragment.class);
        RecyclerView list = filledList(R.id.coupons_recycler_view);
        rowWith(list, "1+1 at the cinema").performClick();
        idle();
        // The coupon details open in the list screen's child container instead of replacing the
        // screen, so they are found through the child fragment manager.
        Fragment item = currentScreen().getChildFragmentManager().findFragmentById(R.id.coupons_container);
        assertTrue(item instanceof CouponItemFragment);
        View details = item.getView();
        // The code is loaded after the details fragment appears, so the test waits for it before
        // checking the title.
        waitUntil("the coupon code", () -> texts(details).contains("CPN-4411"));
        assertTrue(texts(details).contains("1+1 at the cinema"));
        details.findViewById(R.id.copy_code_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CPN-4411", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        details.findViewById(R.id.buy_button).performClick();
        idle();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        waitUntil("the purchase log", () -> !backend.log("couponPurchases").isEmpty());
        // The buy click both opens a VIEW intent and logs a purchase; comparing the logged URL to
        // the intent's data ties the two together.
        assertEquals(buy.getDataString(), backend.log("couponPurchases").get(0).optString("url"));
        details.findViewById(R.id.pdf_button).performClick();
        View pdf = details.findViewById(R.id.coupon_pdf_view);
        // The terms PDF view becomes visible only after its content loads, hence the wait.
        waitUntil("the terms PDF", () -> pdf.getVisibility() == View.VISIBLE);
    }

    /** After a logout the coupons screen lists none of the earlier account's coupons. */
    @Test
    public void couponsOfAnAccountAreGoneAfterItsLogout() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        open("hotapp://Coupon", CouponsListFragment.class);
        filledList(R.id.coupons_recycler_view);
        main.navigateToScreen("hotapp://Logout");
        // Logout raises a confirmation dialog synchronously, so the latest dialog is the one to
        // confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil("the logout", () -> UserData.getInstance().getUser() == null);
        open("hotapp://Coupon", CouponsListFragment.class);
        RecyclerView list = screenView().findViewById(R.id.coupons_recycler_view);
        // Either no adapter or an empty one counts as a pass, since both mean that none of the
        // earlier account's coupons are listed.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void couponsAskAGuestToLogIn() {
        returningUser();
        startApp();
        open("hotapp://Coupon", CouponsListFragment.class);
        // For a guest the coupons screen still opens, and then shows the login dialog over it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}
