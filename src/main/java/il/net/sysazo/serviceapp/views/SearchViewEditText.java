/*
 * An edit text with an asset font that reports back-key releases to a registered onBackPress
 * listener before the input method sees the key.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SearchViewEditText extends EditText {
    private onBackPress backPressListener;

    public SearchViewEditText(Context context) {
        super(context);
        init();
    }

    public SearchViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads the font from assets on every construction.
     */
    private void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        setTypeface(tf);

    }


    public interface onBackPress {
        void onBackPress();
    }

    public void setOnBackPressListener(onBackPress listener) {
        this.backPressListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressListener != null) {
            backPressListener.onBackPress();
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
