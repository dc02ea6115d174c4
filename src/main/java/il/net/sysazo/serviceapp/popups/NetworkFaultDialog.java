/*
 * Shows a message about a service fault, with an optional reminder check box, and logs an
 * analytics event when its content is created. The message comes from the NetworkFault given at
 * construction, and the reminder row appears only when that fault asks for an SMS. Tapping the
 * check box image flips a flag and swaps the image. Confirming sends a reminder through JacadaWs
 * only while the flag is on, then dismisses.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.NetworkFault;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.JacadaWs;
import il.net.sysazo.serviceapp.strings.Strings;

import org.json.JSONArray;

public class NetworkFaultDialog extends BaseDialog implements View.OnClickListener {

    private ImageView reminderImageView;
    private LinearLayout reminderLayout;
    private TextView confirmTextView;
    private NetworkFault networkFault;
    /**
     * Starts false, so a reminder is sent only after an odd number of taps on the check box.
     */
    private boolean isHasReminder = false;
    private Fragment fragment;

    public NetworkFaultDialog(Fragment fragment, NetworkFault networkFault){
        super(fragment.getContext());
        this.fragment = fragment;
        this.networkFault = networkFault;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back and outside touches can close this dialog, and closing that way skips the reminder
        // because only the confirm button sends it.
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_fault_layout);

        findViews();
        setTheStrings();
        // Runs from onCreate, so the event is logged once when the dialog's content is created
        // rather than on each show; -1 is passed as the value.
        sendAnalytics();
    }

    private void sendAnalytics(){
        String category = "Errors";
        String action = "Clicked";
        String label = "Error in your Zone";

        AnalyticsInteractor.sendToAnalytics(category, action, label, -1L);
    }

    private void findViews(){
        reminderLayout = (LinearLayout)findViewById(R.id.reminder_layout);
        reminderImageView = (ImageView)findViewById(R.id.reminder_imageview);
        confirmTextView = (TextView)findViewById(R.id.confirm_button);

        reminderImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    private void setTheStrings(){
        Context context = getContext();
        Strings strings = Strings.getInstance(context);
        TextView messageTextView = (TextView)findViewById(R.id.message_textview);
        TextView reminderTextView = (TextView)findViewById(R.id.reminder_textview);

        messageTextView.setText(networkFault.getMessage());
        reminderTextView.setText(strings.getString("TroubleshootingNetworkFault_Reminder_Text"));
        // GONE hides the reminder row and frees its space when no SMS reminder applies.
        reminderLayout.setVisibility(networkFault.isToSendSms() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.reminder_imageview:
                isHasReminder = !isHasReminder;
                int reminderId = isHasReminder ? R.drawable.fault_check_box_on : R.drawable.fault_check_box_off;
                reminderImageView.setImageResource(reminderId);
                break;

            case R.id.confirm_button:

                if(isHasReminder){
                    sendReminder();
                }

                dismiss();
                break;

            default:
                break;
        }

    }

    /**
     * Sends the account number as text, empty when no user is loaded, together with the fault's
     * tickets serialized as a JSON string.
     */
    private void sendReminder(){
        JacadaWs jacadaWs = new JacadaWs(fragment);
        UserData userData = UserData.getInstance();
        User user = userData.getUser();

        String accountNumber = "";

        if(user != null){
            accountNumber = accountNumber + user.getAccountNumber();
        }

        JSONArray jsonArray = networkFault.getTickets();

        // With no ticket array, nothing is sent.
        if(jsonArray != null){
            String tickets = jsonArray.toString();
            jacadaWs.setNetworkReminder(accountNumber, Constants.REMINDER_CASE_CODE, tickets);
        }
    }

    /**
     * Only replaces the stored fault; the message and reminder row filled in onCreate keep the old
     * values.
     */
    public void setNetworkFault(NetworkFault networkFault){
        this.networkFault = networkFault;
    }
}
