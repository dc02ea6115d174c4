/*
 * A LinearLayout-based view from AppLinearLayout that adds no behaviour of its own and only passes
 * each of the three standard view constructors up to its parent.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;

public class SuperTextView extends AppLinearLayout {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
