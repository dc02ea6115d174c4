/*
 * RelativeLayout that, once inflated from XML, always lays its children out right to left and
 * filters touches while the window is obscured.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AppRelativeLayout extends RelativeLayout {
    public AppRelativeLayout(Context context) {
        super(context);
    }

    public AppRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These settings are applied in onFinishInflate, so an instance built only in code and
        // never inflated keeps the platform defaults.
        setFilterTouchesWhenObscured(true);
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

    }
}
