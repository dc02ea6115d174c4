/*
 * Same setup as the bold text view but with the OpenType bold font and without centering, so
 * gravity stays as set in XML or by default. init also runs from BaseTextView's constructors
 * through the override, so each construction applies these steps twice.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import il.net.sysazo.serviceapp.R;

public class AppBoldTextViewOTF extends BaseTextView {


    public AppBoldTextViewOTF(Context context) {
        super(context);
        init();
    }

    public AppBoldTextViewOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppBoldTextViewOTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        super.init();
        setTextColor(getResources().getColor(R.color.appTextColor));
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hotfont_bold_otf.otf");
        setTypeface(myFont);

    }
}
