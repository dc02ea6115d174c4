/*
 * Text view that adds the app text color and the medium TrueType font to BaseTextView's line
 * spacing, keeping the default gravity. Because init is also reached from BaseTextView's
 * constructors, each construction applies these settings twice with the same result.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import il.net.sysazo.serviceapp.R;

public class AppMediumTextView extends BaseTextView {


    public AppMediumTextView(Context context) {
        super(context);
        init();
    }

    public AppMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        super.init();
        setTextColor(getContext().getResources().getColor(R.color.appTextColor));
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);

    }
}
