/*
 * Base holder for rows that can swipe into a delete mode. It finds the shared frame views: the
 * delete button, the delete-mode overlay, the cancel button with its text, and showLayout.
 * Subclasses fill showLayout with their own content after this constructor has run.
 */
package il.net.sysazo.serviceapp.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

public class SwipeableViewHolder extends RecyclerView.ViewHolder {
    public ImageView deleteButton;
    public LinearLayout showLayout;
    public AppRelativeLayout deleteModeLayout;
    public LinearLayout cancelDeleteButton;
    public TextView cancelDeleteTextView;

    public SwipeableViewHolder(View itemView) {
        super(itemView);
        deleteButton = (ImageView) itemView.findViewById(R.id.v_imageview);
        // Subclasses add their inflated content to this container. If the item layout has no
        // show_layout id, it stays null, and subclass constructors fail when they add to it.
        showLayout = (LinearLayout) itemView.findViewById(R.id.show_layout);
        deleteModeLayout = (AppRelativeLayout)itemView.findViewById(R.id.delete_mode_layout);
        cancelDeleteButton = (LinearLayout)itemView.findViewById(R.id.cancel_delete_button);
        cancelDeleteTextView = (TextView)itemView.findViewById(R.id.cancel_delete_textview);
    }
}
