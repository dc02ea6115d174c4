/*
 * Feeds the side menu with the items the current user may see. The list is filtered once in the
 * constructor, and getCount and getView both read that filtered copy, while the ArrayAdapter base
 * keeps the unfiltered list passed to super.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Constraints;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.views.items.SideMenuItemView;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends ArrayAdapter<SideMenuItem> {

    private final List<SideMenuItem> items;
    private LayoutInflater inflater;

    public SideMenuAdapter(@NonNull Context context, int resource, ArrayList<SideMenuItem> sideMenuItems) {
        super(context, resource, sideMenuItems);
        this.items = setTheRectrictions(sideMenuItems);

        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * With no user, the given list is returned unfiltered. Otherwise an item stays only if
     * Constraints.canShow allows its path for the account status. The Login_Stage3 item also needs
     * more than one account, so with exactly one account it is left out.
     */
    private ArrayList<SideMenuItem> setTheRectrictions(ArrayList<SideMenuItem> items) {
        ArrayList<SideMenuItem> list = new ArrayList<>();


        User user = UserData.getInstance().getUser();

        if (user == null) return items;

        int size = items.size();
        for (int i = 0; i < size; i++) {
            SideMenuItem item = items.get(i);
            if (Constraints.canShow(user.getAccountStatus(), item.getApplicationPath())) {
                if (!item.getApplicationPath().equals("hotapp://Login_Stage3")) {// if the item is not for login
                    list.add(item);
                } else {// else show it if the user has more than 1 accounts
                    if (UserData.getInstance().getNumberOfAccounts() > 1) {
                        list.add(item);
                    }
                }

            }
        }

        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SideMenuItemView sideMenuItemView;

        // A passed-in view is reused as it is, and updateFields is applied to it for the new
        // position.
        if (convertView == null) {
            sideMenuItemView = (SideMenuItemView) inflater.inflate(R.layout.side_menu_item, null);
        } else {
            sideMenuItemView = (SideMenuItemView) convertView;

        }
        sideMenuItemView.updateFields(items.get(position));

        return sideMenuItemView;
    }


}
