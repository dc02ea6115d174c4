/*
 * ArrayAdapter that shows User objects in MultiSitesItemView rows and reports a tapped user
 * through a single callback. Each row gets the fragment and the dialog flag, so the same adapter
 * can serve a dialog or an inline list. setOnUserSelect must be called before any row is tapped.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.views.items.MultiSitesItemView;

import java.util.ArrayList;

public class UsersAdapter extends ArrayAdapter<User> {
    private Fragment fragment;
    private LayoutInflater inflater;
    private ArrayList<User> users;
    private onUserSelected selectListener;
    private boolean isDialog = false;

    public UsersAdapter(Fragment fragment, int resource, ArrayList<User> historyList, boolean alertDialog) {
        super(fragment.getContext(), resource, historyList);
        this.inflater = LayoutInflater.from(fragment.getContext());
        this.users = historyList;
        this.isDialog = alertDialog;
        this.fragment = fragment;
    }

    public void setOnUserSelect(onUserSelected listener) {
        this.selectListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MultiSitesItemView l;
        // A supplied convertView is reused as is, on the assumption that it was inflated from the
        // same multi_sites_item layout.
        if (convertView == null) {
            l = (MultiSitesItemView) inflater.inflate(R.layout.multi_sites_item, parent, false);
        } else {
            l = (MultiSitesItemView) convertView;
        }
        l.updateFields(users.get(position), isDialog, fragment);
        // The listener is set again on every getView so a recycled row reports its current
        // position. Rows are refreshed before the callback runs.
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
                selectListener.userSelected(users.get(position));
            }
        });
        return l;
    }

    public interface onUserSelected {
        void userSelected(User user);
    }
}
