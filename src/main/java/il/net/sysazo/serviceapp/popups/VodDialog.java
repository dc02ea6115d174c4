/*
 * Shows a modal message dialog built from warning_dialog_layout, with confirm and cancel buttons,
 * an optional title, an optional underlined contact-us link and a close button. Callers create it
 * with a message, configure it through the setters and hide methods, and then show it. onCreate
 * runs findViews, which reads every setting once to fill and wire the views, so settings changed
 * after the dialog is first created have no effect. Both buttons report to the single
 * onExitDialogButton listener, and while isDismissable is true each button click also closes the
 * dialog.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.strings.Strings;

public class VodDialog extends BaseDialog {

    /**
     * Read only in findViews: when false the cancel button becomes GONE, so the confirm button is
     * the only action.
     */
    private boolean showCancelButton = true;
    private onExitDialogButton listener;
    private String confirmButtonText;
    private String cancelButtonText;
    /**
     * Controls both whether button clicks close the dialog and whether the close button is shown
     * at all.
     */
    private boolean isDismissable = true;
    private boolean isShowIcon = true;
    protected TextView confirmButton;
    protected TextView cancelButton;
    private ImageButton closeButton;
    private ImageView iconImageView;
    protected LinearLayout titleLayout;
    private TextView titleTextView;
    /**
     * An empty string means no title, so the title layout keeps whatever visibility the layout
     * file gives it.
     */
    private String title = "";
    /**
     * An empty string means no contact-us link, and otherwise holds the area handed to
     * MainActivity when the link is clicked.
     */
    private String contactUsArea = "";
    private String message;
    /**
     * Set only by the Activity constructor and used only by the contact-us click, which casts it
     * to MainActivity.
     */
    private Activity activity;

    public VodDialog(Activity activity, String message) {
        super(activity);
        this.message = message;
        this.activity = activity;
    }

    /**
     * Keeps only the message, so this dialog has no stored Activity.
     */
    public VodDialog(Context activity, String message) {
        super(activity);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_dialog_layout);
        findViews();
    }

    /**
     * Finds every view in the inflated layout and applies the stored settings to them, so it must
     * run after setContentView.
     */
    private void findViews() {
        iconImageView = findViewById(R.id.icon_imageview);
        // INVISIBLE hides the icon but keeps its space in the layout.
        iconImageView.setVisibility(isShowIcon ? View.VISIBLE : View.INVISIBLE);
        titleLayout = findViewById(R.id.title_layout);
        titleTextView = findViewById(R.id.title_textview);
        TextView tv = findViewById(R.id.delete_phone_textview);
        tv.setText(message);
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirmButtonClick();
                }
                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (isDismissable) {
                    dismiss();
                }
            }
        });
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelButtonClick();
                }
                if (isDismissable) {
                    dismiss();
                }
            }
        });

        // A text that was never set is null, which leaves the button showing empty text.
        confirmButton.setText(confirmButtonText);
        cancelButton.setText(cancelButtonText);

        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        if(!title.isEmpty()){
            titleLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        if(!contactUsArea.isEmpty()){
            addContactUs(contactUsArea);
        }

        // When not dismissable the close button is never looked up, so it keeps the layout's own
        // visibility and has no click handler.
        if (isDismissable) {
            closeButton = findViewById(R.id.close_button);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void hideIcon() {
        isShowIcon = false;
    }

    public void setOnButtonClick(onExitDialogButton listener) {
        this.listener = listener;
    }

    public void setConfirmButtonText(String confirmButtonText) {
        this.confirmButtonText = confirmButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void hideCancelButton() {
        showCancelButton = false;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setIsDismissable(boolean isDismissable) {
        this.isDismissable = isDismissable;
    }


    /**
     * Callback for the two buttons; the close button and the contact-us link do not call it.
     */
    public interface onExitDialogButton {
        void confirmButtonClick();

        void cancelButtonClick();
    }

    public void setContactUsArea(String contactUsArea){
        this.contactUsArea = contactUsArea;
    }

    /**
     * Shows the contact-us text from the Strings key, underlined over its full length from 0 to
     * ss.length(). A click closes the dialog first and then asks MainActivity to open its
     * contact-us screen for the given area.
     */
    private void addContactUs(final String area) {
        final Strings strings = Strings.getInstance();
        TextView contactUsTextview = findViewById(R.id.contact_us_textview);
        SpannableString ss = new SpannableString(strings.getString("Account_Status_ContactUs_Text"));
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        contactUsTextview.setText(ss);
        contactUsTextview.setVisibility(View.VISIBLE);
        contactUsTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((MainActivity) activity).goToContactUsFragment(area);
            }
        });
    }
}
