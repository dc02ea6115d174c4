/*
 * Edits one Phone through a type label and a number field that puts a hyphen after the area code
 * while typing and copies every change back into the held Phone. onFinishInflate wires the views
 * and creates a default Phone, and updateFields loads an existing one. On each edit, onTextChanged
 * picks the area-code length from the Utils area lists, rewrites the text through addHyphen and
 * restores the cursor. The view's tag carries the cursor position across the nested text change
 * that setText causes, and a delete tap goes to the fragment given to setOnDeleteListener.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;
import il.net.sysazo.serviceapp.views.textviews.AppEditText;

public class EditPhoneView extends AppRelativeLayout implements View.OnClickListener, TextWatcher {
    private AppEditText phoneTypeTextView;
    private AppEditText phoneNumberEdittext;
    private ImageView deletePhoneImageView;
    private Phone phone;
    private onEditPhoneListener editPhoneListener;
    private int maxDigits = 10;

    public EditPhoneView(Context context) {
        super(context);
    }

    public EditPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        phoneTypeTextView = (AppEditText) findViewById(R.id.phone_type_textview);
        phoneTypeTextView.setOnClickListener(this);
        phoneNumberEdittext = (AppEditText) findViewById(R.id.phone_number_edittext);
        phoneNumberEdittext.addTextChangedListener(this);
        phoneTypeTextView.setTextDirection(View.TEXT_DIRECTION_RTL);

        deletePhoneImageView = (ImageView) findViewById(R.id.delete_phone_button);
        deletePhoneImageView.setOnClickListener(this);

        // Gives onTextChanged and getPhone a Phone to work on before updateFields supplies one.
        phone = new Phone(getContext());
    }


    public void updateFields(Phone phone) {
        this.phone = phone;
        setPhoneType(phone.getType());
        String number = "";
        // An empty number is shown as it is. Setting the text fires onTextChanged, which writes
        // the shown, possibly hyphenated text back into the Phone.
        if (!phone.getPhoneNumber().isEmpty()) {
            number = Utils.StringToPhoneNumber(phone.getPhoneNumber());
        }
        phoneNumberEdittext.setText(number);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_type_textview:
                break;
            case R.id.delete_phone_button:
                // setOnDeleteListener must have been called first, because the listener is used
                // without a null check.
                editPhoneListener.phoneDeleted(this);
                break;
        }
    }

    public void setPhoneType(PhoneType type) {

        // The colon added here is what getType strips again.
        phoneTypeTextView.setText(type.getName() + ":");
        if (phone == null)
            phone = new Phone();

        phone.setType(type);
    }


    public void setOnDeleteListener(Fragment fragment) {
        // The fragment must implement onEditPhoneListener, or this cast throws ClassCastException.
        this.editPhoneListener = (onEditPhoneListener) fragment;

    }

    public Phone getPhone() {
        return phone;
    }



    public String getType() {
        return phoneTypeTextView.getText().toString().replace(":", "");
    }

    public String getPhoneNumber() {
        return phoneNumberEdittext.getText().toString();
    }

    public void showDeleteButton(boolean show) {
        // INVISIBLE keeps the button's space, so rows with and without it stay aligned.
        deletePhoneImageView.setVisibility(show ? VISIBLE : AppRelativeLayout.INVISIBLE);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null tag means a user edit. A non-null tag means this call comes from addHyphen's own
        // setText and carries the cursor position to restore.
        boolean addhyphen = ((phoneNumberEdittext.getTag() == null));

        // The area code is 2 characters for texts under 11 characters and 3 otherwise, or 3 for
        // any number starting "07". The prefix checks against the area lists below can then
        // override this.
        int maxLength = s.length() < 11 ? 2 : 3;
        if (s.toString().startsWith("07"))
            maxLength = 3;
        if(s.toString().length() == 2){
            String twoDigit =s.toString();
            if(s.toString().length() > 2) {
                twoDigit = s.toString().substring(0, 2);
            }
            if (Utils.get2DigitsAreaList().contains(twoDigit))
                maxLength = 2;
        }
        else if (s.toString().length() > 2){
            String threeDigit = s.toString();
            if(s.toString().length() > 3) {
                threeDigit = s.toString().substring(0, 3);
            }
            if (Utils.get3DigitsAreaList().contains(threeDigit))
                maxLength = 3;

        }

        // If "052" is in the three-digit list, typing "0521" gives maxLength 3, so addHyphen
        // rewrites it to "052-1" with tag 5. The nested call then puts the cursor at 5, the end of
        // the text.
        int currentPosition = !addhyphen ? (int) phoneNumberEdittext.getTag() : start;
        if (s.toString().length() > maxLength) {
                if (addhyphen)
                    addHyphen(s, start, count, maxLength);
                else {
                    // keep the cursor inside the text bounds
                    if (currentPosition < phoneNumberEdittext.length())
                        phoneNumberEdittext.setSelection(currentPosition);
                    else
                        phoneNumberEdittext.setSelection(phoneNumberEdittext.length());
            }
        }
        // This runs on every change, the nested one included, so the Phone always holds the text
        // as shown, hyphen and all.
        phone.setPhoneNumber(phoneNumberEdittext.getText().toString());
    }

    private void addHyphen(CharSequence s, int start, int count, int maxLength) {

        // No hyphen in the text means a character was just added to a plain number, so the cursor
        // moves one place further to step over the hyphen about to be inserted.
        boolean addingCharacter = s.toString().indexOf("-") == -1;
        String newText = s.toString().replace("-", "");
        String areaCode = newText.toString().substring(0, maxLength);
        String restOfNumber = newText.toString().substring(maxLength, newText.length());

        phoneNumberEdittext.setTag(start + count + (addingCharacter ? 1 : 0));
        phoneNumberEdittext.setText(areaCode + "-" + restOfNumber);
        // The tag is cleared right after setText, so the next user edit is again treated as one
        // that needs a hyphen.
        phoneNumberEdittext.setTag(null);
    }


    private void setMaxCharacters(AppCompatEditText editText, int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface onEditPhoneListener {
        void phoneDeleted(EditPhoneView phoneView);
    }

    public AppEditText getPhoneNumberEditText() {
        return phoneNumberEdittext;
    }

    public AppEditText getTypeEdittext() {
        return phoneTypeTextView;
    }

}
