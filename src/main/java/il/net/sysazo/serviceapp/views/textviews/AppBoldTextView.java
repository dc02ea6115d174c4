/*
 * Text view that adds centered gravity, the app text color and the bold TrueType font from assets
 * to BaseTextView's line spacing. init runs from BaseTextView's constructors through this override
 * and again from these constructors, so its steps must give the same result when repeated.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import il.net.sysazo.serviceapp.R;

public class AppBoldTextView extends BaseTextView {


    public AppBoldTextView(Context context) {
        super(context);
        init();
    }

    public AppBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        super.init();
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.appTextColor));
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_bold.ttf");
        setTypeface(myFont);

    }
}
