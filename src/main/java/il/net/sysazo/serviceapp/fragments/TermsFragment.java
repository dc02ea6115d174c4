/*
 * Shows the terms screen: it inflates the layout, fills every text from the Strings lookup, and
 * turns the first place the hyperlink text appears in the message into a tappable span that opens
 * the terms-of-use screen. Tapping the checkbox image flips isChoose, which decides whether the
 * confirm button is enabled, and confirm navigates to login. The host activity is cast to
 * MainActivity, which hides the side menu icon while this screen is resumed and shows it again on
 * pause.
 */
package il.net.sysazo.serviceapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.strings.Strings;

/**
 * ******* TermsFragment Class *******
 *
 * This fragment is responsible to display the terms screen
 */
public class TermsFragment extends AppFragment implements View.OnClickListener {

    private TextView subTitleTextView;
    private TextView messageTextView;
    private TextView confirmButton;
    private TextView agreementTextView;
    private ImageView vImageView;

    /**
     * Kept on the fragment instance rather than the view, so setTheFields reapplies it whenever
     * onCreateView runs; it starts false, which means unchecked with confirm disabled.
     */
    private boolean isChoose = false;

    //on create view -entry point for Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_condition_layout, container, false);
        // Must run first: setTheStrings and setTheFields dereference the view fields that findView
        // assigns.
        findView(view);
        setTheStrings();
        setTheFields();
        return view;
    }

    private void setTheFields() {
        if (isChoose) {
            enableConfirmButton();
            vImageView.setImageResource(R.drawable.check_box_on);
        } else {
            disableConfirmButton();
            vImageView.setImageResource(R.drawable.check_box_off);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.TERMS);
        ((MainActivity) getActivity()).hideSideMenuIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).showSideMenuIcon();
    }

    @Override
    public void onBackPress() {
    }


    //on click method for fragment buttons
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_imageview:
                // The field is flipped before the call, so setUserClick receives the new state
                // through a parameter that shadows the field.
                isChoose = !isChoose;
                setUserClick(isChoose);
                break;
            case R.id.confirm_button:
                //navigation action on button clicked
                ((MainActivity) getActivity()).navigateToScreen(Screens.LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same image and button rules as setTheFields, but from the passed value instead
     * of the field.
     */
    private void setUserClick(boolean isChoose) {
        vImageView.setImageResource(isChoose ? R.drawable.check_box_on : R.drawable.check_box_off);
        if (isChoose) {
            enableConfirmButton();
        } else {
            disableConfirmButton();
        }

    }

    private void enableConfirmButton() {
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
        confirmButton.setAlpha(1.0f);
    }

    /**
     * Disabling and unclicking the button keeps confirm clicks from reaching onClick until the box
     * is checked; alpha 0.5 dims it as a visual cue.
     */
    private void disableConfirmButton() {
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.5f);
    }

    //find the layout elements
    private void findView(View mainView) {
        subTitleTextView = (TextView) mainView.findViewById(R.id.subtitle_textview);
        messageTextView = (TextView) mainView.findViewById(R.id.message_textview);
        agreementTextView = (TextView) mainView.findViewById(R.id.agreement_textview);
        vImageView = (ImageView) mainView.findViewById(R.id.v_imageview);
        vImageView.setOnClickListener(this);
        confirmButton = (TextView) mainView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
    }

    //set all the strings from the strings class into the layout
    private void setTheStrings() {

        Strings stringsInstance = Strings.getInstance(getActivity());
        String subTitle = stringsInstance.getString("Terms_Subtitle");
        String message = stringsInstance.getString("Terms_Message");
        String hyperLink = stringsInstance.getString("Terms_hyperLink");
        String agreementText = stringsInstance.getString("Terms_Agreement_Text");
        String buttonText = stringsInstance.getString("Terms_Button");

        subTitleTextView.setText(subTitle);
        messageTextView.setText(message);
        agreementTextView.setText(agreementText);
        confirmButton.setText(buttonText);

        // Runs after the plain setText above, so the message is replaced by a spannable version
        // when the link text is found.
        setTheHyperLink(messageTextView, message, hyperLink);
    }

    private void setTheHyperLink(TextView messageTextView, String message, String hyperLink) {
        SpannableString ss = new SpannableString(message);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((MainActivity) getActivity()).navigateToScreen(Screens.TERMS_OF_USE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Forces white underlined link text instead of the default link styling.
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };
        // Only the first occurrence is linked: for message "Read the terms now" and hyperLink
        // "terms", indexStart is 9 and the span covers 9 to 14.
        int indexStart = message.indexOf(hyperLink);
        // Holds the link's length, not its end offset; the end is computed as indexStart +
        // indexEnd.
        int indexEnd = hyperLink.length();

        if (indexStart != -1) {
            ss.setSpan(clickableSpan, indexStart, indexStart + indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTextView.setText(ss);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextView.setHighlightColor(0x00000000); //no highlight when the link is tapped
        } else {
            // Link text absent from the message: the message stays plain, with no clickable part.
            messageTextView.setText(message);
        }
    }
}
