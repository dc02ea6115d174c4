/*
 * A radio-style row whose image toggles a checked flag and reports each change, with the bound
 * item, to an onItemChecked listener. In the default multi-choice mode each tap flips the state.
 * In single-choice mode a tap only checks, and the row is cleared only through unCheckItem. The
 * row shows either a plain title through setText or a three-part DescriptionView through
 * setFullDescription, never both, and setPosition can check position 0 as a default.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.views.AppLinearLayout;
import il.net.sysazo.serviceapp.views.DescriptionView;

public class FilterRadioButton extends AppLinearLayout implements View.OnClickListener {
    private ImageView radioButtonImageView;
    private TextView titletextView;
    private boolean isChecked = false;
    private boolean singleChoiceMode = false;
    private onItemChecked listener;
    /**
     * This index is reported back in radioButtonChecked and is set by the two-argument constructor
     * or by setPosition.
     */
    private int position;
    private DescriptionView descriptionView;
    /**
     * The item is passed to every listener call and stays null until setItem or setFullDescription
     * runs.
     */
    private Object item;

    public FilterRadioButton(Context context, int position) {
        super(context);

        this.position = position;
    }

    public FilterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        titletextView = (TextView) findViewById(R.id.title_textview1);
        radioButtonImageView = (ImageView) findViewById(R.id.radio_button_image);
        // Only the image takes clicks, so taps on the title or description leave the state
        // unchanged.
        radioButtonImageView.setOnClickListener(this);
        descriptionView = findViewById(R.id.conflict_description);


    }

    private void showFullDescription(boolean show) {
        if (show) {
            descriptionView.setVisibility(VISIBLE);
            titletextView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(GONE);
            titletextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Also stores the item, so it is the one passed to the listener on later clicks.
     */
    public void setFullDescription(Checkable item) {
        this.item = item;
        showFullDescription(true);
        descriptionView.setBoldText(item.getRadioButtonBoldTitle());
        descriptionView.setTitleText(item.getRadioButtonTitle());
        descriptionView.setSubtitletext(item.getRadioButtonSubtitle());
    }

    public void setText(String text) {
        showFullDescription(false);
        titletextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // In multi-choice mode a tap from off to on reports radioButtonChecked, and a tap from on
        // to off reports radioButtonUnChecked.
        if (!singleChoiceMode) {
            isChecked = !isChecked;
            radioButtonImageView.setImageResource(isChecked ? R.drawable.radio_btn_on : R.drawable.radio_btn_off);
            if (listener != null) {
                if (isChecked)
                    listener.radioButtonChecked(position, item);
                else
                    listener.radioButtonUnChecked(item);
            }
        } else if (!isChecked) {
            // In single-choice mode a tap on a checked row does nothing, and an unchecked row
            // becomes checked and reports. isChecked is still false when the image is picked, so
            // radio_btn_on is shown.
            radioButtonImageView.setImageResource(isChecked ? R.drawable.radio_btn_off : R.drawable.radio_btn_on);
            isChecked = true;
            if (listener != null) {
                listener.radioButtonChecked(position, item);

            }
        }
    }

    public void setOnItemCheckedListener(onItemChecked listener) {
        this.listener = listener;
    }

    /**
     * Always reports radioButtonUnChecked, even when the row was already unchecked.
     */
    public void unCheckItem() {
        isChecked = false;
        radioButtonImageView.setImageResource(R.drawable.radio_btn_off);
        if (listener != null)
            listener.radioButtonUnChecked(item);

    }

    /**
     * With markTheFirstAsDefault, position 0 is checked at once. The listener must be set first,
     * because checkItem calls it without a null check, and the item should be set first so that it
     * is the one reported.
     */
    public void setPosition(int position, boolean markTheFirstAsDefault) {
        this.position = position;
        if (markTheFirstAsDefault && position == 0)
            checkItem();
    }

    private void checkItem() {
        isChecked = true;
        radioButtonImageView.setImageResource(R.drawable.radio_btn_on);
        listener.radioButtonChecked(position, item);
    }

    public Object getItem() {
        return item;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setSingleChoiceMode(boolean singleChoiceMode) {
        this.singleChoiceMode = singleChoiceMode;
    }

    public interface onItemChecked {
        void radioButtonChecked(int position, Object item);

        void radioButtonUnChecked(Object item);
    }

    public void setItem(Checkable item) {
        this.item = item;
    }
}
