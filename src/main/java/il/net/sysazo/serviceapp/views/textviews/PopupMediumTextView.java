/*
 * Applies popup styling after BaseTextView's setup: the popup text color and the hot_medium font
 * from the assets.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import il.net.sysazo.serviceapp.R;

/**
 * Popup text in the popup text color using hot_medium.ttf, with BaseTextView's line spacing.
 */
public class PopupMediumTextView extends BaseTextView {

    public PopupMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // super.init() runs first, so the color and font set here come last.
        super.init();
        setTextColor(getContext().getResources().getColor(R.color.popup_text_color));
        // The font file is read from the assets again on each init call.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);
    }
}
