/*
 * Shows and edits two push notification preferences, alerts on/off and sound on/off, using toggle
 * buttons. initVars reads the current PushNotification from the logged-in user, or from
 * GeneralDeclaration when there is none, and sets the toggles with their listeners detached. Each
 * user toggle updates its label and sends both states to the server through SettingWs. The server
 * callback pushNotificationSetted then writes the toggle states back into that same
 * PushNotification object. Turning alerts on while system notifications are disabled offers to
 * open the app's system settings screen.
 */
package il.net.sysazo.serviceapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.SettingWs;
import il.net.sysazo.serviceapp.parsers.SettingParser;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.NotificationsUtils;
import il.net.sysazo.serviceapp.utils.Utils;

public class SettingFragment extends AppFragment implements CompoundButton.OnCheckedChangeListener, SettingParser.onSettingReady
{


    /**
     * These "1"/"0" strings are the flag values passed to SettingWs for sound and push.
     */
    private static final String SOUND_ON = "1";
    private static final String SOUND_OFF = "0";
    private static final String PUSH_ON = "1";
    private static final String PUSH_OFF = "0";

    private User user;

    private enum SettingModes
    {
        ALERTS,
        SOUND
    }

    private TextView soundsTextView, alertsTextView, subtitleTextView;
    private ToggleButton alertToggle, soundToggle;
    private TextView alertModeTextView,soundModeTextView;

    /**
     * The localized on/off labels; setTheStrings fills them, and it must run before initVars,
     * which writes them into the mode text views.
     */
    private String on;
    private String off;
    private Strings strings;
    private boolean isSoundByUser;
    private boolean isAlertByUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout,container,false);
        findViews(view);
        setTheStrings();
        initVars();

        isSoundByUser = true;
        isAlertByUser = true;

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setTitle(Screens.SETTING);
    }

    private void setTheStrings()
    {
        strings = Strings.getInstance(getContext());
        off = strings.getString("Setting_Off");
        on = strings.getString("Setting_On");

        alertsTextView.setText(strings.getString("Setting_alert_Title"));
        soundsTextView.setText(strings.getString("Setting_sound_Title"));
        subtitleTextView.setText(strings.getString("Setting_Subtitle"));
    }

    private void initVars()
    {
        UserData userData = UserData.getInstance();
        user = userData.getUser();

        GeneralDeclaration general = GeneralDeclaration.getInstance();
        // With no logged-in user, the device-level settings held by GeneralDeclaration are shown
        // and later updated.
        PushNotification pushNotification = user != null ? user.getPushNotification() : general.getPushNotification();

        boolean isPushOn = pushNotification.isPushOn();
        boolean isSound = pushNotification.isHasSound();

        alertModeTextView.setText(isPushOn ? on : off);
        soundModeTextView.setText(isSound ? on : off);

        // Listeners are detached so setting the initial state does not trigger a server update
        soundToggle.setOnCheckedChangeListener(null);
        alertToggle.setOnCheckedChangeListener(null);
        alertToggle.setChecked(isPushOn);
        soundToggle.setChecked(isSound);
        soundToggle.setOnCheckedChangeListener(this);
        alertToggle.setOnCheckedChangeListener(this);
    }

    private void findViews(View v)
    {
        alertsTextView = (TextView) v.findViewById(R.id.alerts_textview);
        soundsTextView = (TextView) v.findViewById(R.id.sound_textview);
        subtitleTextView = (TextView) v.findViewById(R.id.subtitle_textview);
        alertToggle = (ToggleButton) v.findViewById(R.id.alerts_toggle_button);
        soundToggle = (ToggleButton) v.findViewById(R.id.sounds_toggle_button);
        alertModeTextView = (TextView) v.findViewById(R.id.alert_mode_textview);
        soundModeTextView = (TextView) v.findViewById(R.id.sound_mode_textview);
    }

    public static SettingFragment newInstance()
    {
        return new SettingFragment();
    }


    /**
     * The toggle is identified by its view id. Either toggle sends both current states, so turning
     * alerts off while sound is on sends push "0" and sound "1".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        int id = compoundButton.getId();
        if (id == R.id.alerts_toggle_button)
        {
            alertModeTextView.setText(alertToggle.isChecked() ? on : off);
            setPushNotificationSetting();
            isAlertByUser = false;

            // The dialog appears only when alerts are being turned on and system notifications are
            // disabled for the app.
            if (alertToggle.isChecked() && !NotificationsUtils.isNotificationEnabled())
            {
                showNotificationDisabledDialog();
            }
        }
        else if (id == R.id.sounds_toggle_button)
        {
            soundModeTextView.setText(soundToggle.isChecked() ? on : off);
            setPushNotificationSetting();
            isSoundByUser = false;
        }
    }


    /**
     * The dialog has only a confirm button and can be dismissed; confirming opens the app's system
     * settings page.
     */
    private void showNotificationDisabledDialog()
    {
        String title = Strings.getInstance().getString("Setting_push_disable_popup_message");
        String btn = Strings.getInstance().getString("Setting_push_disable_popup_button");
        WarningDialog warning = new WarningDialog(getActivity(),title);
        warning.setIsDismissable(true);
        warning.hideCancelButton();
        warning.setConfirmButtonText(btn);
        warning.setOnButtonClick(new WarningDialog.onExitDialogButton()
        {
            @Override
            public void confirmButtonClick()
            {
                goToAppSettingPage();
            }

            @Override
            public void cancelButtonClick()
            {

            }
        });

        warning.show();
    }

    private void goToAppSettingPage()
    {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI points the details screen at this app's own package.
        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
        getActivity().startActivity(i);
    }

    private void setPushNotificationSetting()
    {
        // With no logged-in user, an empty user id is sent, and the account number is turned into
        // a string by concatenation.
        String userId = "";
        if (user != null)
        {
            userId = user.getAccountNumber() + "";
        }

        String udid = Utils.getDeviceUdid(getActivity());
        String push = alertToggle.isChecked() ? PUSH_ON : PUSH_OFF;
        String sound = soundToggle.isChecked() ? SOUND_ON : SOUND_OFF;
        SettingWs ws = new SettingWs(this);
        ws.setPushNotificationSetting(userId,udid,push,sound);

    }

    /**
     * Called after the server update. It reads the toggle states at callback time, not at send
     * time, and stores them in the same PushNotification object initVars read, so the screen shows
     * them the next time it opens.
     */
    @Override
    public void pushNotificationSetted()
    {
        boolean isAlertChanged = alertToggle.isChecked();
        boolean isSoundChanged = soundToggle.isChecked();
        GeneralDeclaration declaration = GeneralDeclaration.getInstance();
        PushNotification pushNotification = user != null ? user.getPushNotification() : declaration.getPushNotification();
        pushNotification.setIsPushOn(isAlertChanged);
        pushNotification.setIsHasSound(isSoundChanged);
    }
}
