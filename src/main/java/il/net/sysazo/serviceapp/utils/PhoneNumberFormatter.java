/*
 * Input filter that accepts an edit only while the resulting text can still match the pattern
 * passed to the constructor. The filter checks the whole field text, not just the typed
 * characters.
 */
package il.net.sysazo.serviceapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFormatter implements InputFilter {
    private Pattern mPattern;

    public PhoneNumberFormatter(String digitRange) {
        mPattern = Pattern.compile(digitRange);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();

        Matcher matcher = mPattern.matcher(result);

        // The edit is kept if the text fully matches, or if the matcher ran off the end, meaning
        // more input could still complete a match. Otherwise returning "" drops the typed
        // characters.
        if (!matcher.matches() && !matcher.hitEnd()){
            return "";
        }

        return null;
    }
}
