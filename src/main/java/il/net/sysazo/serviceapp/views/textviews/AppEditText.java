/*
 * Edit text that forces left-to-right text direction and uses the medium TrueType font from
 * assets. It extends AppCompatEditText, not BaseTextView, so it gets neither the shared line
 * spacing nor the app text color.
 */
package il.net.sysazo.serviceapp.views.textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class AppEditText extends AppCompatEditText {

    public AppEditText(Context context) {
        super(context);
        init();
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // set the text to be aligned to LTR
        setTextDirection(TEXT_DIRECTION_LTR);
        // on focus changed

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // A new Typeface is loaded from the asset file each time a view is built, and no font is
        // cached here.
        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(myFont);
    }
}
