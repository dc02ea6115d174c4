/*
 * A layout that shows a no-results message; once it is inflated from XML, onFinishInflate finds
 * the title view that setTitle writes to.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class NoResultView extends AppLinearLayout {
    private TextView titleTextView;

    public NoResultView(Context context) {
        super(context);
    }

    public NoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTextView= (TextView) findViewById(R.id.no_message_textview);

    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes up no space in its parent.
     */
    public void showNoResult(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
