/*
 * Shows a non-cancelable dialog built from up to four optional texts and two optional buttons, and
 * hides each view whose string is null. The constructor only stores the strings. onCreate inflates
 * the layout, then finds the views, applies the strings and wires the click listeners, in that
 * order, because the later steps read the view fields that the first step fills. The close image
 * and the cancel button only dismiss the dialog, while confirm opens the app's store listing
 * through the host activity and then dismisses. The context passed in must be a MainActivity.
 */
package il.net.sysazo.serviceapp.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.popups.BaseDialog;

class UpdateVersionDialog extends BaseDialog implements View.OnClickListener {

    private MainActivity mainActivity;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private TextView titleTextView;
    private ImageButton closeImageButton;
    private ImageView iconImageView;
    private ImageView dividerImageView;
    private ImageView middleSeperator;
    private TextView bottomTextView;
    private TextView upperTextView;
    private TextView middleTextView;
    /**
     * The texts are kept until onCreate because the views they fill do not exist at construction
     * time; a null text means the matching view is hidden.
     */
    private String btnCancelText;
    private String btnConfirmText;
    private String buttomText;
    private String middleText;
    private String upperText;
    private String titleText;

    public UpdateVersionDialog(Context context, String titleText, String upperText, String middleText,
                               String buttomText, String btnConfirmText, String btnCancelText) {
        super(context);
        // The cast throws ClassCastException if the dialog is built with any other context; the
        // activity is kept so onClick can start the store intent from it.
        mainActivity = (MainActivity) context;
        this.titleText = titleText;
        this.upperText = upperText;
        this.middleText = middleText;
        this.buttomText = buttomText;
        this.btnConfirmText = btnConfirmText;
        this.btnCancelText = btnCancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog);
        // Must run right after setContentView: before that findViewById finds nothing, and
        // setStrings and setClickListeners would then hit null view fields.
        findViews();
        setStrings();
        setClickListeners();

        // Not cancelable, so the back key and outside taps leave it open. In this class, the close
        // image, the cancel button and the confirm button call dismiss().
        setCancelable(false);
    }

    private void findViews() {
        iconImageView = (ImageView) findViewById(R.id.icon_imageview_UpdateVersionDialog);
        middleSeperator = (ImageView) findViewById(R.id.middle_seperator_UpdateVersionDialog);
        bottomTextView = (TextView) findViewById(R.id.bottom_textview_UpdateVersionDialog);
        upperTextView = (TextView) findViewById(R.id.upper_textview_UpdateVersionDialog);
        middleTextView = (TextView) findViewById(R.id.middle_textview_UpdateVersionDialog);
        dividerImageView = (ImageView) findViewById(R.id.divider_imageview_UpdateVersionDialog);
        titleTextView = (TextView) findViewById(R.id.title_textview_UpdateVersionDialog);
        closeImageButton = (ImageButton) findViewById(R.id.close_imagebutton_UpdateVersionDialog);
        confirmBtn = (TextView) findViewById(R.id.confirm_button_UpdateVersionDialog);
        cancelBtn = (TextView) findViewById(R.id.cancel_button_UpdateVersionDialog);
    }

    /**
     * A null text sets its view to GONE so it takes no space; a non-null text is set and the view
     * keeps the visibility it has in the layout, except for the cancel button below.
     */
    private void setStrings() {
        if (titleText == null)
            titleTextView.setVisibility(View.GONE);
        else
            titleTextView.setText(titleText);

        if (upperText == null)
            upperTextView.setVisibility(View.GONE);
        else
            upperTextView.setText(upperText);

        if (middleText == null)
            middleTextView.setVisibility(View.GONE);
        else
            middleTextView.setText(middleText);


        if (buttomText == null)
            bottomTextView.setVisibility(View.GONE);
        else {
            // The divider is switched on only together with the bottom text; with no bottom text
            // it keeps whatever visibility the layout gives it.
            dividerImageView.setVisibility(View.VISIBLE);
            bottomTextView.setText(buttomText);
        }

        if (btnConfirmText == null)
            confirmBtn.setVisibility(View.GONE);
        else
            confirmBtn.setText(btnConfirmText);

        if (btnCancelText == null)
            cancelBtn.setVisibility(View.GONE);
        else {
            cancelBtn.setText(btnCancelText);
            // The cancel button is forced visible here, while the confirm button relies on its
            // layout default.
            cancelBtn.setVisibility(View.VISIBLE);
        }

    }

    private void setClickListeners() {
        closeImageButton.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close and cancel share one case through fall-through, and both only dismiss.
            case R.id.close_imagebutton_UpdateVersionDialog:
            case R.id.cancel_button_UpdateVersionDialog:
                dismiss();
                break;

            case R.id.confirm_button_UpdateVersionDialog:
                // An ACTION_VIEW intent with an https URI lets the system choose which installed
                // app opens the listing; it is started through the stored activity before the
                // dialog closes.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=il.net.sysazo.serviceapp"));
                mainActivity.startActivity(marketIntent);
                dismiss();
                break;
        }
    }


}
