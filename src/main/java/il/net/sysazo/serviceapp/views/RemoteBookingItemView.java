/*
 * A relative layout for a remote booking row that adds no behavior of its own; each constructor
 * and onFinishInflate only pass through to the superclass.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;

public class RemoteBookingItemView extends AppRelativeLayout {

    public RemoteBookingItemView(Context context) {
        super(context);
    }

    public RemoteBookingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteBookingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
