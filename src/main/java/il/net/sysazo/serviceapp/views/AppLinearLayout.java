/*
 * LinearLayout that, once inflated from XML, always lays its children out right to left and
 * filters touches while the window is obscured.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AppLinearLayout extends LinearLayout {
    public AppLinearLayout(Context context) {
        super(context);
    }

    public AppLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These settings are applied in onFinishInflate, so an instance created in code and never
        // inflated keeps the default direction and touch filtering.
        setFilterTouchesWhenObscured(true);
        setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

    }
}
