/*
 * Tests the personal area screens. Each test either logs in or starts as a returning user, opens a
 * screen by its URI and waits for data that arrives later before asserting. Subscriber details put
 * a PersonalDetailsMainFragment inside SubscriberDetailsFragment. detailsChild searches that inner
 * fragment's children for the visible one of a given type. Results are checked on screen, in
 * dialogs found through ShadowDialog, in the intents of started activities, and in the backend's
 * account JSON and request logs.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.PersonalDetailsEditFragment;
import il.net.sysazo.serviceapp.fragments.PersonalDetailsMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.SubscriberDetailsFragment;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.popups.GreenInvoiceDialog;
import il.net.sysazo.serviceapp.popups.LoginDialog;
import il.net.sysazo.serviceapp.popups.PackageDialog;
import il.net.sysazo.serviceapp.popups.VodDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.views.EquipmentView;

/** Personal area, subscriber details (display and edit), green invoice, personal links, VOD and remote control. */
public class PersonalAreaTest extends AppTestBase {

    /**
     * Sets up a login for the given account and then starts the app. The green invoice tests use
     * 1000001, which has an e-mail, and 1000002, which does not.
     */
    private void startAs(String accountNumber) throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", accountNumber);
        startApp();
    }

    /**
     * Callers pass only ids of TextViews that exist in root; any other id fails with a cast or
     * null error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the invoice slot's date text is non-empty, which marks the screen's data as
     * loaded.
     */
    private View openPersonalInfo() {
        main.navigateToScreen("hotapp://PersonalInfo");
        waitForScreen(PersonalInfoFragment.class);
        View root = currentScreen().getView();
        View invoice = root.findViewById(R.id.invoice_info_view);
        waitUntil("the invoice slot", () -> !text(invoice, R.id.date_textview).isEmpty());
        return root;
    }

    /** The fragment that SubscriberDetailsFragment's PersonalDetailsMainFragment shows on top. */
    private Fragment detailsChild(Class<? extends Fragment> type) {
        // Only visible fragments count. After a save, tests can wait for edit mode to end by
        // waiting for null.
        Fragment mainFragment = currentScreen().getChildFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private View openEditDetails() {
        main.navigateToScreen("hotapp://PersonalDetailsEdit");
        waitForScreen(SubscriberDetailsFragment.class);
        // Also waits for the user's equipment flag, so the equipment reply has been handled before
        // the test edits anything.
        waitUntil("the edit screen and its equipment reply", () -> detailsChild(PersonalDetailsEditFragment.class) != null
                && UserData.getInstance().getUser().isEquipmentAdded());
        return detailsChild(PersonalDetailsEditFragment.class).getView();
    }

    /**
     * Returns the index-th child of the ViewGroup with that id, such as the first phone row or the
     * first equipment view.
     */
    private static View child(View root, int id, int index) {
        return ((ViewGroup) root.findViewById(id)).getChildAt(index);
    }

    /**
     * Calls idle() after the click, so work queued by the click is done before the caller asserts.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @Test
    public void personalInfoShowsPackageVisitInvoiceAndTracker() throws Exception {
        startAs("1000001");
        View root = openPersonalInfo();
        View subscriber = root.findViewById(R.id.personal_info_view);
        // Each info card shows its value in date_textview: the package name, the visit slot and
        // the invoice amount.
        waitUntil("the package name", () -> text(subscriber, R.id.date_textview).equals("Triple Premium"));
        View job = root.findViewById(R.id.job_info_view);
        waitUntil("the visit slot", () -> !text(job, R.id.date_textview).isEmpty());
        assertEquals("Technician visit", text(job, R.id.title_textview));
        assertTrue(text(job, R.id.date_textview).endsWith("08:00-12:00"));
        assertEquals("06/2025: 289.7 NIS", text(root.findViewById(R.id.invoice_info_view), R.id.date_textview));
        assertEquals("You have an open request 1 Follow its progress", text(root, R.id.tracker_subtitle_PersonalInfoFragment));

        // The card's first button opens subscriber details. Going back and reopening then checks
        // that the data and tracker are still shown.
        click(subscriber, R.id.btn_first_personalInfoView);
        waitForScreen(SubscriberDetailsFragment.class);
        main.backToLobby();
        idle();
        View again = openPersonalInfo();
        assertEquals("Triple Premium", text(again.findViewById(R.id.personal_info_view), R.id.date_textview));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tracker_layout_PersonalInfoFragment).getVisibility());

        View menuButton = main.findViewById(R.id.option_menu_button);
        assertEquals(View.VISIBLE, menuButton.getVisibility());
        menuButton.performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.option_menu_listview);
        // Messages is the last menu entry, so its index is the count minus one. For example, with
        // five entries it is at 4.
        int messages = menu.getAdapter().getCount() - 1;
        assertEquals("Messages", ((OptionMenuItem) menu.getItemAtPosition(messages)).getName());
        menu.performItemClick(menu.getChildAt(messages), messages, messages);
        waitForScreen(MessagesMainFragment.class);
    }

    @Test
    public void aGuestLogsInFromThePersonalAreaAndSeesIt() throws Exception {
        // A returning user without a login sees the login dialog on the personal area. After an
        // e-mail login, the same screen shows the second account's package and number.
        returningUser();
        startApp();
        main.navigateToScreen("hotapp://PersonalInfo");
        waitForScreen(PersonalInfoFragment.class);
        waitUntil("the login dialog", () -> main.getLoginDialog() != null && main.getLoginDialog().isShowing());
        logInWithEmail("yossi.cohen@example.com", "Yossi2024");
        View root = currentScreen().getView();
        waitUntil("the package name", () -> text(root.findViewById(R.id.personal_info_view), R.id.date_textview).equals("TV and Internet"));
        assertEquals("2000001", text(root, R.id.tv_numberOfUser_PersonalDetailsMainFragment));
        assertTrue(currentScreen() instanceof PersonalInfoFragment);
    }

    @Test
    public void greenInvoiceNeedsTheApprovalThenSignsUp() throws Exception {
        startAs("1000001");
        openPersonalInfo();
        waitUntil("the green invoice popup", () -> ShadowDialog.getLatestDialog() instanceof GreenInvoiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views are reached through the root view of its confirm button.
        View content = dialog.findViewById(R.id.btn_confirmOrRegister_GreenInvoiceDialog).getRootView();
        View checkBox = content.findViewById(R.id.checkbox_confirm_GreenInvoiceDialog);
        // Two clicks return the box to its starting state. Confirming then shows the red warning
        // and keeps the dialog open.
        checkBox.performClick();
        checkBox.performClick();
        click(content, R.id.btn_confirmOrRegister_GreenInvoiceDialog);
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_redAlertForcb_GreenInvoiceDialog).getVisibility());
        assertTrue(dialog.isShowing());

        // A third click checks the box. Confirming now closes the dialog, and the backend records
        // e-mail invoices with print code E.
        checkBox.performClick();
        click(content, R.id.btn_confirmOrRegister_GreenInvoiceDialog);
        assertFalse(dialog.isShowing());
        JSONObject account = backend.account("1000001");
        waitUntil("the e-mail invoice sign-up", () -> account.optInt("get_recipet_by_email") == 1);
        assertEquals("E", account.optJSONObject("site_wiz_info").optString("Print_Stmt_Code"));

        // After the sign-up, reopening personal info must not show the popup again.
        main.backToLobby();
        idle();
        openPersonalInfo();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void greenInvoiceWithoutEmailLeadsToEditDetails() throws Exception {
        startAs("1000002");
        openPersonalInfo();
        waitUntil("the green invoice popup", () -> ShadowDialog.getLatestDialog() instanceof GreenInvoiceDialog);
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirmOrRegister_GreenInvoiceDialog).getRootView();
        // Without an e-mail, the popup asks for one. Its button leads to the edit screen and does
        // not sign up.
        assertEquals("Enter an e-mail address to get your invoices", text(content, R.id.tv_mainText_GreenInvoiceDialog));
        click(content, R.id.btn_confirmOrRegister_GreenInvoiceDialog);
        waitUntil("the edit screen", () -> currentScreen() instanceof SubscriberDetailsFragment
                && detailsChild(PersonalDetailsEditFragment.class) != null);
        assertEquals(0, backend.account("1000002").optInt("get_recipet_by_email"));
    }

    @Test
    public void subscriberDetailsShowEquipmentPackagesAndChannels() throws Exception {
        startAs("1000001");
        main.navigateToScreen("hotapp://PersonalDetails");
        waitForScreen(SubscriberDetailsFragment.class);
        View root = currentScreen().getView();
        TextView packages = root.findViewById(R.id.packages_textview);
        waitUntil("the TV packages", () -> packages.getText().toString().startsWith("Basic TV package"));
        assertEquals("Fiber internet 500Mb", text(root, R.id.internet_textview));
        assertEquals("Home phone line", text(root, R.id.phone_expand_textview));
        waitUntil("the equipment", () -> child(root, R.id.equipment_expand_textview, 0) instanceof EquipmentView);
        View equipment = child(root, R.id.equipment_expand_textview, 0);
        assertEquals("HD recording box", text(equipment, R.id.equipment_title_textview));
        assertEquals("Serial number SN1001", text(equipment, R.id.equipment_serial_textview));
        assertEquals("Dana Levi", text(root, R.id.user_name_textview));

        // Package names are clickable spans. The loop keeps the last span whose covered text is
        // Sports.
        Spanned spanned = (Spanned) packages.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        ClickableSpan sports = null;
        for (ClickableSpan link : links) {
            if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals("Sports")) {
                sports = link;
            }
        }
        // Clicking the span opens a PackageDialog with that package's two channels.
        sports.onClick(packages);
        waitUntil("the channels popup", () -> ShadowDialog.getLatestDialog() instanceof PackageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sports", ((TextView) dialog.findViewById(R.id.package_name)).getText().toString());
        ListView channels = dialog.findViewById(R.id.channels_listview);
        assertEquals(2, channels.getAdapter().getCount());
    }

    @Test
    public void editDetailsSavesPhoneAndEmailAndShowsThemAgain() throws Exception {
        startAs("1000001");
        View edit = openEditDetails();
        // The first row of phones_layout is the mobile number.
        View mobile = child(edit, R.id.phones_layout, 0);
        ((TextView) mobile.findViewById(R.id.phone_number_edittext)).setText("0527654321");
        ((TextView) edit.findViewById(R.id.email_edittext)).setText("dana.new@example.com");
        // Toggles e-mail invoices in the same save as the new phone and e-mail.
        edit.findViewById(R.id.checkBox_invoice_in_email).performClick();
        click(edit, R.id.save_button);

        JSONObject account = backend.account("1000001");
        // The new e-mail is matched anywhere in the account JSON, and the new phone inside
        // phones_info.
        waitUntil("the saved details", () -> account.toString().contains("dana.new@example.com") && account.optInt("get_recipet_by_email") == 1);
        assertTrue(account.optJSONObject("phones_info").toString().contains("\"0527654321\""));
        // Saving leaves edit mode, so no visible edit fragment remains.
        waitUntil("the display mode", () -> detailsChild(PersonalDetailsEditFragment.class) == null);

        main.backToLobby();
        idle();
        main.navigateToScreen("hotapp://PersonalDetails");
        waitForScreen(SubscriberDetailsFragment.class);
        View root = currentScreen().getView();
        String phones = text(child(root, R.id.phones_layout, 0), R.id.phone_number_textview);
        // Display mode shows the saved number with a Mobile label and a dash after the prefix.
        assertEquals("Mobile: 052-7654321", phones);
        assertEquals("dana.new@example.com", ((TextView) child(root, R.id.emails_layout, 0)).getText().toString());
        main.backToLobby();
        idle();
        // With e-mail invoices on, the edit screen hides the printed invoice section.
        assertEquals(View.GONE, openEditDetails().findViewById(R.id.printed_recipet_layout).getVisibility());
    }

    @Test
    public void editDetailsShowsTheMessageOfABadEmailOrPhone() throws Exception {
        startAs("1000001");
        View edit = openEditDetails();
        TextView number = child(edit, R.id.phones_layout, 0).findViewById(R.id.phone_number_edittext);
        TextView email = edit.findViewById(R.id.email_edittext);

        // Each bad value is tried while the other field holds a valid value, so each refusal
        // message belongs to one check.
        email.setText("dana.levi@example");
        assertSaveRefused(edit, "The e-mail address is not valid");
        email.setText("dana.levi@example.com");
        number.setText("12345");
        assertSaveRefused(edit, "The phone number is not valid");
        // This number has the right length, but its prefix is refused as an area code.
        number.setText("0591234567");
        assertSaveRefused(edit, "The area code is not valid");
        // None of the refused saves changed the stored phone.
        assertTrue(backend.account("1000001").optJSONObject("phones_info").toString().contains("\"0501234567\""));
    }

    /**
     * Clicks save, checks that a showing WarningDialog has the given text, dismisses it, and
     * checks that the edit screen is still there.
     */
    private void assertSaveRefused(View edit, String message) {
        click(edit, R.id.save_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarningDialog && dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.delete_phone_textview)).getText().toString());
        dialog.dismiss();
        assertNotNull(detailsChild(PersonalDetailsEditFragment.class));
    }

    @Test
    public void personalLinkTileOpensThePersonalPageInTheBrowser() throws Exception {
        // Registers an activity that handles http VIEW intents, so the package manager reports a
        // browser for the link.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(pm).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(pm).addIntentFilterForActivity(browser, filter);
        startAs("1000001");
        View root = openPersonalInfo();
        RecyclerView tiles = root.findViewById(R.id.recyclerview_grid_menuItems_PersonalInfoFragment);
        // Waits for more than one tile, then picks the Update payment tile by title. If several
        // match, the last one wins.
        waitUntil("the tiles", () -> tiles.getChildCount() > 1);
        View payment = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (text(tiles.getChildAt(i), R.id.tv_title_menuItem_OptionsMenuGridAdapter).equals("Update payment")) {
                payment = tiles.getChildAt(i);
            }
        }
        click(payment, R.id.iv_menuItem_OptionsMenuGridAdapter);
        waitUntil("the browser", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String url = intent.getDataString();
        // The opened address is the backend's personal web page for the account and action, built
        // by swapping the api path in apiUrl. The request is also logged once.
        assertTrue(url, url.startsWith(backend.apiUrl().replace("/api/", "/web/personal?acc=1000001&action=101&t=")));
        assertEquals(1, backend.log("personalLinks").size());
    }

    @Test
    public void vodAsksForRatesThenOpensTheVodApp() throws Exception {
        startAs("1000001");
        // For a logged-in user, the vod link starts a VIEW intent for the VOD app's store page.
        main.navigateToScreen("hotapp://vod");
        waitUntil("the VOD app", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.applicaster.il.hotvod", intent.getDataString());
    }

    @Test
    public void vodOffersAGuestTheLogin() throws Exception {
        // A guest gets the VodDialog instead. Confirming it opens the login dialog and starts no
        // activity.
        returningUser();
        startApp();
        main.navigateToScreen("hotapp://vod");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VodDialog);
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void remoteControlOpensTheRemoteApp() throws Exception {
        startAs("1000001");
        main.navigateToScreen("hotapp://remoteControl");
        // There is no waitUntil here, so the VIEW intent must already have been started by the
        // time navigateToScreen returns.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.remote", intent.getDataString());
    }
}
