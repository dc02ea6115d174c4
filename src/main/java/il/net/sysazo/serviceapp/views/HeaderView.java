/*
 * An expandable section. Tapping the header toggles the body between shown and hidden, swaps the
 * icon between plus and minus, and tells an optional listener the new state. Every constructor
 * inflates the layout and binds the fields, so the other methods work right after construction.
 * clearBody empties the body and puts a progress indicator in it; addViewToBody then hides that
 * indicator and appends the content.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class HeaderView extends AppLinearLayout implements View.OnClickListener {

    private TextView titleTextView;
    private ImageView iconImageView;
    private LinearLayout bodyLayout;

    private RelativeLayout headerLayout;
    private LinearLayout progressBar;

    private onHeaderClick clickListener;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.remote_booking_more_info_layout, this);
        headerLayout = findViewById(R.id.header_layout);
        titleTextView = findViewById(R.id.title_textview);
        iconImageView = findViewById(R.id.icon_imageview);
        bodyLayout = findViewById(R.id.body_layout);
        headerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_layout:
                // The body's state before the tap decides the action. GONE means this tap opens
                // it, and open is passed to the listener as the new state.
                boolean open = bodyLayout.getVisibility() == GONE;
                if (open) {
                    openBody();
                } else {
                    closeBody();
                }
                if (clickListener != null) {
                    clickListener.headerClick(this, open);
                }
                break;
        }
    }

    public void openBody() {
        bodyLayout.setVisibility(VISIBLE);
        iconImageView.setImageResource(R.drawable.minus);
    }

    public void closeBody() {
        bodyLayout.setVisibility(GONE);
        iconImageView.setImageResource(R.drawable.plus);
    }

    /**
     * Only the indicator from the latest clearBody is tracked. It is hidden, not removed, so it
     * stays in the body as a GONE child ahead of the added views.
     */
    public void addViewToBody(View view) {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        bodyLayout.addView(view);
    }

    public void setHeaderText(String str) {
        titleTextView.setText(str);
    }

    public void clearBody() {
        bodyLayout.removeAllViews();
        addProgressBar();
    }

    private void addProgressBar() {
        // Inflated with a null root, so the returned view is the layout's own root, cast to
        // LinearLayout. Each clearBody creates a fresh one after removeAllViews has dropped the
        // old one.
        progressBar = (LinearLayout) inflate(getContext(), R.layout.progress_bar_layout, null);
        bodyLayout.addView(progressBar);
    }

    public void setOnHeaderClick(onHeaderClick listener) {
        clickListener = listener;
    }

    public interface onHeaderClick {
        void headerClick(View owner, boolean open);
    }
}
