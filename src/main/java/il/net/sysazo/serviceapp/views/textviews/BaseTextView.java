/*
 * Base for most of the app's text views: every constructor calls the public init, which adds 10
 * pixels of extra line spacing at a multiplier of 1. Subclasses override init and call
 * super.init() first to keep that spacing.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
        init();
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setLineSpacing(10, 1);
    }
}
