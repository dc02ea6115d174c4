/*
 * A text view styled as a pop-up button: each constructor applies the text size, color, centring,
 * framed background, side padding and font, and onFinishInflate adds a fixed height from
 * resources.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class PopUpButton extends TextView {
    public PopUpButton(Context context) {
        super(context);
        init();
    }

    public PopUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopUpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setHeight();
    }

    private void init()
    {
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        setTextColor(getResources().getColor(R.color.appTextColor));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.white_frame_btn);

        int padding=(int)getResources().getDimension(R.dimen.popup_button_sides_padding);
        setPadding(padding,0,padding,0);

        // The font is loaded from assets again for each instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(tf);
    }

    private void setHeight()
    {
        int height= getResources().getDimensionPixelSize(R.dimen.popup_button_height);
        setHeight(height);
    }
}
