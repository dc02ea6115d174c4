/*
 * A text block that fills a bold title, a regular title and a subtitle from strings given by the
 * caller. The text views are looked up in onFinishInflate, so the setters work only after
 * inflation. The divider view is looked up there too, but no setter changes it.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class DescriptionView extends AppLinearLayout {

    private TextView boldUpperTitleText;
    private TextView upperTitleTextView;
    private TextView dividerTextView;
    private TextView subTitleTextView;

    public DescriptionView(Context context) {
        super(context);
    }

    public DescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        boldUpperTitleText = findViewById(R.id.bold_title_textview);
        upperTitleTextView = findViewById(R.id.title_textview);
        dividerTextView = findViewById(R.id.divider_textview);
        subTitleTextView = findViewById(R.id.subtitle_textview);
    }

    /**
     * Each setter replaces the whole text of one view. Nothing here hides a view whose text is
     * empty.
     */
    public void setBoldText(String text) {
        this.boldUpperTitleText.setText(text);
    }

    public void setTitleText(String text) {
        this.upperTitleTextView.setText(text);
    }

    public void setSubtitletext(String text) {
        this.subTitleTextView.setText(text);
    }
}
