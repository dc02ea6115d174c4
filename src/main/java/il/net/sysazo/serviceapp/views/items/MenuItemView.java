/*
 * Displays one lobby menu entry, with an icon, a title and a notification badge taken from a
 * LobbyItem, which is kept for getLobbyItem. setItemMenu binds everything and hands the badge to
 * setNotifictionNumber, which can also be called alone to refresh the count. Views are looked up
 * in onFinishInflate, so binding must follow inflation.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.views.AppLinearLayout;

public class MenuItemView extends AppLinearLayout {
    private ImageView itemImageView;
    private TextView itemNameTextView;
    private LobbyItem lobbyItem;
    private TextView notificationTextView;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemImageView = (ImageView) findViewById(R.id.item_icon_imageview);
        itemNameTextView = (TextView) findViewById(R.id.item_name_textview);
        notificationTextView = (TextView) findViewById(R.id.notification_textview);
    }

    public void setItemMenu(LobbyItem lobbyItem) {
        this.lobbyItem = lobbyItem;
        // Without a bitmap, the image view keeps whatever it already shows.
        if (lobbyItem.getImage() != null)
            itemImageView.setImageBitmap(lobbyItem.getImage());
        itemNameTextView.setText(lobbyItem.getTitle());
        setNotifictionNumber(lobbyItem.getNumberOfNotification());
    }

    public void setNotifictionNumber(int numberOfNotification) {
        // While AppController.isFake is set, the given count is replaced by a fixed non-zero
        // value, so the badge is always shown.
        if (AppController.isFake)
            numberOfNotification = 12;

        // Zero hides the badge with GONE so it takes no space. Any other value, a negative one
        // included, is shown as text.
        if (numberOfNotification == 0) {
            notificationTextView.setVisibility(GONE);
        } else {
            notificationTextView.setVisibility(VISIBLE);
            notificationTextView.setText(numberOfNotification + "");
        }
    }

    public LobbyItem getLobbyItem() {
        return lobbyItem;
    }
}
