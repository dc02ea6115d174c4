/*
 * Collects a code typed one character per box across the CodeEdittext children of edittext_layout
 * and reports it through an onCodeInsert listener. Each box's text watcher trims input to one
 * character, then moves focus forward or, on the last box, closes the keyboard and reports. Losing
 * focus also reports, so stepping to the next box triggers a report too, and backspace callbacks
 * clear a box and step focus back. A report calls codeInsert with the boxes' texts joined in order
 * when none is empty, and codeNotFilled otherwise.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.CodeEdittext;

public class CodeView extends LinearLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener, CodeEdittext.onBackSpaceClick {
    private CodeEdittext[] editTexts;
    private onCodeInsert listener;

    public CodeView(Context context) {
        super(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setIds();


    }

    /**
     * Every child of edittext_layout must be a CodeEdittext, or the cast throws
     * ClassCastException. The array follows child order, which fixes both the focus movement and
     * the order of characters in the code.
     */
    private void setIds() {
        final LinearLayout editTextslayout = (LinearLayout) findViewById(R.id.edittext_layout);

        final int childCount = editTextslayout.getChildCount();
        editTexts = new CodeEdittext[childCount];

        for (int i = 0; i < childCount; i++) {
            editTexts[i] = (CodeEdittext) editTextslayout.getChildAt(i);
            editTexts[i].setOnEditorActionListener(this);
            editTexts[i].setOnFocusChangeListener(this);
            editTexts[i].setOnBackspaceClick(this);

            // Copied to a final local so the anonymous watcher can capture this box's index.
            final int position = i;

            editTexts[i].addTextChangedListener(new TextWatcher() {

                String oldLetter = "";
                String newLetter = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    oldLetter = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    // With two characters, equal ones mean the same digit was typed again;
                    // otherwise the old text is removed to leave the new one, so old "4" and text
                    // "47" give newLetter "7".
                    if (text.length() > 1) {
                        if (text.charAt(0) == text.charAt(1)) {
                            newLetter = text.charAt(0) + "";
                        } else {
                            newLetter = text.replace(oldLetter, "");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                    String text = s.toString();
                    // Replacing the text re-enters this watcher with a single character, which
                    // then takes the focus branch below, and the return keeps this pass from
                    // advancing focus a second time.
                    if (text.length() > 1 && !newLetter.isEmpty()) {
                        editTexts[position].setText(newLetter);
                        return;
                    }
                    if (!text.isEmpty()) {
                        // A box that is not last returns after moving focus and relies on the
                        // focus-loss report, while the last box falls through to report directly.
                        // Empty text, such as after a backspace clear, also reaches the report,
                        // which then gives codeNotFilled.
                        if (position < childCount - 1) {
                            editTexts[position + 1].requestFocus();
                            return;
                        } else if (position == childCount - 1) {
                            Utils.closeKeyboard(editTextslayout);
                        }

                    }

                    sendTheListener();
                }
            });
        }

    }

    private void sendTheListener() {
        if (listener != null) {
            if (allFieldsFill())
                listener.codeInsert(getTextFromEdittexts());
            else
                listener.codeNotFilled();
        }
    }

    private boolean allFieldsFill() {
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().toString().isEmpty())
                return false;
        }
        return true;
    }

    private String getTextFromEdittexts() {
        String text = "";
        for (int i = 0; i < editTexts.length; i++) {
            text += editTexts[i].getText().toString();

        }
        return text;

    }

    public void setOnCodeReadyListener(onCodeInsert listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Unlike sendTheListener, a Done action with an empty box reports nothing. Returning false
        // leaves the action to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (allFieldsFill()) {
                if (listener != null)
                    listener.codeInsert(getTextFromEdittexts());
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            sendTheListener();
        }

    }

    public String getCode() {
        return getTextFromEdittexts();
    }

    @Override
    public void backSpaceClick(int editTextId) {

        // Only the first four boxes are matched, so the layout needs at least four of them.
        // Clearing a box runs its text watcher, which reports codeNotFilled, and focus moves to
        // the previous box; the first box is only cleared.
        if (editTexts[1].getId() == editTextId) {
            editTexts[1].setText("");
            editTexts[0].requestFocus();
        } else if (editTexts[2].getId() == editTextId) {
            editTexts[2].setText("");
            editTexts[1].requestFocus();
        } else if (editTexts[3].getId() == editTextId) {
            editTexts[3].setText("");
            editTexts[2].requestFocus();
        } else if (editTexts[0].getId() == editTextId) {
            editTexts[0].setText("");
        }
    }


    public interface onCodeInsert {
        void codeInsert(String code);

        void codeNotFilled();
    }

}
