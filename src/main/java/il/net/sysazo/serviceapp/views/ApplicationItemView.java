/*
 * App entry row that shows an icon, a name and a divider image inside a right-to-left
 * AppLinearLayout. The child views come from this element's XML children and are found once
 * inflation finishes. After that, setItem fills all three views in one call.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class ApplicationItemView extends AppLinearLayout {

    private TextView appNameTextView;
    private ImageView dividerImageView;
    private ImageView appImageView;

    public ApplicationItemView(Context context) {
        super(context);
    }

    public ApplicationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplicationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are found only here, so an instance built in code without XML children
        // keeps null fields.
        appImageView = (ImageView)findViewById(R.id.app_imageview);
        appNameTextView = (TextView)findViewById(R.id.app_name_textview);
        dividerImageView = (ImageView)findViewById(R.id.divider_imageview);
    }

    private void setImage(int resId) {
        appImageView.setImageResource(resId);
    }

    private void setName(String title) {
        appNameTextView.setText(title);
    }

    /**
     * This must be called after onFinishInflate has run, because the private setters use the
     * fields assigned there. Calling it earlier throws NullPointerException.
     */
    public void setItem(int appIcon, String appName, int dividerIcon) {
        setImage(appIcon);
        setName(appName);
        setDivider(dividerIcon);
    }

    private void setDivider(int dividerIcon) {
        dividerImageView.setImageResource(dividerIcon);
    }
}
