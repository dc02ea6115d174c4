/*
 * Builds a swipeable message row by inflating the message content into the frame that
 * SwipeableViewHolder provides. The superclass constructor must run first so that showLayout is
 * found. The message views are then looked up inside the inflated content only.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class MessageViewHolder extends SwipeableViewHolder {
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView dateTextView;
    /**
     * These two fields have the same names as fields in SwipeableViewHolder and hide them. Code
     * holding this type reads the views found in the inflated message, while code holding the base
     * type reads the ones found on the whole item view before that content was added.
     */
    public AppRelativeLayout deleteModeLayout;
    public ImageView deleteButton;
    public LinearLayout titleLayout;
    public AppImageView iconImageView;


    public MessageViewHolder(View itemView) {
        super(itemView);
        LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing showLayout as the parent gives the inflated root its LinearLayout layout params,
        // and false leaves it unattached so that addView attaches it exactly once; a null
        // showLayout throws here.
        View v = inflater.inflate(R.layout.message_item_layout, showLayout, false);
        showLayout.addView(v);
        titleTextView = (TextView) v.findViewById(R.id.title_textview);
        contentTextView = (TextView) v.findViewById(R.id.content_textview);
        dateTextView = (TextView) v.findViewById(R.id.date_textview);
        deleteModeLayout = (AppRelativeLayout)v.findViewById(R.id.delete_mode_layout);
        deleteButton = (ImageView)v.findViewById(R.id.v_imageview);
        titleLayout = (LinearLayout)v.findViewById(R.id.title_layout);
        iconImageView = (AppImageView)v.findViewById(R.id.icon_imageview);
    }
}
