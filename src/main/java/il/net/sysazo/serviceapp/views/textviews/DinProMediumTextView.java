/*
 * Plain TextView that only swaps in the medium TrueType font from assets, keeping the default
 * color, gravity and line spacing. Its init is public and runs from all three constructors.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DinProMediumTextView extends TextView {

    public DinProMediumTextView(Context context) {
        super(context);
        init();
    }

    public DinProMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DinProMediumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);
    }

}
