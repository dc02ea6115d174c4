/*
 * Centered text view in the app text color using the thin OpenType asset. Its path starts with a
 * capital H and must match the asset file name exactly. Like the TrueType thin view, it extends
 * TextView directly and gets no extra line spacing.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class AppThinTextViewOTF extends TextView {

    public AppThinTextViewOTF(Context context) {
        super(context);
        init();
    }

    public AppThinTextViewOTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppThinTextViewOTF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.appTextColor));
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Hotfont_thin_otf.otf");
        setTypeface(myFont);
    }
}
