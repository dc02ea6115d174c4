/*
 * A tab made of an image child and a text child that swaps between an "off" drawable and an "on"
 * drawable and background. init must be called after inflation with the off drawable. It finds the
 * on drawable by resource name and tags the view with the tab value. Clicks flip the state and
 * apply the matching look.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.TroubleshootingFragment;

public class TroubleShootingTab extends LinearLayout implements View.OnClickListener {
    private ImageView imageView;
    private TextView textView;
    private int off_id;
    private int on_id;
    private boolean isActive = false;

    public TroubleShootingTab(Context context) {
        super(context);
    }

    public TroubleShootingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TroubleShootingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setFocusable(false);
        setFocusableInTouchMode(false);

        //get child views
        imageView = (ImageView) this.getChildAt(0);
        // The casts depend on the child order: the image must be the first child and the text the
        // second.
        textView = (TextView) this.getChildAt(1);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void init(int off_resource_id, TroubleshootingFragment.TABS tab_num) {
        off_id = off_resource_id;

        // get on id (the "on" drawable name is the "off" drawable name with "off" replaced by "on")
        String on_name = getResources().getResourceName(off_id).replace("off", "on");
        // For example, "pkg:drawable/wifi_off" becomes "pkg:drawable/wifi_on". getIdentifier
        // returns 0 when no such resource exists.
        on_id = getResources().getIdentifier(on_name, "drawable", getContext().getPackageName());
        imageView.setImageResource(off_id);

        setTag(tab_num);
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, and the branch then applies the look that matches the new
        // state.
        isActive = !isActive;

        if (isActive)
            enableTab();

        else
            disableTab();
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    public void disableTab() {
        // The flag is cleared here as well, so a tab turned off from outside is turned on again by
        // its next click.
        isActive = false;
        imageView.setImageResource(off_id);
        imageView.setBackgroundResource(R.drawable.tab_bg_off);
    }

    public void enableTab() {
        imageView.setImageResource(on_id);
        imageView.setBackgroundResource(R.drawable.tab_bg_on);
    }
}
