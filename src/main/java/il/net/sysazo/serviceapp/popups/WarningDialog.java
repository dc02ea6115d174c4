/*
 * Shows a modal information or warning dialog from warning_dialog_layout, with white message text,
 * confirm and cancel buttons, an optional title, contact-us link, close button and checkbox.
 * Callers set everything through the setters before the first show. onCreate then calls findViews,
 * which reads each setting once to fill the views and wire the click handlers. Button clicks go to
 * one onExitDialogButton listener and close the dialog while isDismissable is true. Checkbox
 * changes go to a separate onCheckBoxClick listener. After creation, the getters and
 * setConfirmButtonListener give direct access to the built views.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

/**
 * Class that creates a dialog with information/warnings.
 *
 */
public class WarningDialog extends BaseDialog {
    /**
     * When false, findViews hides the cancel button and resizes the confirm button to wrap its own
     * text.
     */
    private boolean showCancelButton = true;
    private onExitDialogButton listener;
    private onCheckBoxClick checkBoxListener;
    /**
     * Null keeps the layout's own button text, an empty string switches to the app's
     * R.string.confirm text, and any other value is shown as given.
     */
    private String confirmButtonText;
    private String cancelButtonText;
    /**
     * Controls whether button clicks close the dialog and whether the close button is shown.
     */
    private boolean isDismissable = true;
    private boolean isShowIcon = true;
    protected TextView confirmButton;
    protected TextView cancelButton;
    private ImageButton closeButton;
    private ImageView iconImageView;
    protected LinearLayout titleLayout;
    private TextView titleTextView;
    private String title = "";
    private String contactUsArea = "";
    private String message;
    /**
     * An empty string hides the checkbox row, and any other text shows the row with this label.
     */
    private String checkBoxText = "";
    private ViewGroup checkboxLayout;
    private TextView checkboxTextView;
    private CheckBox checkBox;
    /**
     * Set only by the Activity constructor and used only by the contact-us click, which casts it
     * to MainActivity.
     */
    private Activity activity;

    /**
     * Constructor method
     */
    public WarningDialog(Activity activity, String message) {
        super(activity);
        this.message = message;
        this.activity = activity;
    }

    /**
     * Keeps only the message, so this dialog has no stored Activity.
     */
    public WarningDialog(Context activity, String message) {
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
     * Finds every view and applies the stored settings, so it must run after setContentView in
     * onCreate. The checkbox views are looked up first because the last step decides whether their
     * row is shown.
     */
    private void findViews() {
        checkBox = findViewById(R.id.checkbox);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        checkboxTextView = findViewById(R.id.checkbox_textview);

        iconImageView = findViewById(R.id.icon_imageview);
        // GONE removes the icon's space entirely, so the remaining content shifts into it.
        iconImageView.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        titleLayout = findViewById(R.id.title_layout);
        titleTextView = findViewById(R.id.title_textview);
        TextView tv = findViewById(R.id.delete_phone_textview);
        tv.setText(message);
        tv.setTextColor(Color.WHITE);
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

        // Button texts are resolved only after both buttons are found, because each handler writes
        // straight to its button.
        handleConfirmButtonText();
        handleCancelButtonText();

        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        // With the cancel button gone, the confirm button wraps its content. Its padding becomes
        // 12dp on the sides and 7dp on top and bottom, converted to pixels by Utils.dpToPx.
        if(!showCancelButton){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            confirmButton.setLayoutParams(layoutParams);
            int paddingStartEnd = Utils.dpToPx(12);
            int paddingTopDown = Utils.dpToPx(7);
            confirmButton.setPadding(paddingStartEnd,paddingTopDown,paddingStartEnd,paddingTopDown);
        }

        if (!title.isEmpty()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        if (!contactUsArea.isEmpty()) {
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

        // The checkbox listener is attached only when the row is shown, and it forwards every
        // checked-state change, not just changes to true.
        if (checkBoxText.isEmpty()) {
            checkboxLayout.setVisibility(View.GONE);
        } else {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkboxTextView.setText(checkBoxText);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkBoxListener != null) {
                        checkBoxListener.checkBoxClicked(isChecked);
                    }
                }
            });
        }
    }

    /**
     * Resolves the cancel text in three cases. Null leaves the button untouched. An empty string
     * is replaced by R.string.cancel from MainActivity's resources, and the field keeps that
     * replacement. Any other value is set unchanged, so "Later" shows as "Later".
     */
    private void handleCancelButtonText() {
        if(cancelButtonText != null){
            if(cancelButtonText.isEmpty()){
                cancelButtonText = MainActivity.getInstance().getResources().getString(R.string.cancel);
            }
            cancelButton.setText(cancelButtonText);
        }
    }

    /**
     * Same three cases as the cancel text: null leaves the layout's text, an empty string becomes
     * R.string.confirm, and any other value is shown as given.
     */
    private void handleConfirmButtonText() {
        if(confirmButtonText != null){
            if(confirmButtonText.isEmpty()){
                confirmButtonText = MainActivity.getInstance().getResources().getString(R.string.confirm);
            }
            confirmButton.setText(confirmButtonText);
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


    public interface onExitDialogButton {
        void confirmButtonClick();

        void cancelButtonClick();
    }

    public void setContactUsArea(String contactUsArea) {
        this.contactUsArea = contactUsArea;
    }

    /**
     * Shows the contact-us text from the Strings key, underlined over its full length. A click
     * closes the dialog and then asks MainActivity to open its contact-us screen for the given
     * area.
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

    /**
     * Only takes effect if called before the dialog is created, since findViews copies the message
     * into the view once.
     */
    public void setMessage(String message){
        this.message = message;
    }

    public interface onCheckBoxClick {
        void checkBoxClicked(boolean isChecked);
    }

    /**
     * Stores the label and the callback together. findViews shows the checkbox row only when the
     * label is not empty, so an empty label also drops the callback.
     */
    public void showCheckBox(String checkBoxText, onCheckBoxClick checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
        this.checkBoxText = checkBoxText;
    }

    /**
     * Null until the dialog is created, because the button is assigned in findViews.
     */
    public TextView getConfirmButton(){
        return confirmButton;
    }

    public TextView getCancelButton(){
        return cancelButton;
    }

    public TextView getTitleTextView(){
        return titleTextView;
    }

    /**
     * Only works after the dialog is created, when confirmButton exists. It replaces the handler
     * set in findViews, so the onExitDialogButton confirm callback and the automatic dismiss no
     * longer run for that button.
     */
    public void setConfirmButtonListener(View.OnClickListener listener){
        confirmButton.setOnClickListener(listener);
    }
}
