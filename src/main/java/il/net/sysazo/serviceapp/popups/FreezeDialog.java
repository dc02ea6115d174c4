/*
 * Shows an account freeze notice built from an AccountMessage: a title, upper text, a period line
 * whose placeholders are filled with the current user's freeze start and end dates, and a confirm
 * button label. Clicks on the confirm button or the underlined contact link reach onClick. It
 * dismisses the dialog and, for the contact link only, asks the hosting MainActivity to open the
 * contact screen.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;

public class FreezeDialog extends BaseDialog implements View.OnClickListener {

    private TextView confirmButton;
    private TextView datesTextView;
    private TextView titleTextView;
    private Activity activity;

    private final AccountMessage accountMessage;

    private TextView contactUsTextView;
    private TextView upperTextView;

    /**
     * The Activity is cast to MainActivity when the contact link is tapped, so it must be one.
     */
    public FreezeDialog(Activity act, AccountMessage message) {
        super(act);
        this.activity = act;
        this.accountMessage = message;


    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.freeze_layout);
        findViews();
        setFields();
        setTheStrings();

    }

    private void setTheStrings() {
        SpannableString contactUs = new SpannableString((Strings.getInstance().getString(
                "Account_Status_ContactUs_Text")));
        contactUs.setSpan(new UnderlineSpan(), 0, contactUs.length(), 0);
        contactUsTextView.setText(contactUs);
        contactUsTextView.setOnClickListener(this);

    }

    private void setFields() {
        User user = UserData.getInstance().getUser();
        titleTextView.setText(accountMessage.getTitle());
        upperTextView.setText(accountMessage.getMarketingText1());
        String freezePeriodDate = accountMessage.getMarketingText2();
        // Replaces [0] with the start date and [1] with the end date, e.g. "From [0] to [1]" with
        // start S and end E becomes "From S to E". This needs a logged-in user and a non-null
        // second marketing text.
        freezePeriodDate = freezePeriodDate.replace("[0]", user.getFreezeStartDate())
                .replace("[1]", user.getFreezeEndDate());
        datesTextView.setText(freezePeriodDate);
        confirmButton.setText(accountMessage.getButton1text());

    }

    private void findViews() {
        titleTextView = findViewById(R.id.debt_title);
        upperTextView = findViewById(R.id.upper_textview);
        datesTextView = findViewById(R.id.dates_textview);
        confirmButton = findViewById(R.id.confirm_button);
        contactUsTextView = findViewById(R.id.contact_us_textview);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View currentView) {
        // Both clickable views dismiss the dialog; only the contact link also navigates.
        dismiss();
        switch (currentView.getId()){
            case R.id.contact_us_textview:
                ((MainActivity)activity).goToContactUsFragment("5");
        }

    }
}
