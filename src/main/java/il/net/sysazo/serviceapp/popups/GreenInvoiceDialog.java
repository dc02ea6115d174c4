/*
 * Runs a full-screen, non-cancelable popup for signing up to emailed invoices. In its default
 * confirm mode the user must keep the approval checkbox ticked. onCheckedChanged mirrors the tick
 * into confirmBtnEnabled, the button's enabled state and opacity, and the red alert text. onClick
 * then sends the update request through UserWs and closes. A caller can switch the dialog to
 * register mode with changeDialogViewToRegister, which hides the checkbox and points the button at
 * the personal details editing screen instead.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;

public class GreenInvoiceDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView tvTitle;
    private TextView tvMainText;
    private TextView tvOfChecbox;
    private CheckBox checkBoxConfirm;
    private Button btnConfrimOrRegister;
    private ImageView ivCloseDialog;
    private RelativeLayout containerOfCheckbox;
    private Strings strings;
    private TextView tvRedAlertCheckbox;
    /**
     * Starts true, so a tap on the confirm button sends the request until the checkbox is first
     * unticked.
     */
    private boolean confirmBtnEnabled = true;


    public GreenInvoiceDialog(@NonNull Context context) {
        super(context, R.style.full_screen_dialog);
        // The layout is set in the constructor rather than onCreate, so the views exist and
        // changeDialogViewToRegister can run before the dialog is shown.
        setContentView(R.layout.greendialog);

        findViews();
        setStrings();
        setClickListeners();
        this.setCancelable(false);


        // The window must exist right after construction, because requireNonNull throws if it does
        // not.
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations =  R.style.animate_dialog;


    }

    private void findViews() {
        tvTitle = findViewById(R.id.tv_title_GreenInvoiceDialog);
        tvMainText = findViewById(R.id.tv_mainText_GreenInvoiceDialog);
        tvOfChecbox = findViewById(R.id.tv_textForCheckBox_GreenInvoiceDialog); //Approval
        tvRedAlertCheckbox = findViewById(R.id.tv_redAlertForcb_GreenInvoiceDialog);
        containerOfCheckbox = findViewById(R.id.checkBox_Container__GreenInvoiceDialog);
        checkBoxConfirm = findViewById(R.id.checkbox_confirm_GreenInvoiceDialog);
        btnConfrimOrRegister = findViewById(R.id.btn_confirmOrRegister_GreenInvoiceDialog);
        ivCloseDialog = findViewById(R.id.iv_close_GreenInvoiceDialog);
    }

    private void setStrings() {
        strings = Strings.getInstance();
        tvTitle.setText(strings.getString("GreenInvoicePopup_TopTitle"));
        tvMainText.setText(strings.getString("GreenInvoicePopup_SubTitle_EmailExists"));
        tvOfChecbox.setText(strings.getString("GreenInvoicePopup_ApprovalTitle")); //Approval
        tvRedAlertCheckbox.setText(strings.getString("GreenInvoicePopup_CheckBoxTitle"));
        btnConfrimOrRegister.setText(strings.getString("GreenInvoicePopup_OkBTN"));

    }

    private void setClickListeners() {
        ivCloseDialog.setOnClickListener(this);
        btnConfrimOrRegister.setOnClickListener(this);
        checkBoxConfirm.setOnCheckedChangeListener(this);
    }

    public void changeDialogViewToRegister(){
        String btnText = strings.getString("GreenInvoicePopup_ContinueBTN");
        String title = strings.getString("GreenInvoicePopup_TopTitle");
        String subTtitle = strings.getString("GreenInvoicePopup_SubTitle_EmailNotExists");
        // Re-enables the button in case an unticked checkbox had disabled it.
        setConfirmButton(true);
        // INVISIBLE keeps the checkbox row's space, so the rest of the layout does not shift.
        containerOfCheckbox.setVisibility(View.INVISIBLE);
        btnConfrimOrRegister.setText(btnText);
        tvTitle.setText(title);
        tvMainText.setText(subTtitle);
        // Replaces the listener set in setClickListeners, so in this mode taps skip onClick and
        // the web service call.
        btnConfrimOrRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal details edit screen through the app's internal link scheme.
                MainActivity.getInstance().navigateToScreen("hotapp://PersonalDetailsEdit");
                dismiss();
            }
        });

    }

    private void setConfirmButton(boolean state){
        btnConfrimOrRegister.setEnabled(state);
        // Full opacity when enabled and 0.4 when disabled serves as the visual cue.
        if (state)
            btnConfrimOrRegister.setAlpha(1F);
        else
            btnConfrimOrRegister.setAlpha(.4F);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirmOrRegister_GreenInvoiceDialog:
                // When confirmation is blocked, the red checkbox warning is shown instead of
                // sending.
                if (confirmBtnEnabled) {
                    confirmGreenInvoiceService();
                } else
                    tvRedAlertCheckbox.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_GreenInvoiceDialog:
                dismiss();
                break;
        }
    }

    private void confirmGreenInvoiceService() {
        //Send request to web service
        UserWs userWs = new UserWs(MainActivity.getInstance());
        // The request goes through a UserWs bound to MainActivity's static instance, and the
        // dialog closes as soon as this call returns.
        userWs.updateUserDetailsForGreenInvoice();
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the state from the view itself, which matches isChecked.
        if (buttonView.isChecked()){
            tvRedAlertCheckbox.setVisibility(View.INVISIBLE);
            confirmBtnEnabled = true;
            setConfirmButton(true);
        }else {
            tvRedAlertCheckbox.setVisibility(View.VISIBLE);
            confirmBtnEnabled = false;
            setConfirmButton(false);
        }
    }
}
