/*
 * Asks for a parental code in a CodeView and hands the entered code to the listener set with
 * onButtonsClickListener. Confirm starts disabled, is enabled when the CodeView reports a code
 * through codeInsert, and is disabled again through codeNotFilled. A positive counter from the
 * constructor shows the error line under the message. Both buttons notify the listener if one is
 * set, then dismiss.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.items.CodeView;

public class RemoteBookingParentalCodeDialog extends BaseDialog implements CodeView.onCodeInsert, View.OnClickListener {

    /**
     * confirmButtonClick receives the CodeView's text when confirm is pressed. cancelButtonClick
     * takes no arguments.
     */
    public interface onButtonsClick {
        void confirmButtonClick(String codeText);

        void cancelButtonClick();
    }

    private CodeView codeView;
    private TextView confirmButton;
    private TextView cancelButton;
    private onButtonsClick clickListener;
    private TextView titleTextView;
    private TextView messageTextView;
    private TextView errorTextView;
    /**
     * Read only when setting the texts. For example, 0 hides the error line and 1 shows it.
     */
    private int parentalCounter;

    public RemoteBookingParentalCodeDialog(Context context, int parentalCounter) {
        super(context);
        this.parentalCounter = parentalCounter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_booking_cancel_record_layout);

        findViews();
        // Confirm is disabled before the CodeView listener is attached, so only a codeInsert
        // callback can enable it.
        initTheViews();
        setCodeViewListener();
        setTheStrings();
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        titleTextView.setText(strings
                .getString("RemoteBooking_ParentalCodePopUp_Title"));
        messageTextView.setText(strings
                .getString("RemoteBooking_ParentalCodePopUp_Message"));
        confirmButton
                .setText(strings
                        .getString("RemoteBooking_ParentalCodePopUp_ConfirmButton"));
        cancelButton
                .setText(strings
                        .getString("RemoteBooking_ParentalCodePopUp_CancelButton"));

        String errorMsg = strings.getString("RemoteBooking_ParentalCode_PopUp_Error_Message");
        if (parentalCounter > 0) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(errorMsg);
        } else {
            errorTextView.setVisibility(View.GONE);
        }
    }

    private void initTheViews() {
        disableConfirmButton();
    }

    private void disableConfirmButton() {
        Utils.disableView(confirmButton);
    }

    private void enableConfirmButton() {
        Utils.enableView(confirmButton);
    }

    private void setCodeViewListener() {
        this.codeView.setOnCodeReadyListener(this);
    }

    private void findViews() {
        this.codeView = (CodeView) findViewById(R.id.code_edittext);
        this.confirmButton = (TextView) findViewById(R.id.confirm_button);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancel_button);
        this.cancelButton.setOnClickListener(this);
        this.titleTextView = (TextView) findViewById(R.id.title_textview);
        this.messageTextView = (TextView) findViewById(R.id.message_textview);
        this.errorTextView = (TextView) findViewById(R.id.error_message);
    }

    @Override
    public void codeInsert(String code) {
        enableConfirmButton();
    }

    @Override
    public void codeNotFilled() {
        disableConfirmButton();
    }

    @Override
    public void onClick(View view) {
        // The listener may be null. The dialog still dismisses in that case.
        onButtonsClick listener;
        switch (view.getId()) {
            case R.id.cancel_button:
                listener = this.clickListener;
                if (listener != null) {
                    listener.cancelButtonClick();
                }
                dismiss();
                break;
            case R.id.confirm_button:
                listener = this.clickListener;
                if (listener != null) {
                    // Sends whatever the CodeView holds at click time.
                    listener.confirmButtonClick(this.codeView.getCode());
                }
                dismiss();
                break;
        }
    }

    public void onButtonsClickListener(onButtonsClick listener) {
        this.clickListener = listener;
    }

}
