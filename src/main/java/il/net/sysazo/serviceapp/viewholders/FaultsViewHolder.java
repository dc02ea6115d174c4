/*
 * Holds the row views of one fault list item so an adapter can fill them without searching again.
 * Each field is looked up once by id on the item view, so a layout missing an id leaves that field
 * null.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class FaultsViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mainLayout;
    public LinearLayout buttonLayout;
    public AppImageView iconImageView;
    public TextView titleTextView;
    public TextView subtitleTextView;

    public FaultsViewHolder(View itemView) {
        super(itemView);
        iconImageView = (AppImageView)itemView.findViewById(R.id.icon_imageview);
        titleTextView = (TextView)itemView.findViewById(R.id.title_textview);
        subtitleTextView = (TextView)itemView.findViewById(R.id.subtitle_textview);
        // The cast requires the view with this id to be an AppRelativeLayout, or construction
        // throws ClassCastException, even though the field only needs a RelativeLayout.
        mainLayout = (AppRelativeLayout)itemView.findViewById(R.id.main_layout);
        buttonLayout = (LinearLayout)itemView.findViewById(R.id.button_layout);
    }
}
