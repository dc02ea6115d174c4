/*
 * Shows lobby tiles in a RecyclerView, each with an image, a title and a notification count
 * bubble. The items are first filtered by what the current user's account status allows. Each tile
 * handles raw touches itself: pressing dims it, and releasing restores it and reports the item to
 * the onLobbyItemClick listener. Tiles get a minimum height of a quarter of the display height.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Constraints;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;

import java.util.ArrayList;

public class LobbyAdapter extends RecyclerView.Adapter<LobbyAdapter.LobbyViewHolder> {

    /**
     * A new filtered list when a user is present, or the caller's list itself when there is none.
     */
    private final ArrayList<LobbyItem> items;
    private onLobbyItemClick listener;


    public LobbyAdapter(ArrayList<LobbyItem> items) {
        this.items = setTheRectrictions(items);
    }

    /**
     * Builds a new list holding only the items that Constraints.canShow allows for the user's
     * account status and each item's application path, keeping their order. With no user, the
     * input is returned unfiltered, and an empty input gives an empty list.
     */
    private ArrayList<LobbyItem> setTheRectrictions(ArrayList<LobbyItem> list) {
        ArrayList<LobbyItem> l = new ArrayList();
        User user = UserData.getInstance().getUser();
        if (user == null)
            return list;


        for (int i = 0, size = list.size(); i < size; i++) {
            LobbyItem lobbyItem = list.get(i);
            if (Constraints.canShow(user.getAccountStatus(), lobbyItem.getApplicationPath()))
                l.add(lobbyItem);
        }
        return l;
    }

    @Override
    public LobbyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lobby_item_layout, parent, false);
        // e.g. a 2000-pixel-tall display makes each tile at least 500 pixels tall; integer
        // division drops any remainder.
        view.setMinimumHeight(Utils.getDisplayHeight(parent.getContext()) / 4);
        LobbyViewHolder lobbyViewHolder = new LobbyViewHolder(view);

        return lobbyViewHolder;
    }


    @Override
    public void onBindViewHolder(final LobbyViewHolder holder, final int position) {

        final LobbyItem item = items.get(position);
        holder.iconImageView.setImageUrl(item.getImageUrl());

        int numberOfNotification = item.getNumberOfNotification();
        // Visibility is set on every bind so a recycled holder does not keep an old bubble; the
        // count text is written only when it is positive.
        holder.bubbleTextView.setVisibility(numberOfNotification > 0 ? View.VISIBLE : View.GONE);
        if (numberOfNotification > 0)
            holder.bubbleTextView.setText(numberOfNotification + "");

        holder.nameTextView.setText(item.getTitle());

        // Returning true for DOWN and MOVE claims the gesture, so the later UP or CANCEL reaches
        // this listener.
        holder.mainLayout.setOnTouchListener(new View.OnTouchListener() {
            long time = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        time = System.currentTimeMillis();

                        if (v != null)
                            v.setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (v != null)
                            v.setAlpha(0.5f);
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Fires on any ACTION_UP, even if the finger slid off the tile, and calls
                        // listener without a null check, so it must be set before the first tap.
                        listener.lobbyItemClicked(item);
                        if (v != null)
                            v.setAlpha(1f);
                        // Returning false here lets the view's own onTouchEvent also process the
                        // release.
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        if (v != null)
                            v.setAlpha(1f);
                        return false;
                }
                // Any other action is consumed without changing the tile.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnLobbyItemClick(onLobbyItemClick listener) {
        this.listener = listener;
    }

    public static class LobbyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mainLayout;
        public AppImageView iconImageView;
        public TextView nameTextView;
        public TextView bubbleTextView;

        public LobbyViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            iconImageView = itemView.findViewById(R.id.item_icon_imageview);
            nameTextView = itemView.findViewById(R.id.item_name_textview);
            bubbleTextView = itemView.findViewById(R.id.notification_textview);
        }

    }

    public interface onLobbyItemClick {
        public void lobbyItemClicked(LobbyItem item);

        public void lobbyItemLongClick();
    }
}
