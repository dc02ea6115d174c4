/*
 * ScrollView whose scrolling can be switched off at run time. While enableScrolling is false, both
 * touch hooks return false instead of delegating, so the view neither intercepts nor handles
 * drags. A change takes effect on the next touch event.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppScrollView extends ScrollView {

    //Determine if the scroll view is enabled for scroll transition
    private boolean enableScrolling = true;

    public AppScrollView(Context context) {
        super(context);
    }

    public AppScrollView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public AppScrollView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    //Getters and setters
    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public void setEnableScrolling(boolean value) {
        enableScrolling = value;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this view never takes over a gesture from its children, so they
        // receive every touch while scrolling is off.
        if (isEnableScrolling()) {
            return super.onInterceptTouchEvent(ev);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the event, so touches that reach the scroll view itself fall
        // through to its parent, and no scrolling happens.
        if (isEnableScrolling()) {
            return super.onTouchEvent(ev);
        }
        else {
            return false;
        }
    }
}
