/*
 * A bar with two image buttons whose clicks go to one onButtonClick listener: the search_button
 * view is the left button and delete_button is the right one. Both buttons are found in
 * onFinishInflate, so the visibility, image and enable methods should only be called after
 * inflation finishes, or they hit null fields. Each side's visibility, image and enabled state can
 * be changed on its own.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.utils.Utils;

public class DeleteNavigationBarView extends AppRelativeLayout implements View.OnClickListener {

    private onButtonClick listener;

    private ImageButton rightButton;
    private ImageButton leftButton;

    public DeleteNavigationBarView(Context context) {
        super(context);
    }

    public DeleteNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both button fields are null until this runs, and each button routes its clicks back to this
     * view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rightButton = findViewById(R.id.delete_button);
        rightButton.setOnClickListener(this);
        leftButton = findViewById(R.id.search_button);
        leftButton.setOnClickListener(this);
    }


    public void setLeftButtonVisibility(boolean isOn) {
        // GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
        leftButton.setVisibility(isOn ? VISIBLE : GONE);
    }

    public void setRightButtonVisibility(boolean isOn) {
        rightButton.setVisibility(isOn ? VISIBLE : GONE);
    }

    public void setLeftButtonImage(int imageId) {
        leftButton.setImageResource(imageId);
    }

    public void setRightButtonImage(int imageId) {
        rightButton.setImageResource(imageId);
    }

    /**
     * Clicks from both buttons land here and are matched by view id. With no listener set, taps
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                if (listener != null) {
                    listener.leftButtonClick();
                }
                break;
            case R.id.delete_button:
                if (listener != null) {
                    listener.rightButtonClick();
                }
                break;
        }
    }

    public void setOnButtonsClickListener(onButtonClick listener) {
        this.listener = listener;
    }

    /**
     * Enabling and disabling are delegated to Utils, which decides how the button's look and state
     * change.
     */
    public void enableRightButton(boolean on) {
        if (on) {
            Utils.enableView(rightButton);
        } else {
            Utils.disableView(rightButton);
        }
    }

    public void enableLeftButton(boolean on) {
        if (on) {
            Utils.enableView(leftButton);
        } else {
            Utils.disableView(leftButton);
        }
    }

    public interface onButtonClick {
        void leftButtonClick();
        void rightButtonClick();
    }

}
