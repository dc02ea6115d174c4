/*
 * Base for the app's popups. It applies the PopUpStyle theme, removes the title bar, and each time
 * the dialog starts sizes its window to 95% of the display width with a height that wraps the
 * content.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import il.net.sysazo.serviceapp.R;

public class BaseDialog extends Dialog {

    private View mainView;
    public BaseDialog(Context context) {
        super(context, R.style.PopUpStyle);
    }

    @Override
    protected void onStart() {

        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();


        param.copyFrom(getWindow().getAttributes());

        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getMetrics(metrics);


        // dialog takes 95% of the screen width
        int dialogWindowWidth = (int) (metrics.widthPixels * 0.95);

        getWindow().setLayout(dialogWindowWidth, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before subclasses call setContentView, so subclasses call super.onCreate
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
