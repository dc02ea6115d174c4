/*
 * Shows Channel entries as ChannelItemView rows and lets callers attach a loaded bitmap to one
 * channel, after which the list redraws.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.views.items.ChannelItemView;

import java.util.List;

public class ChannelsAdapter extends ArrayAdapter<Channel>{


    private final List<Channel> channels;
    LayoutInflater inflater;

    public ChannelsAdapter(Context context, int resource, List<Channel> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.channels = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelItemView view;

        if (convertView == null) {
            // Passing the parent with attach=false gives the row layout params from the parent
            // without adding it; the layout root must be a ChannelItemView.
            view = (ChannelItemView) inflater.inflate(R.layout.package_item_layout, parent, false);
        } else {
            view = (ChannelItemView) convertView;
        }

        view.updateFields(channels.get(position));

        return view;
    }

    /**
     * Stores the bitmap on the Channel object inside the shared list and redraws every visible
     * row. The position must be a valid index into that list.
     */
    public void updateImage(int position, Bitmap bitmap) {
        channels.get(position).setImage(bitmap);
        notifyDataSetChanged();
    }
}
