/*
 * Text view that picks its font each time text is set, after checking whether the text holds only
 * Basic Latin characters. The app text color is applied once the view finishes inflating from XML,
 * and the line spacing comes from BaseTextView.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class LobbyTextView extends BaseTextView {

    public LobbyTextView(Context context) {
        super(context);
    }

    public LobbyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LobbyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setTextColor(getContext().getResources().getColor(R.color.appTextColor));
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (isInEnglish(text))
            setFontToEnglish();
        else
            setHebrewFont();
    }

    private void setHebrewFont() {
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);
    }

    private void setFontToEnglish() {
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);
    }

    /**
     * Any character outside the Basic Latin block returns false at once, so "abc" gives true but
     * "café" gives false. Empty text has no characters and gives true.
     */
    private boolean isInEnglish(CharSequence text) {
        char c[] = text.toString().toCharArray();

        for (char aC : c) {
            if (Character.UnicodeBlock.of(aC) != Character.UnicodeBlock.BASIC_LATIN) {
                return false;
            }
        }
        return true;
    }
}
