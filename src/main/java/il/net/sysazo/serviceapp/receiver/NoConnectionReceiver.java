/*
 * Watches connectivity broadcasts and shows a blocking no-connection dialog while the network is
 * down. The constructor builds one WarningDialog up front from the Strings texts, with the app's
 * resources as fallback. The dialog cannot be dismissed by its buttons or cancelled, and its
 * confirm button opens the system settings. onReceive shows that dialog when connectivity is lost
 * and dismisses it when connectivity returns, then calls networkHasBeenBack.
 */
package il.net.sysazo.serviceapp.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.DeviceUtils;

/**
 * broadcast receiver for no internet connection.
 *
 */
public class NoConnectionReceiver extends BroadcastReceiver {
    private final WarningDialog noInternetDialog;

    /**
     * Constructor method
     *
     * @param activity - the current {@link Activity}
     */
    public NoConnectionReceiver(final Activity activity) {
        // Each text falls back to the app's string resource when Strings returns an empty value
        // for its key.
        Strings strings = Strings.getInstance(activity);
        String noConnectionMessage;
        if (strings.getString("No_connection_Message").isEmpty()) {
            noConnectionMessage = activity.getResources().getString(R.string.no_connection_message);
        } else {
            noConnectionMessage = strings.getString("No_connection_Message");
        }

        String noConnectionButton;
        if (strings.getString("No_connection_Button").isEmpty()) {
            noConnectionButton = activity.getResources().getString(R.string.no_connection_button);
        } else {
            noConnectionButton = strings.getString("No_connection_Button");
        }

        noInternetDialog = new WarningDialog(activity, noConnectionMessage);
        noInternetDialog.hideCancelButton();
        noInternetDialog.setConfirmButtonText(noConnectionButton);
        // Not dismissable and not cancelable, so the confirm button, back key and outside touches
        // all leave the dialog open. The dialog closes only when onReceive sees the network
        // return.
        noInternetDialog.setIsDismissable(false);
        noInternetDialog.setCancelable(false);
        noInternetDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // Opens the system settings screen with request code 0, and the dialog stays on
                // top.
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }

            @Override
            public void cancelButtonClick() {

            }
        });
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other broadcast action is ignored.
        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (DeviceUtils.isNetworkConnected()) {
                if (noInternetDialog != null) {
                    // Dismiss is called on every connected broadcast, even if the dialog is not
                    // showing.
                    noInternetDialog.dismiss();
                }
                networkHasBeenBack();
            } else {
                // The isShowing check keeps repeated disconnect broadcasts from showing the same
                // dialog again.
                if (noInternetDialog != null && !noInternetDialog.isShowing()) {
                    noInternetDialog.show();
                }
            }
        }
    }

    /**
     * Empty body called after each connected broadcast; subclasses can override it to react when
     * the network returns.
     */
    public void networkHasBeenBack(){

    }
}
