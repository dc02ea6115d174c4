/*
 * Binds Message items into swipeable rows on top of SwipeAdapter. A row shows an optional image, a
 * title whose weight reflects the read state, the SMS text and the date part of the sent time. The
 * superclass binding runs first, and rows for deleted messages get only the image step. Undo and
 * delete-mode flags sit in inherited fields and are exposed here; changing delete mode rebinds the
 * whole list.
 */
package il.net.sysazo.serviceapp.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.viewholders.MessageViewHolder;

import java.util.ArrayList;

public class MessageAdapter extends SwipeAdapter {


    public MessageAdapter(ArrayList list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = View.inflate(parent.getContext(), R.layout.swipe_item_layout, null);
        // View.inflate with a null parent leaves no layout params, so full width and wrap-content
        // height are set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        MessageViewHolder holder = new MessageViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageViewHolder viewHolder = (MessageViewHolder) holder;

        Message item = (Message) items.get(position);
        // Clears the image when none is given so a recycled row does not keep an earlier message's
        // picture; getImage must not return null.
        if (!item.getImage().isEmpty()) {
            viewHolder.iconImageView.setImageUrl(item.getImage());
        } else {
            viewHolder.iconImageView.setImageResource(android.R.color.transparent);
            viewHolder.iconImageView.setImageBitmap(null);
        }

        // Deleted messages return before the text fields are set, so title, content and date keep
        // whatever the holder already showed.
        if (item.isDelete())
            return;

        // A typeface is created from assets on every bind: medium for read messages, bold for
        // unread.
        Typeface font = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), item.isRead() ? "fonts/hot_medium.ttf" : "fonts/hot_bold.ttf");
        viewHolder.titleTextView.setTypeface(font);
        viewHolder.titleTextView.setText(item.getSub_process_desc());

        viewHolder.contentTextView.setText(item.getSmsDesc());
        // Shows only the text before the first space, e.g. "<date> <time>" shows "<date>"; with no
        // space the whole string is shown.
        viewHolder.dateTextView.setText(item.getSent_datetime().split(" ")[0]);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean isUndoOn() {
        return undoOn;
    }

    @Override
    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    @Override
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinds every row so all rows reflect the new mode at once.
        notifyDataSetChanged();
    }

    @Override
    public boolean isDeleteMode() {
        return deleteMode;
    }


}
