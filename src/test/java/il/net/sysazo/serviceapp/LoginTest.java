/*
 * Exercises the app's login flows against the test backend: first-run terms leading to a
 * full-screen login, login by ID, business ID or e-mail, SMS code entry, choosing among several
 * accounts, switching account, the forgot-password page, logout, and input validation. Tests start
 * either as a returning guest or from a stored session, then drive the full-screen LoginFragment
 * or the toolbar's LoginDialog. Both surfaces use the same field ids, so type, chooseType and
 * submit work on either root view. SMS codes are read back from the backend with lastSmsCode, and
 * success is judged by waitForAccount.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.ForgetPasswordFragment;
import il.net.sysazo.serviceapp.fragments.LoginFragment;
import il.net.sysazo.serviceapp.fragments.TermsFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.popups.DebtDialog;
import il.net.sysazo.serviceapp.popups.FreezeDialog;
import il.net.sysazo.serviceapp.popups.LoginDialog;
import il.net.sysazo.serviceapp.popups.LoginMultiSitesFragment;
import il.net.sysazo.serviceapp.popups.LoginTokenFragment;
import il.net.sysazo.serviceapp.popups.WarningDialog;

/** Login jobs: terms on first run, e-mail and SMS-code login, account choice and switch, forgot password, logout. */
public class LoginTest extends AppTestBase {

    /** Positions in the identification list, which leaves out the current type (ID number). */
    private static final int BUSINESS = 0, EMAIL = 2;

    /**
     * The search is limited to the toolbar because the login screens also contain views with the
     * id connect_button.
     */
    private View toolbarConnect() {
        return main.findViewById(R.id.toolbar).findViewById(R.id.connect_button);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog contents are reached through the decor view, so the same view helpers work on dialogs
     * and on fragment views.
     */
    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Opens the type dropdown and clicks an entry by index, passing null as the clicked view.
     */
    private static void chooseType(View root, int index) {
        root.findViewById(R.id.open_imagebutton).performClick();
        ListView list = root.findViewById(R.id.identification_types_listview);
        list.performItemClick(null, index, index);
    }

    /** Fills the two fields and presses connect, which the code enables only for valid values. */
    private static void submit(View root, String first, String second) {
        type(root, R.id.first_edittext, first);
        type(root, R.id.second_field_edittext, second);
        assertTrue(root.findViewById(R.id.connect_button).isEnabled());
        root.findViewById(R.id.connect_button).performClick();
    }

    /**
     * Waits until the newest dialog is of the requested type and showing, then casts it. An older
     * dismissed dialog of that type does not satisfy the wait.
     */
    private static <T extends Dialog> T waitForDialog(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * The account number must match and the toolbar connect button must be hidden, so both the
     * user data and the UI must reflect the login.
     */
    private void waitForAccount(String accountNumber) {
        waitUntil("account " + accountNumber, () -> UserData.getInstance().getUser() != null
                && UserData.getInstance().getUser().getAccountNumber().equals(accountNumber)
                && toolbarConnect().getVisibility() == View.GONE);
    }

    /** A returning guest: start-up opens the ad, which the person leaves for the lobby. */
    private void startAsGuest() {
        returningUser();
        startApp();
        // Backing out of the ad screen leaves the guest on the lobby.
        main.onBackPressed();
        idle();
    }

    private View openLoginDialog() {
        assertEquals(View.VISIBLE, toolbarConnect().getVisibility());
        toolbarConnect().performClick();
        return root(waitForDialog(LoginDialog.class));
    }

    /** The full-screen login that follows the first-run terms. */
    private View openFullScreenLogin() {
        startApp();
        waitForScreen(TermsFragment.class);
        View terms = currentScreen().getView();
        // Confirm stays disabled until the check image has been tapped.
        assertFalse(terms.findViewById(R.id.confirm_button).isEnabled());
        terms.findViewById(R.id.v_imageview).performClick();
        terms.findViewById(R.id.confirm_button).performClick();
        waitForScreen(LoginFragment.class);
        return currentScreen().getView();
    }

    /** Dana's ID and mobile on the full-screen login; the code step follows in the same screen. */
    private View loginWithIdOnFullScreen() {
        View login = openFullScreenLogin();
        // submit asserts that connect is enabled, so this ID and mobile pair must pass validation.
        // An eight-digit ID, as in the last test, does not.
        submit(login, "123456782", "0501234567");
        waitUntil("the code field", () -> login.findViewById(R.id.token_layout).getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void firstRunTermsThenIdLoginAndAccountChoiceShowsDebtPopup() {
        View login = loginWithIdOnFullScreen();
        type(login, R.id.token_edittext, backend.lastSmsCode("0501234567"));
        login.findViewById(R.id.connect_button).performClick();
        waitUntil("the accounts", () -> login.findViewById(R.id.multi_accounts_layout).getVisibility() == View.VISIBLE);
        ListView accounts = login.findViewById(R.id.accounts_listview);
        // Three accounts are listed. getView builds a fresh row for position 1, and clicking it
        // selects that account, 1000002.
        assertEquals(3, accounts.getAdapter().getCount());
        accounts.getAdapter().getView(1, null, accounts).performClick();
        login.findViewById(R.id.connect_button).performClick();
        // Choosing the debt account shows the debt dialog while the login completes.
        DebtDialog debt = waitForDialog(DebtDialog.class);
        waitForAccount("1000002");
        assertTrue(text(root(debt), R.id.balance_textview).contains("NIS"));
        assertEquals("You have an open balance", text(root(debt), R.id.debt_title));
        // No screen remains in the container: the login screen is gone and nothing has replaced it
        // under the debt dialog.
        assertEquals(null, currentScreen());
    }

    /** Dana's e-mail lists her accounts, and connect stays off until one is picked. */
    @Test
    public void emailLoginWithSeveralAccountsWaitsForTheChoice() {
        View login = openFullScreenLogin();
        chooseType(login, EMAIL);
        submit(login, "dana.levi@example.com", "Dana2024!");
        waitUntil("the accounts", () -> login.findViewById(R.id.multi_accounts_layout).getVisibility() == View.VISIBLE);
        View connect = login.findViewById(R.id.connect_button);
        // Connect stays off while several accounts are listed and none has been picked.
        assertFalse(connect.isEnabled());
        ListView accounts = login.findViewById(R.id.accounts_listview);
        accounts.getAdapter().getView(2, null, accounts).performClick();
        assertTrue(connect.isEnabled());
    }

    /** A code other than the one sent to the mobile shows the code's error, and no one is logged in. */
    private void wrongCodeShowsError(View screen, String mobile) {
        // Picks whichever of two values differs from the code actually sent, so the entry is
        // always wrong.
        String wrong = backend.lastSmsCode(mobile).equals("111111") ? "222222" : "111111";
        type(screen, R.id.token_edittext, wrong);
        screen.findViewById(R.id.connect_button).performClick();
        waitUntil("the code error", () -> screen.findViewById(R.id.error_textview).getVisibility() == View.VISIBLE);
        assertEquals("The code is wrong", text(screen, R.id.error_textview));
        assertEquals(null, UserData.getInstance().getUser());
    }

    @Test
    public void wrongCodeOnFullScreenShowsError() {
        View login = loginWithIdOnFullScreen();
        wrongCodeShowsError(login, "0501234567");
    }

    @Test
    public void emailLoginFromToolbar() {
        startAsGuest();
        View login = openLoginDialog();
        chooseType(login, EMAIL);
        submit(login, "yossi.cohen@example.com", "Yossi2024");
        waitForAccount("2000001");
        // The dialog is dismissed but is still the latest dialog Robolectric recorded, which the
        // next line checks.
        assertFalse(main.getLoginDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_recycler).getVisibility());
    }

    @Test
    public void wrongPasswordShowsError() {
        startAsGuest();
        View login = openLoginDialog();
        chooseType(login, EMAIL);
        submit(login, "yossi.cohen@example.com", "Wrong2024");
        // Waits until the dialog is still open and shows the error text, since a failed login
        // leaves the dialog up.
        waitUntil("the login error", () -> main.getLoginDialog().isShowing()
                && login.findViewById(R.id.error_textview).getVisibility() == View.VISIBLE);
        assertEquals("The details are wrong, please try again", text(login, R.id.error_textview));
        assertEquals(null, UserData.getInstance().getUser());
    }

    @Test
    public void businessIdLoginWithCodeFromScreenThatNeedsUser() {
        startAsGuest();
        // Opening coupons as a guest raises the login dialog, from which this login starts.
        main.navigateToScreen("hotapp://Coupon");
        waitForScreen(CouponsListFragment.class);
        View login = root(waitForDialog(LoginDialog.class));
        chooseType(login, BUSINESS);
        submit(login, "514567890", "0541112233");
        // A business ID login continues in a separate code dialog instead of the same view.
        LoginTokenFragment tokenDialog = waitForDialog(LoginTokenFragment.class);
        View token = root(tokenDialog);
        type(token, R.id.token_edittext, backend.lastSmsCode("0541112233"));
        token.findViewById(R.id.connect_button).performClick();
        waitForAccount("3000001");
        assertFalse(tokenDialog.isShowing());
    }

    @Test
    public void wrongCodeInPopupShowsError() {
        startAsGuest();
        View login = openLoginDialog();
        chooseType(login, BUSINESS);
        submit(login, "514567890", "0541112233");
        View token = root(waitForDialog(LoginTokenFragment.class));
        wrongCodeShowsError(token, "0541112233");
    }

    @Test
    public void switchAccountShowsFreezePopup() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        waitForAccount("1000001");
        // This path opens the account picker, tagged multiSites, for the logged-in user; position
        // 2 is account 1000003, whose subscription is frozen.
        main.navigateToScreen("hotapp://Login_Stage3");
        idle();
        LoginMultiSitesFragment picker = (LoginMultiSitesFragment) main.getSupportFragmentManager().findFragmentByTag("multiSites");
        ListView accounts = picker.getView().findViewById(R.id.accounts_listview);
        accounts.getAdapter().getView(2, null, accounts).performClick();
        picker.getView().findViewById(R.id.connect_button).performClick();
        FreezeDialog freeze = waitForDialog(FreezeDialog.class);
        waitForAccount("1000003");
        assertEquals("Your subscription is frozen", text(root(freeze), R.id.debt_title));
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        startAsGuest();
        View login = openLoginDialog();
        chooseType(login, EMAIL);
        assertEquals(View.VISIBLE, login.findViewById(R.id.forget_textview).getVisibility());
        login.findViewById(R.id.forget_textview).performClick();
        waitForScreen(ForgetPasswordFragment.class);
        WebView page = currentScreen().getView().findViewById(R.id.forget_password_webview);
        // For example, "base/api/" becomes "base/web/restore_password" once "/api/" is replaced.
        assertEquals(backend.apiUrl().replace("/api/", "/web/restore_password"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutEndsSession() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        waitForAccount("1000001");
        main.navigateToScreen("hotapp://Logout");
        WarningDialog confirm = waitForDialog(WarningDialog.class);
        root(confirm).findViewById(R.id.confirm_button).performClick();
        waitUntil("the connect button", () -> toolbarConnect().getVisibility() == View.VISIBLE);
        assertEquals(null, UserData.getInstance().getUser());
        // Logout removes both the token and accountNumber keys from user_pref, not just their
        // values.
        assertFalse(main.getSharedPreferences("user_pref", 0).contains("token"));
        assertFalse(main.getSharedPreferences("user_pref", 0).contains("accountNumber"));
        RecyclerView lobby = main.findViewById(R.id.main_recycler);
        // The tile at position 1 turns into "Log in" once the lobby is rebuilt for a guest.
        waitUntil("the guest tiles", () -> lobby.findViewHolderForAdapterPosition(1) != null
                && text(lobby.findViewHolderForAdapterPosition(1).itemView, R.id.item_name_textview).equals("Log in"));
        ListView sideMenu = main.findViewById(R.id.items_listview);
        assertEquals("Home", ((SideMenuItem) sideMenu.getItemAtPosition(0)).getTitle());
        // Every side menu entry is checked, so the subscriber entry is absent everywhere in the
        // list.
        for (int i = 0; i < sideMenu.getCount(); i++) {
            assertFalse(((SideMenuItem) sideMenu.getItemAtPosition(i)).getTitle().equals("Subscriber details"));
        }
    }

    @Test
    public void badInputKeepsConnectOffOrShowsMessage() {
        startAsGuest();
        View login = openLoginDialog();
        View connect = login.findViewById(R.id.connect_button);
        // The forgot-password link is hidden for ID login and shown only after e-mail is chosen.
        assertEquals(View.GONE, login.findViewById(R.id.forget_textview).getVisibility());
        type(login, R.id.first_edittext, "12345678");
        type(login, R.id.second_field_edittext, "0501234567");
        assertFalse(connect.isEnabled());
        type(login, R.id.first_edittext, "123456782");
        // A valid ID with this number still disables connect and shows the mobile-number message,
        // so the phone field is checked separately.
        type(login, R.id.second_field_edittext, "0312345678");
        assertFalse(connect.isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_textview).getVisibility());
        assertEquals("אנא הזן טלפון נייד תקין", text(login, R.id.error_textview));
        chooseType(login, EMAIL);
        // An e-mail without a domain suffix keeps connect disabled even with a password entered.
        type(login, R.id.first_edittext, "dana.levi@example");
        type(login, R.id.second_field_edittext, "Dana2024!");
        assertFalse(connect.isEnabled());
    }
}
