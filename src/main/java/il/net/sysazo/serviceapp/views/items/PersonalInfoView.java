/*
 * Card for one personal info slot: a title, an optional warning, a date or amount line with
 * optional bold words, and up to three buttons chosen by slot type. A caller can show a loader or
 * an error text, or call updateFields with a slot; a null or hidden slot hides the whole card.
 * Button taps go to one onOperationClick listener along with the current slot. How the second
 * button is routed depends on whether the current user has a debt. Several paths call the listener
 * without a null check, so it must be set before any button can be tapped.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.PersonalInfoSlotType;
import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.PersonalInfoSlot;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.CustomTypefaceSpan;

public class PersonalInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * These are string forms of the slot type names, used as switch labels in createNewButtons.
     * They must match the enum constant names exactly.
     */
    private final String SUBSCRIBER_DETAILS = "SUBSCRIBER_DETAILS";
    private final String DEBT = "DEBT";
    private final String TECH = "TECH";

    private Button btnZero;
    private Button btnSecond;
    private LinearLayout button2Layout;
    private Button btnFirst;
    private LinearLayout containerOfButtons;

    private ProgressBar progressBar;
    private LinearLayout mainLayout;
    private LinearLayout subLayout;

    private LinearLayout buttonLayout;
    private TextView titleTextView;
    private TextView subTextView;
    private TextView dateTextView;
    private TextView errorTextView;
    private onOperationClick listener;
    private PersonalInfoSlot personalInfoSlot;

    public PersonalInfoView(Context context) {
        super(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        subTextView = (TextView) findViewById(R.id.warning_textview);
        dateTextView = (TextView) findViewById(R.id.date_textview);
        errorTextView = (TextView) findViewById(R.id.error_textview);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        button2Layout = (LinearLayout) findViewById(R.id.button2_layout);
        subLayout = (LinearLayout) findViewById(R.id.warning_layout);
        containerOfButtons= ( LinearLayout)findViewById(R.id.LinearContainer_of_buttons_personalInfoView);
        btnFirst = (Button)findViewById(R.id.btn_first_personalInfoView);
        btnSecond = (Button)findViewById(R.id.btn_second_personalInfoView);
        btnZero =(Button)findViewById(R.id.btn_zero_personalInfoView);

        setClickListeners();
    }

    private void setClickListeners() {
        // A tap on the button layout reports the slot stored by the last updateFields call; before
        // any update, that slot is null.
        buttonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buttonClicked(personalInfoSlot);
            }
        });
    }

    public void updateFields(PersonalInfoSlot personalInfoSlot) {
        // Content is shown and the loader hidden before the slot check. A null or hidden slot then
        // hides the whole view, and a shown slot makes it visible again.
        mainLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorTextView.setVisibility(GONE);
        this.personalInfoSlot = personalInfoSlot;
        if (personalInfoSlot == null || !personalInfoSlot.isToShown()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        titleTextView.setText(personalInfoSlot.getTitle());

        createNewButtons(personalInfoSlot);

        // getWarningMessage must not return null. An empty message hides the warning row;
        // otherwise the message is shown trimmed.
        if (personalInfoSlot.getWarningMessage().isEmpty()) {
            subLayout.setVisibility(GONE);
        } else {
            subLayout.setVisibility(VISIBLE);
            subTextView.setText(personalInfoSlot.getWarningMessage().trim());
        }

        // Date and more info are joined with no separator, and the row is hidden only when both
        // are empty. Debt slots show the span text instead, but visibility still follows the
        // joined string.
        String dateMessage = (personalInfoSlot.getDate() + personalInfoSlot.getMoreInfo());
        dateTextView.setVisibility(dateMessage.isEmpty() ? GONE : VISIBLE);
        if (personalInfoSlot.getType() != PersonalInfoSlotType.DEBT) {
            dateTextView.setText(dateMessage);
        } else {
            dateTextView.setText(personalInfoSlot.getSpanText());
        }
        // This runs after the date text is set, because boldText styles whatever text dateTextView
        // holds at that moment.
        if (!personalInfoSlot.getBoldWords().isEmpty()) {
            boldText(personalInfoSlot.getBoldWords());
        }

        if (personalInfoSlot.isFirstButtonBold()) {
            makeFirstButtonBold();
        }
    }

    /**
     * Only the three named types change the buttons. For any other type name nothing matches, and
     * the buttons keep their earlier text, visibility and listeners. The zero button is changed
     * only in the debt case, so other types leave it as it was.
     */
    private void createNewButtons(PersonalInfoSlot personalInfoSlot) {


        containerOfButtons.setVisibility(VISIBLE);

        // buttons depend on the slot type
        switch (personalInfoSlot.getType().name()) {

            // subscriber details slot: a single button
            case SUBSCRIBER_DETAILS:
                btnFirst.setText(Strings.getInstance().getString("PersonalInfo_UserInfoSlot_DetailsActionBTN"));
                btnFirst.setOnClickListener(this);

                btnSecond.setVisibility(View.GONE);

                break;

            // debt slot: invoices button plus link button, and a third one when the user has a debt
            case DEBT:

                btnFirst.setText(Strings.getInstance().getString("PersonalInfo_InvoiceSlot_LastInvoiceActionBTN"));
                btnFirst.setOnClickListener(this);


                btnSecond.setText(personalInfoSlot.getLink());
                btnSecond.setOnClickListener(this);
                btnSecond.setVisibility(View.VISIBLE);


                // With a debt, the zero button takes the link text and the second button takes the
                // second-button text. Without a debt, the second button keeps the link text.
                if (UserData.getInstance().getUser().hasDebt()) {
                    btnZero.setVisibility(View.VISIBLE);
                    btnZero.setText(personalInfoSlot.getLink());
                    btnZero.setOnClickListener(this);
                    btnSecond.setText(personalInfoSlot.getSecondButton());
                } else {
                    btnZero.setVisibility(View.GONE);
                }
                break;


            // tech slot: details button, and a cancel button when cancelling is allowed
            case TECH:
                btnFirst.setText(Strings.getInstance().getString("PersonalInfo_PakaSlot_DetailsActionBTN"));
                btnFirst.setOnClickListener(this);


                // In the tech case, the second button gets its own listener. Taps on it skip the
                // debt check in onClick and call buttonClicked; a later debt update sets this view
                // back as its listener.
                if (canShowCancelPakaBtn()) {
                    btnSecond.setVisibility(View.VISIBLE);
                    btnSecond.setText(Strings.getInstance().getString("personal_info_tech_cancel_button"));
                    btnSecond.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.buttonClicked(personalInfoSlot);
                        }
                    });


                } else {
                    btnSecond.setVisibility(View.GONE);
                }


                break;
        }
    }

    /**
     * The first button reports operationClicked only when the slot is shown and a listener is set.
     * The second button reports button2Clicked when the user has a debt, and buttonClicked
     * otherwise. The zero button reports buttonClicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first_personalInfoView: {
                if (personalInfoSlot != null && personalInfoSlot.isToShown()) {
                    if (listener != null) {
                        listener.operationClicked(personalInfoSlot);
                    }
                }
                break;
            }
            case R.id.btn_second_personalInfoView: {
                if (UserData.getInstance().getUser().hasDebt()) {
                    listener.button2Clicked(personalInfoSlot);

                } else {
                    listener.buttonClicked(personalInfoSlot);
                }
                break;
            }

            case  R.id.btn_zero_personalInfoView: {
                listener.buttonClicked(personalInfoSlot);
                break;
            }
        }

    }

    private void makeFirstButtonBold() {
        Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_bold.ttf");
    }

    /**
     * Styles only the first occurrence of text. Example: in "Total 100 paid", the bold word 100
     * starts at 6 and ends at 9. When the word is absent, the text is left without a span.
     */
    private void boldText(String text) {
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_bold.ttf");
        String fullString = dateTextView.getText().toString();
        Spannable s = new SpannableString(fullString);
        int start = fullString.indexOf(text);

        if (start != -1) {
            int end = start+text.length();
            s.setSpan(new CustomTypefaceSpan("fonts/hot_bold.ttf", myTypeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dateTextView.setText(s);
        }
    }



    /**
     * Checks only the current user's first work order, so that list must have at least one entry
     * when a tech slot is shown.
     */
    public boolean canShowCancelPakaBtn(){
        User user = UserData.getInstance().getUser();
        return user.getWorkOrders().get(0).checkForCancelability();
    }

    /**
     * Replaces both the loader and the content with the error text. updateFields shows the content
     * again and hides errorTextView.
     */
    public void showNoInfoMessage() {
        String text = Strings.getInstance().getString("no_info_text");
        progressBar.setVisibility(GONE);
        mainLayout.setVisibility(GONE);
        errorTextView.setVisibility(VISIBLE);
        errorTextView.setText(text);
    }

    /**
     * errorTextView is left as it is here; updateFields hides it again.
     */
    public void showLoader() {
        progressBar.setVisibility(VISIBLE);
        mainLayout.setVisibility(GONE);
    }

    /**
     * setOnButtonClick and setHomeFragment write the same field, so whichever runs last receives
     * all clicks.
     */
    public void setOnButtonClick(PersonalInfoView.onOperationClick listener) {
        this.listener = listener;
    }

    public void setHomeFragment(PersonalInfoFragment listener) {
        this.listener = listener;
    }

    public interface onOperationClick {
        void bannerClicked(Advertise advertise);
        void button2Clicked(PersonalInfoSlot slot);
        void buttonClicked(PersonalInfoSlot slot);
        void operationClicked(PersonalInfoSlot personalInfoSlot);
    }
}
