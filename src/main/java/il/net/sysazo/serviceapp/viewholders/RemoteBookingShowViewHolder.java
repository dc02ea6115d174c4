/*
 * Builds a swipeable recorded-show row by inflating the show content into the base class's
 * showLayout frame. It then looks up the image and text views for the channel, recorded mark,
 * icon, title and date.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

public class RemoteBookingShowViewHolder extends SwipeableViewHolder {
    public ImageView channelImageView;
    public ImageView recordedIcon;
    public ImageView iconImageView;
    public TextView titleTextView;
    public TextView dateTextView;

    public RemoteBookingShowViewHolder(View itemView) {
        super(itemView);
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.remote_booking_recorded_show_item, showLayout, false);
        showLayout.addView(v);
        // Lookups run on itemView after addView, so they reach both the frame and the newly
        // inflated content. The channel image is taken from the view with id option_menu_button.
        channelImageView = (ImageView) itemView.findViewById(R.id.option_menu_button);
        recordedIcon = (ImageView) itemView.findViewById(R.id.recorded_image);
        iconImageView = (ImageView) itemView.findViewById(R.id.icon_imageview);
        titleTextView = (TextView) itemView.findViewById(R.id.title_textview);
        dateTextView = (TextView) itemView.findViewById(R.id.date_textview);

    }
}
