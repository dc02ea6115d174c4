/*
 * Collects a name and a phone number for a lead tied to one message and hands them to the parent
 * messages screen. The message arrives through the arguments set by newInstance, and the parent
 * must be a MessagesMainFragment because onCreateView casts it. While the user types,
 * onTextChanged rewrites the phone field to hold one dash. When send is tapped, onClick strips
 * that dash again, then validates the number and the name before calling the parent.
 */
package il.net.sysazo.serviceapp.fragments.messages;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.utils.EmailValidation;

public class MessageLeadsFragment extends AppFragment implements View.OnClickListener, TextWatcher {

    private static final String MESSAGE = "message";
    /**
     * Caps the phone field's characters, dash included, through an input filter; it also decides
     * where onTextChanged puts the dash.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;
    private TextView sendTextView;
    private EditText nameEditText;
    private EditText phoneEditText;
    private MessagesMainFragment mainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_leads_layout, container, false);
        mainFragment = (MessagesMainFragment) getParentFragment();

        findView(view);
        return view;
    }

    private void findView(View view) {
        nameEditText = view.findViewById(R.id.name_edittext);
        phoneEditText = view.findViewById(R.id.phone_edittext);
        phoneEditText.addTextChangedListener(this);
        setMaxCharacters(phoneEditText, PHONE_NUMBER_LENGTH);
        sendTextView = view.findViewById(R.id.send_button);
        sendTextView.setOnClickListener(this);
    }


    public static MessageLeadsFragment newInstance(Message message) {

        MessageLeadsFragment fragment = new MessageLeadsFragment();
        Bundle args = new Bundle();
        args.putSerializable(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        Message message = (Message) getArguments().getSerializable(MESSAGE);
        String name = nameEditText.getText().toString();
        // Dashes added while typing are removed so the validator and the lead get the number
        // without them.
        String phone = phoneEditText.getText().toString().replace("-", "");
        // The phone is checked before the name, so when both are invalid only the phone field
        // shows an error; nothing is sent until both pass.
        if (!EmailValidation.isPhoneValid(phone)) {
            phoneEditText.setError(getString(R.string.phone_not_valid));
            return;
        }
        if (name.isEmpty()) {
            nameEditText.setError(getString(R.string.name_cannot_be_empty));
            return;
        }
        // The message id links the lead to the message this fragment was created for.
        mainFragment.sendLead(message.getId(), name, phone);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // A tag on the field holds the cursor position while the dashed text is set
        boolean upDateStart = true;
        if (phoneEditText.getTag() == null) {
            upDateStart = false;
        }
        // The dash goes after two characters while the text is shorter than the cap and after
        // three at full length, so an 11-character "05-12345678" is rewritten to "051-2345678".
        int addDashMark = (s.length() < PHONE_NUMBER_LENGTH) ? 2 : 3;
        int index = upDateStart ? (int) phoneEditText.getTag() : i;
        if (s.toString().length() > addDashMark) {
            // A non-null tag means this call comes from the setText below, so it only places the
            // cursor and returns instead of reformatting again.
            if (upDateStart) {
                phoneEditText.setSelection(index);
                return;
            }
            // The cursor target is the end of the inserted text, plus one when the old text had no
            // dash yet: typing the third digit of "052" gives 2+1=3, plus one, so the cursor lands
            // at 4, the end of "05-2".
            int start = i + i2;
            boolean needToAddIndex = s.toString().indexOf("-") == -1;
            if (needToAddIndex) {
                start++;
            }
            String phone = s.toString().replace("-", "");
            String firstPart = phone.toString().substring(0, addDashMark);
            String lastPart = phone.toString().substring(addDashMark, phone.length());
            // The tag is set before setText and cleared after it, because setText calls
            // onTextChanged again at once and that nested call reads the tag.
            phoneEditText.setTag(start);
            phoneEditText.setText((firstPart) + "-" + lastPart);
            phoneEditText.setTag(null);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setMaxCharacters(EditText editText, int maxCharacters) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
    }
}
