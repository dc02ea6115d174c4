/*
 * Lets the user pick a contact-us subject from a list. Tapping a list item records its position
 * and enables the choose button. The choose button reports the isMain flag and that position to
 * the listener. Every click on the choose or close button dismisses the dialog.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.ContactUsSubjectsAdapter;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class ContactUsSubjectsDialog extends BaseDialog implements View.OnClickListener, ContactUsSubjectsAdapter.onItemClick {

    private ListView subjectListView;
    private TextView chooseButton;
    private ArrayList<String> items;
    private ContactUsSubjectsAdapter adapter;
    private onSubjectClick listener;
    private ImageButton closeButton;
    private int currentPosition;
    private final boolean isMain;
    private TextView titleTextView;

    public ContactUsSubjectsDialog(Context context, ArrayList<String> items, boolean isMain) {
        super(context);
        this.items = items;
        this.isMain = isMain;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on each start so the dialog can be cancelled with the back key.
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_subject_dialog_layout);
        findViews();
        setTheStrings();
        fillTheListView();
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        chooseButton.setText(strings.getString("ContactUsFormPopup_Button"));
        titleTextView.setText(strings.getString("ContactUsFormPopup_Title"));
    }

    private void fillTheListView() {

        adapter = new ContactUsSubjectsAdapter(getContext(), 0, items);
        subjectListView.setAdapter(adapter);
        adapter.setOnItemsClickListener(this);
    }

    private void findViews() {

        subjectListView = (ListView) findViewById(R.id.accounts_listview);
        chooseButton = (TextView) findViewById(R.id.connect_button);
        chooseButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }

    /**
     * Restores full opacity as well as enabling the button, so it looks active once a subject has
     * been picked.
     */
    private void enableChooseButton() {

        chooseButton.setAlpha(1f);
        chooseButton.setEnabled(true);
        chooseButton.setClickable(true);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.connect_button:
                // If no item was tapped, the position is 0. A listener must be set before this
                // button is clicked, because it is called without a null check.
                listener.subjectClicked(isMain, currentPosition);
                break;
        }

        // Runs after the switch for both buttons, so closing and choosing both end the dialog.
        dismiss();
    }

    public void setOnSubjectClickListener(onSubjectClick listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        currentPosition = position;
        enableChooseButton();
    }

    public int getPosition() {
        return currentPosition;
    }

    public interface onSubjectClick {
        void subjectClicked(boolean isMain, int position);
    }
}
