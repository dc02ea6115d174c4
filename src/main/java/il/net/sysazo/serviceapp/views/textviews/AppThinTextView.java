/*
 * Centered text view in the app text color with the thin TrueType font. It extends TextView
 * directly and keeps its own private init, so it has no BaseTextView line spacing and init runs
 * once per construction.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class AppThinTextView extends TextView {

    public AppThinTextView(Context context) {
        super(context);
        init();
    }

    public AppThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppThinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.appTextColor));
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_thin.ttf");
        setTypeface(myFont);
    }
}
