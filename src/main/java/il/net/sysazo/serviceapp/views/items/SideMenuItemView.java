/*
 * Renders one side-menu entry and gives it pressed feedback by hand. updateFields loads the off
 * and on icon images, the title and the background, and onTouchEvent swaps between those icons and
 * text colors while a finger is down. A completed tap is reported to the hosting context, which is
 * taken as the listener when the view finishes inflating.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class SideMenuItemView extends AppRelativeLayout {

    private int iconId, clickedIconId;
    private TextView nameTextView;
    private SideMenuItem item;
    private AppImageView iconOffImageView, iconOnImageView;
    private onItemClicked clickListener;

    public SideMenuItemView(Context context) {
        super(context);
    }

    public SideMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViews
        iconOffImageView = findViewById(R.id.icon_off_imageview);
        iconOnImageView = findViewById(R.id.icon_on_imageview);
        nameTextView = findViewById(R.id.menu_item_textview);

        // The cast fails unless the context implements onItemClicked. The exception is swallowed,
        // leaving clickListener null.
        try {
            clickListener = ((onItemClicked) getContext());
        } catch (ClassCastException e) {
        }
    }

    public void updateFields(SideMenuItem item) {
        this.item = item;

        // set the icons
        iconOffImageView.setImageUrl(item.getImage_off());
        iconOnImageView.setImageUrl(item.getImage_on());

        nameTextView.setText(item.getTitle());

        // Bold items take a separate background color resource.
        setBackgroundColor(getResources().getColor(item.isBold() ? R.color.side_menu_background_bold : R.color.side_menu_background));

        iconId = item.getIconID();

        setClickedIcon(item);
    }

    private void setClickedIcon(SideMenuItem item) {
        // getResourceName gives the full "package:type/entry" name of the icon, and every "off" in
        // it becomes "on". So an entry named menu_home_off maps to menu_home_on before Utils
        // resolves it back to a drawable id. An icon id that is not a resource makes
        // getResourceName throw.
        String clickedIcon = getResources().getResourceName(item.getIconID()).replace("off", "on");
        clickedIconId = Utils.getDrawableByName(getContext(), clickedIcon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, so the CANCEL and UP events that
        // follow reach this view. UP restores the normal look, then reports the item last bound by
        // updateFields.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            iconOffImageView.setVisibility(GONE);
            iconOnImageView.setVisibility(VISIBLE);
            nameTextView.setTextColor(getResources().getColor(R.color.side_menu_item_clicked));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            iconOffImageView.setVisibility(VISIBLE);
            iconOnImageView.setVisibility(GONE);
            nameTextView.setTextColor(getResources().getColor(R.color.side_menu_textcolor));
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            iconOffImageView.setVisibility(VISIBLE);
            iconOnImageView.setVisibility(GONE);
            nameTextView.setTextColor(getResources().getColor(R.color.side_menu_textcolor));
            clickListener.onItemClicked(item);
        }
        return false;
    }

    public interface onItemClicked {
        void onItemClicked(SideMenuItem item);
    }
}
