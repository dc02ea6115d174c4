/*
 * A vertical group of FilterRadioButton items that behaves as a single-choice list. Each item
 * reports its check back here; the group unchecks every other item and then tells its own listener
 * which item was chosen. Items are inflated into buttons_container, and each one's position is its
 * child index at the moment it is added, which lets a reported id be matched to a child.
 * getSelectedItem scans the children in order and returns the item of the first checked one.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.interfaces.Checkable;
import il.net.sysazo.serviceapp.views.items.FilterRadioButton;

public class FilterGroupRadioButton extends AppLinearLayout implements FilterRadioButton.onItemChecked{

    private onItemCheck itemSelectedListener;

    private LinearLayout containerLayout;

    private int numberOfButtons =0;

    public interface onItemCheck {
        void onRadioButtonItemCheck(Object item);
    }

    public FilterGroupRadioButton(Context context) {
        super(context);
    }

    public FilterGroupRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGroupRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = findViewById(R.id.buttons_container);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates with a null parent, so the item gets its layout params from addView. The position
     * passed to the item equals its index in the container, so the third item added gets 2.
     */
    private FilterRadioButton inflateItem(boolean bold) {
        FilterRadioButton item = (FilterRadioButton) ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.remote_booking_filter_radio_button_layout, null);
        item.setOnItemCheckedListener(this);
        item.setPosition(containerLayout.getChildCount(), bold);
        containerLayout.addView(item);
        return item;
    }

    /**
     * This overload shows only the item's bold title and turns on single-choice mode. The
     * one-argument overload shows the full description instead.
     */
    public FilterRadioButton addRadioButton(Checkable checkable, boolean noNeeds) {
        FilterRadioButton item = inflateItem(true);
        item.setText((checkable.getRadioButtonBoldTitle()));
        item.setItem(checkable);
        item.setSingleChoiceMode(true);
        return item;
    }

    public FilterRadioButton addRadioButton(Checkable checkable) {
        FilterRadioButton item = inflateItem(false);
        item.setFullDescription(checkable);
        return item;
    }

    /**
     * Called by an item with its position. Clearing all the other items first leaves at most one
     * checked item by the time the listener runs.
     */
    @Override
    public void radioButtonChecked(int id, Object item) {
        unCheckedAllItems(id);
        if (itemSelectedListener != null) {
            itemSelectedListener.onRadioButtonItemCheck(item);
        }
    }

    /**
     * Relies on each position matching its child index. Removing or reordering children would make
     * id point at a different item.
     */
    private void unCheckedAllItems(int id) {
        int numberOfItems = containerLayout.getChildCount();
        for (int i = 0; i < numberOfItems; i++) {
            if (i != id) {
                ((FilterRadioButton) containerLayout.getChildAt(i)).unCheckItem();
            }
        }
    }

    public void setOnItemSelectListener(onItemCheck listener) {
        itemSelectedListener = listener;
    }

    /**
     * Unchecks are not forwarded, so the group's listener only hears about new selections.
     */
    @Override
    public void radioButtonUnChecked(Object item) {

    }

    /**
     * Returns null when no item is checked or the container is empty.
     */
    public Object getSelectedItem() {
        int numberOfItems = containerLayout.getChildCount();
        for (int i = 0; i < numberOfItems; i++) {
            FilterRadioButton button = (FilterRadioButton) containerLayout.getChildAt(i);
            if (button.isChecked()) {
                return button.getItem();
            }
        }
        return null;
    }

}
