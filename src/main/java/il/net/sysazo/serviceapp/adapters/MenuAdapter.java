/*
 * Supplies lobby items to an AbsListView menu, filtered by the current user's account status in
 * the same way as the lobby. Each cell is a MenuItemView inflated from the lobby item layout and
 * filled from its LobbyItem. Every cell is sized to one third of the parent's current height, less
 * 10 pixels.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Constraints;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.views.items.MenuItemView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    private final ArrayList<LobbyItem> items;
    private LayoutInflater inflater;

    public MenuAdapter(Context context, ArrayList<LobbyItem> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = setTheRectrictions(list);
    }

    /**
     * Keeps, in order, the items that Constraints.canShow allows for the account status and
     * application path, and returns the given list untouched when no user is set.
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
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot, not a particular item.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemView returnedChild;
        // Read on every call, so cells follow the parent's current height.
        int height = viewGroup.getHeight();
        if (view == null) {
            returnedChild = (MenuItemView) inflater.inflate(R.layout.lobby_item_layout, null);
        } else {
            returnedChild = (MenuItemView) view;
        }

        // e.g. a 900-pixel parent gives cells of 900 / 3 - 10 = 290 pixels, three rows per screen
        // with spare space.
        returnedChild.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (height / 3) - 10));
        setItemDimen(returnedChild, viewGroup);
        returnedChild.setItemMenu(items.get(i));
        return returnedChild;
    }


    private void setItemDimen(View view, View parent) {
    }
}
