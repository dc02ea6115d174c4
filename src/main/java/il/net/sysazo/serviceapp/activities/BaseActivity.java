/*
 * Base screen for the app. It sets up a user web service client, a connectivity receiver, the
 * shared loader animation and reusable error dialogs, and it implements the server-failure and
 * login callback interfaces. After a login, onLoginSuccess or silentLoginSucces picks an account
 * and passes it to setAccountStatus, which asks userWs to select it; setAccountSent then makes
 * that account current in UserData. A server failure is sorted by its error id into a delayed
 * dialog, a jump to the menu or a silent login, and then shown as an error dialog. The
 * connectivity receiver is registered in onResume and unregistered in onPause, so those two calls
 * must stay paired.
 */
package il.net.sysazo.serviceapp.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.LoginFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.LoginInterface;
import il.net.sysazo.serviceapp.interfaces.onServerResponseFailed;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.network.SettingWs;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.receiver.NoConnectionReceiver;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Encrypt;
import il.net.sysazo.serviceapp.utils.FacebookAnaliticsUtils;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseActivity extends AppCompatActivity implements onServerResponseFailed, LoginInterface {


    /**
     * The loader views and flag are static, so showLoader and dismissLoader work on whichever
     * views were last assigned. Both methods do nothing while loaderLayout is null.
     */
    protected static LinearLayout loaderLayout;
    protected static ImageView loaderImageView;
    protected static boolean isLoaderVisible;
    /**
     * Static and reloaded on each onCreate by initTheAppLoader; showLoader starts it on
     * loaderImageView.
     */
    private static Animation animation;
    /**
     * Created while the object is constructed, before onCreate; serverFailedMessage uses it to
     * look up the error title.
     */
    Strings strings = Strings.getInstance(this);
    private FragmentManager manager;
    protected LoginFragment loginFragment;
    protected UserWs userWs;
    private IntentFilter intentFilter;
    private NoConnectionReceiver noConnectionReceiver;
    private WarningDialog warningDialog, errorDialog;
    /**
     * Starts true, is cleared in onPause and set again in onResume; isAppInFront reads it.
     */
    private boolean appInFront = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        userWs = new UserWs(this);
        // The web service's own loader is turned off for its requests; setAccountStatus shows
        // AppLoader itself when a request is not silent.
        userWs.setIsToShowLoader(false);
        initGeneralDeclaration();
        initTheFragments();
        initTheAppLoader();
        // Only connectivity-change broadcasts reach the receiver. It is built here but registered
        // later, in onResume.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The anonymous subclass keeps the receiver's own handling through the super call, then
        // hands the event to connectionBack so subclasses can react.
        noConnectionReceiver = new NoConnectionReceiver(this) {
            @Override
            public void networkHasBeenBack() {
                super.networkHasBeenBack();
                BaseActivity.this.connectionBack();
            }
        };
        AppController.getInstance().setAppIsRunning(true);
        Log.i("check", "end of baseActivity");
    }

    /**
     * Hook for subclasses when the network returns; it does nothing by default.
     */
    protected void connectionBack() {

    }


    private void initGeneralDeclaration() {
        GeneralDeclaration.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appInFront = false;

        AppController.getInstance().setAppIsRunning(false);
        // Balances the registerReceiver in onResume; the lifecycle always runs onResume before
        // onPause, so the receiver is registered at this point.
        unregisterReceiver(noConnectionReceiver);
    }


    public static void showLoader() {
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.VISIBLE);
            loaderLayout.bringToFront();
            // The animation starts only when the loader goes from hidden to visible, so repeated
            // calls do not restart it.
            if (!isLoaderVisible) {
                loaderImageView.startAnimation(animation);
            }
            isLoaderVisible = true;
        }
    }


    /**
     * True only when the extras exist and hold a non-null "messageObject" entry; the intent itself
     * must not be null.
     */
    protected boolean isComingFromPush(Intent intent) {
        if (intent.getExtras() != null) {
            boolean messageObject = intent.getExtras().get("messageObject") != null;
            if (intent.getExtras() != null && messageObject)
                return true;
            else
                return false;
        }
        return false;
    }

    public static void dismissLoader() {
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
            // Clearing the animation and the flag lets the next showLoader start the animation
            // again.
            loaderImageView.clearAnimation();
            isLoaderVisible = false;
        }
    }


    private void initTheAppLoader() {
        animation = AnimationUtils.loadAnimation(this, R.anim.loader_animation);
        AppLoader.init(this);
    }

    /**
     * Adds window flags so the window draws the system bar backgrounds and the status bar is
     * translucent.
     */
    private void setAppStatusBarColor() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    private void initTheFragments() {
        loginFragment = new LoginFragment();

    }


    /**
     * One WarningDialog is reused for every call. The message passed to the constructor matters
     * only the first time, because setMessage updates the text on later calls. Any exception while
     * showing is swallowed, so a failed dialog does not stop the caller.
     */
    public void showErrorDialog(String message) {
        try {
            AppLoader.hideAll();
            if (warningDialog == null)
                warningDialog = new WarningDialog(this, message);
            warningDialog.setMessage(message);
            warningDialog.hideCancelButton();
            warningDialog.setConfirmButtonText("אישור");


            // Dismissing before show closes a dialog that is already on screen and reopens it with
            // the new message, rather than stacking a second one.
            if (warningDialog != null && warningDialog != null)
                warningDialog.dismiss();

            warningDialog.show();
        } catch (Exception e) {

        }

    }


    /**
     * Uses a separate reused dialog (errorDialog) from showErrorDialog. It is shown only if the
     * activity has not been destroyed.
     */
    public void showMessageDialog(String message) {
        AppLoader.hideAll();

        if (errorDialog == null)
            errorDialog = new WarningDialog(this, message);
        errorDialog.setMessage(message);
        errorDialog.hideCancelButton();
        errorDialog.setConfirmButtonText(getString(R.string.confirm));

        // Installs empty handlers, so neither button runs extra code from this class.
        errorDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void confirmButtonClick() {

            }
        });

        if (!isDestroyed())
            errorDialog.show();

    }

    /**
     * Both dialogs are dismissed; an IllegalStateException from either is ignored.
     */
    protected void dismissErrorDialogs() {
        try {
            if (errorDialog != null)
                errorDialog.dismiss();
            if (warningDialog != null)
                warningDialog.dismiss();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Sends the error id to analytics, then checks the register, menu and silent lists in that
     * order, so an id found in several lists takes only the first match. An id on the register
     * list only delays the dialog. If a list lookup throws NullPointerException, there is no
     * delay.
     */
    @Override
    public void serverFailedMessage(final ParseInfo info) {

        GeneralDeclaration instance = GeneralDeclaration.getInstance();
        final int id = info.getId();
        String throwId = id + "";
        AnalyticsInteractor.getInstance().launch(throwId);
        boolean isErrorToDelay = false;

        try {
            if (instance.getThrowToRegisterErrorList().contains(id)) {
                isErrorToDelay = true;
            } else if (instance.getThrowToMenuErrorList().contains(id)) {
                isErrorToDelay = false;
                throwToMenu();
            } else if (instance.getThrowToSilentErrorList().contains(id)) {
                isErrorToDelay = false;
                makeSilentLogin();
            }
        } catch (NullPointerException e) {
            isErrorToDelay = false;
        }

        // Example: title T, id 42, reason "abc", message m gives "T 42-abc" then m on the next
        // line; an empty reason gives "T 42" then m.
        if (!info.isHide()) {
            try {
                final String errorTitle = strings.getString("Error_Title");
                final String reason = info.getReason();
                int delay = (isErrorToDelay ? 1000 : 0);
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a looper thread such as the UI thread. The dialog appears after 1000 ms for
                // register-list errors, otherwise on the next loop pass.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String errorReason = (reason.isEmpty() ? "" : "-" + reason);
                        showErrorDialog(errorTitle + " " + id + errorReason + "\n" + info.getErrorMessage());
                    }
                }, delay);

            } catch (NullPointerException e) {

            }
        }

    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void throwToMenu() {

    }


    /**
     * Reads the saved account number and token from "user_pref", using "" for any missing value.
     * The account is sent as a one-item JSON array, so account 123 becomes ["123"].
     */
    public void makeSilentLogin() {
        SharedPreferences defaults = getSharedPreferences("user_pref", MODE_PRIVATE);
        String account = defaults.getString("accountNumber", "");

        String refreshToken = defaults.getString("token", "");
        JSONArray array = new JSONArray();
        array.put(account);
        userWs.silentLogin(refreshToken, array.toString());

    }

    /**
     * Sends the same request as makeSilentLogin; subclasses that override makeSilentLogin do not
     * change it.
     */
    public void makeSilentLoginForTroubleShooting() {
        SharedPreferences defaults = getSharedPreferences("user_pref", MODE_PRIVATE);
        String account = defaults.getString("accountNumber", "");
        String refreshToken = defaults.getString("token", "");
        JSONArray array = new JSONArray();
        array.put(account);
        userWs.silentLogin(refreshToken, array.toString());

    }

    /**
     * userWs is created in onCreate, so the null check covers calls made before then.
     */
    public void cancelSilentLogin() {
        if (userWs != null)
            userWs.cancelRequest();
    }

    /**
     * Connected means UserData holds a current user, such as the one setAccountSent assigns.
     */
    protected boolean isUserConnected() {
        UserData data = UserData.getInstance();
        return data.getUser() != null ? true : false;
    }


    @Override
    public void serverResponseFailed(String reason) {
        showMessageDialog(reason);
    }

    @Override
    public void messageReceived(String message) {
        showErrorDialog(message);
    }

    public void showLoginDialog() {

    }

    /**
     * The intent must have extras. Their msgId and transaction_id go to the push log together with
     * this device's id and the given action.
     */
    protected void sendPushLog(Intent intent, String action) {
        String msgId = intent.getExtras().getString("msgId");
        String transaction_id = intent.getExtras().getString("transaction_id");
        String uuid = Utils.getDeviceUdid(this);
        SettingWs settingWs = new SettingWs(this);
        settingWs.pushLog(transaction_id, msgId, action, uuid);
    }

    public void sendEventToFacebookAnalytics(String eventName) {
        new FacebookAnaliticsUtils(this).sendEvent(eventName);

    }


    @Override
    protected void onResume() {
        super.onResume();
        appInFront = true;
        AppController.getInstance().setAppIsRunning(true);
        // Pairs with the unregisterReceiver call in onPause.
        registerReceiver(noConnectionReceiver, intentFilter);
    }


    @Override
    public void onLoginSuccess(final ArrayList<User> accounts, boolean multiAccounts, String tokenSession) {
        // The accounts and logged-in flag are stored at once on the calling thread; choosing the
        // account waits for the UI thread.
        final UserData instance = UserData.getInstance();
        instance.setAccounts(accounts);
        instance.setIsLoggedIn(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String accountNumber = "";
                // With several accounts, the number saved in preferences is used; with one, that
                // account's own number is used. The list must hold at least one entry.
                if (accounts.size() > 1) {
                    accountNumber = getAccountFromShared();
                } else {
                    User user = accounts.get(0);
                    accountNumber = user.getAccountNumber();
                }
                // With no saved number, no account is selected and no loader is shown.
                if (!accountNumber.isEmpty()) {
                    setAccountStatus(accountNumber, false);
                }

            }
        });

    }

    @Override
    public void userLoginAccount(boolean success, ArrayList<String> urlList, final String isNewAccount) {
        UserData instance = UserData.getInstance();

        // Marks the user logged in; the UI-thread runnable does nothing.
        instance.setIsLoggedIn(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void addLobbyCount(HashMap<String, Integer> addLobbyData, boolean needToShowDialog) {

    }

    @Override
    public void silentLoginSucces(final ArrayList<User> users, boolean multiAccounts) {
        UserData data = UserData.getInstance();
        // The first user seeds the account list when none is stored, and otherwise updates the
        // matching stored user. The logged-in flag is set even when the list is empty.
        if (users.size() > 0) {
            User user = users.get(0);
            if (user != null) {
                if (data.getAccounts() == null) {
                    data.setAccounts(users);
                } else {
                    data.updateUser(user);
                }
            }
        }
        data.setIsLoggedIn(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String accountNumber = "";
                // Chooses the account the same way onLoginSuccess does, but sends the request as
                // silent, so no loader appears. The runnable reads users.get(0), so the list must
                // not be empty.
                if (users.size() > 1) {
                    accountNumber = getAccountFromShared();
                } else {
                    accountNumber = users.get(0).getAccountNumber();
                }
                if (!accountNumber.isEmpty()) {
                    setAccountStatus(accountNumber, true);
                }

            }
        });
    }

    @Override
    public void loginTokenSession(boolean isError, String sessionToken) {
        // Stores the session token through BaseConnector's static setter, so it is kept for the
        // whole class rather than per instance.
        BaseConnector.setTokenSession(sessionToken);
    }

    /**
     * Ends the loader shown by setAccountStatus and makes the account matching accountNumber current.
     */
    @Override
    public void setAccountSent(String accountNumber, String accounts, boolean isSent) {
        AppLoader.hideAll();
        UserData data = UserData.getInstance();
        // The current user becomes whatever findUserById returns for accountNumber.
        data.setUser(data.findUserById(accountNumber));
    }

    @Override
    public void loginInfoBalanceStatus(String accountNumber, String accountStatus, double totalDebt, PushNotification pushNotification) {

    }

    @Override
    public void loginByToken(String loginToken, String accounts, boolean success, String tokenSession) {
        // Keeps only the session token; the other arguments are ignored.
        BaseConnector.setTokenSession(tokenSession);
    }

    protected String getAccountFromShared() {
        SharedPreferences defaults = getSharedPreferences("user_pref", MODE_PRIVATE);
        // Returns "" when no account number has been saved.
        return defaults.getString("accountNumber", "");
    }

    private void setAccountStatus(String accountNumber, boolean silentLogin) {
        // A non-silent selection shows AppLoader, and setAccountSent hides it when the reply
        // arrives.
        if (!silentLogin) {
            AppLoader.show();
        }
        userWs.setUserAccount(accountNumber, silentLogin);
    }

    @Override
    public void onNewLoginSuccess(ArrayList<User> accounts, boolean multiAccounts, String tokenSession) {

    }

    @Override
    public void logout(boolean isTokenLogout) {

    }

    /**
     * The stored "accounts" value is encrypted. It is decrypted, parsed as a JSON array and its
     * length stored, so ["1","2"] gives 2. If parsing fails, the stored count stays as it was.
     */
    public void setNumberOfAccounts() {
        SharedPreferences defaults = getSharedPreferences("user_pref", MODE_PRIVATE);
        String accounts = defaults.getString("accounts", "");
        accounts = Encrypt.decrypt(accounts);
        try {
            JSONArray array = new JSONArray(accounts);
            UserData.getInstance().setNumberOfAccounts(array.length());
        } catch (JSONException e) {

        }

    }

    public boolean isAppInFront() {
        return appInFront;
    }
}
