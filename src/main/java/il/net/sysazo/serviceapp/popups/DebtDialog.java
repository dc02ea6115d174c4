/*
 * Shows an account debt popup: the amount with a currency label, texts and a button label taken
 * from an AccountMessage, and an underlined contact-us link. onCreate inflates the layout. Then
 * findViews binds the views and sets the fixed sum caption, updateFields fills them from the debt
 * string and the message, and setTheStrings builds the link. onStart then sizes the window. Both
 * the details button and the contact link go through onClick, which closes the dialog and asks the
 * hosting MainActivity to navigate, so the Activity passed in must be a MainActivity.
 */
package il.net.sysazo.serviceapp.popups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.strings.Strings;

public class DebtDialog extends BaseDialog implements View.OnClickListener{
    private Activity activity;
    private TextView debtTextView;
    private TextView tvRemainigDebt;
    private TextView debtDetailsButton;
    private TextView debtNotPayedTextView;
    private TextView paymentNotUpdatedTextView;
    private ImageButton closeImageButton;
    private final String debt;
    private TextView debtTitleTextView;
    private TextView titleTextView;
    private final AccountMessage accountMessage;

    private TextView contactUsTextView;

    /**
     * The debt arrives as display text and is shown as given; no number formatting is applied to
     * it.
     */
    public DebtDialog(Context context, Activity activity, String debt, AccountMessage accountMessage) {
        super(context);
        this.debt=debt;
        this.accountMessage = accountMessage;
        this.activity = activity;
    }

    @Override
    protected void onStart() {

        super.onStart();
        setCancelable(false);

        int width = 0;
        int height = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        // Sizes the window from the display's full pixel size, e.g. a 1080 by 1920 display gives
        // 1026 by 1728, with the casts dropping any fraction.
        width = (int) (metrics.widthPixels* 0.95);
        height = (int) (metrics.heightPixels* 0.9);

        getWindow().setLayout(width, height);
        // The dialog leaves this method cancelable, so the back key can close it.
        setCancelable(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debt_dialog_layout);
        // findViews must run first, because updateFields and setTheStrings write into the views it
        // looks up.
        findViews();
        updateFields();
        setTheStrings();
    }

    private void findViews() {
        debtTextView = findViewById(R.id.balance_textview);
        tvRemainigDebt = findViewById(R.id.balance_to_pay_textview);
        tvRemainigDebt.setText(Strings.getInstance().getString("DebtPopUp_Sum_Text"));
        debtTextView.setTextColor(getContext().getResources().getColor(R.color.confirm_btn));
        debtDetailsButton = findViewById(R.id.debt_details_button);
        debtDetailsButton.setOnClickListener(this);
        debtNotPayedTextView = findViewById(R.id.debt_not_paided_textview);
        paymentNotUpdatedTextView = findViewById(R.id.payment_not_updated_textview);
        debtTitleTextView = findViewById(R.id.debt_in_account_textview);
        titleTextView = findViewById(R.id.debt_title);
        contactUsTextView = findViewById(R.id.contact_us_textview);

        closeImageButton = findViewById(R.id.close_button);
        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void updateFields() {

        Strings strings = Strings.getInstance(getContext());
        // Builds e.g. "120 " plus the currency label, followed by U+200F, the right-to-left mark,
        // so the trailing label keeps its place in right-to-left text.
        debtTextView.setText(debt+" "+strings.getString("Currency") + "\u200f");
        titleTextView.setText(accountMessage.getTitle());
        debtDetailsButton.setText(accountMessage.getButton1text());
        debtTitleTextView.setText(accountMessage.getMarketingText1());
        paymentNotUpdatedTextView.setText(accountMessage.getMarketingText2());
        debtNotPayedTextView.setText(accountMessage.getMarketingText3());

    }

    private void setTheStrings() {
        SpannableString contactUs = new SpannableString((Strings.getInstance().getString(
                "DebtPopup_ContactUsActionBTN")));
        contactUs.setSpan(new UnderlineSpan(), 0, contactUs.length(), 0);
        contactUsTextView.setText(contactUs);
        contactUsTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before navigating for either target, and a click from any other view
        // only closes it.
        dismiss();
        switch (view.getId()){
            case R.id.debt_details_button:
                String applicationPath = accountMessage.getApplicationPath1();
                ((MainActivity) activity).navigateToScreen(applicationPath);
                dismiss();
                break;
            case R.id.contact_us_textview:
                ((MainActivity)activity).goToContactUsFragment("5");
                break;
        }
    }


}
