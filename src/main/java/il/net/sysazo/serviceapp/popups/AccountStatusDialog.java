/*
 * Shows a popup for an account status message. It has an icon, a title, up to three marketing
 * texts and one or two action buttons. The AccountMessage decides which views stay visible, and
 * for some statuses the close button is hidden. Button clicks dismiss the popup and then go to an
 * optional listener. The contact-us link instead asks the hosting MainActivity to open its
 * contact-us screen.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.strings.Strings;

public class AccountStatusDialog extends BaseDialog implements View.OnClickListener {

    private TextView bottomTextView;
    private TextView middleTextView;
    private TextView upperTextView;
    private ImageView iconImageView;
    private TextView firstButton;
    private TextView secondButton;
    private ImageView middleSeperator;
    private TextView contactUsTextView;
    private TextView titleTextView;
    private ImageButton closeImageButton;
    private ImageView dividerImageView;
    private AccountMessage accountMessage;
    private int imageId;
    private String firstButtonText;
    private String secondButtonText = "";
    private onButtonClick listener;
    private Activity activity;

    /**
     * imageId is a drawable resource id shown in the icon view.
     */
    public AccountStatusDialog(Activity activity, AccountMessage accountMessage, int imageId) {
        super(activity);

        this.activity = activity;
        this.accountMessage = accountMessage;
        this.imageId = imageId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initTheButtons and setTheStrings, because both use the view
        // fields it assigns.
        setContentView(R.layout.user_modes_layout);
        findViews();
        initTheButtons();
        setTheStrings();
    }

    private void setTheStrings() {

        // The span covers the whole string, from 0 to its length, so the full contact-us text is
        // underlined.
        SpannableString content = new SpannableString(Strings.getInstance().getString("Account_Status_ContactUs_Text"));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        contactUsTextView.setText(content);
        contactUsTextView.setOnClickListener(this);
    }

    private void initTheButtons() {

        firstButtonText = accountMessage.getButton1text();
        secondButtonText = accountMessage.getButton2text();

        // A message without a second button text hides that button. The first button then shrinks
        // to wrap its content instead of keeping its layout weight.
        if(secondButtonText.isEmpty()) {
            secondButton.setVisibility(View.GONE);
            firstButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Without the first marketing text, the bottom text is raised to the title text size.
        if(accountMessage.getMarketingText1().isEmpty()) {
            upperTextView.setVisibility(View.GONE);
            bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.popup_title_text_size));
        }

        if(accountMessage.getMarketingText2().isEmpty()) {
            middleTextView.setVisibility(View.GONE);
            middleSeperator.setVisibility(View.GONE);
        }

        // Without the third marketing text, both the bottom text and its divider are hidden.
        if(accountMessage.getMarketingText3().isEmpty()) {
            dividerImageView.setVisibility(View.GONE);
            bottomTextView.setVisibility(View.GONE);
        }

        firstButton.setText(firstButtonText);
        secondButton.setText(secondButtonText);
        titleTextView.setText(accountMessage.getTitle());
        iconImageView.setImageResource(imageId);
        upperTextView.setText(accountMessage.getMarketingText1());
        middleTextView.setText(accountMessage.getMarketingText2());
        bottomTextView.setText(accountMessage.getMarketingText3());
        // Statuses "5", "6" and "3" hide the close button. The user then has to leave through a
        // button or the contact-us link.
        if(accountMessage.getAccountStatus().equals("5") || accountMessage.getAccountStatus().equals("6") || accountMessage.getAccountStatus().equals("3"))
            closeImageButton.setVisibility(View.GONE);
    }

    private void findViews() {

        iconImageView = (ImageView) findViewById(R.id.icon_imageview);
        middleSeperator = (ImageView) findViewById(R.id.middle_seperator);
        bottomTextView = (TextView) findViewById(R.id.bottom_textview);
        upperTextView = (TextView) findViewById(R.id.upper_textview);
        firstButton = (TextView) findViewById(R.id.first_button);
        firstButton.setOnClickListener(this);
        secondButton = (TextView) findViewById(R.id.second_button);
        secondButton.setOnClickListener(this);
        middleTextView = (TextView) findViewById(R.id.middle_textview);
        dividerImageView = (ImageView) findViewById(R.id.divider_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        contactUsTextView = (TextView) findViewById(R.id.contact_us_textview);
        closeImageButton = (ImageButton) findViewById(R.id.close_imagebutton);
        closeImageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dismissing first means every click closes the popup, including the close button, which
        // has no case of its own.
        dismiss();
        switch (view.getId()) {

            // The listener is optional, so a missing listener still closes the popup.
            case R.id.first_button:
                if(listener != null)
                listener.firstButtonClicked();
                break;
            case R.id.second_button:
                if(listener != null)
                listener.secondButtonClicked();
                break;
            case R.id.contact_us_textview:
                // The contact-us link works only when the dialog was created with a MainActivity,
                // because the cast requires it.
                MainActivity activity = (MainActivity)this.activity;
                activity.goToContactUsFragment("5");
                break;
        }
    }

    public void setOnButtonClickListener(onButtonClick listener) {
        this.listener = listener;
    }

    public interface onButtonClick {
        void firstButtonClicked();
        void secondButtonClicked();
    }
}
