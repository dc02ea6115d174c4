/*
 * ListView adapter that shows each Message through MessageItemView. A delete-mode flag is passed
 * to every row, and switchToDeleteMode and switchToRegularMode flip it and then rebind all rows.
 * Rows report selection changes back through deleteButtonClick, which keeps a list of message ids
 * that callers read with getDeletedMessages.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.views.items.MessageItemView;

import java.util.ArrayList;

public class MessagesAdapter extends ArrayAdapter<Message> implements MessageItemView.onDeleteButtonClickListener {
    private final LayoutInflater inflater;
    private FragmentManager fragmentManager;

    /**
     * getDeletedMessages returns this same list object, so callers see later changes to it.
     */
    private ArrayList<String> deletedMessages;
    private final ArrayList<Message> messages;

    private boolean isDeleteMode;
    private int counter = 1;


    public MessagesAdapter(Context context, int resourceView, int textViewResourceId,
                           ArrayList<Message> objectArrayList, FragmentManager fragmentManager) {
        super(context, resourceView, textViewResourceId, objectArrayList);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        deletedMessages = new ArrayList<>();
        // This is the same list handed to super, and getView indexes into it directly.
        messages = objectArrayList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // counter grows on every getView call and is 2 on the first call. Its value is passed on
        // to updateFields.
        counter++;
        // The layout is inflated with a null parent. A recycled view is cast directly, so every
        // convertView must be a MessageItemView. The last argument tells the row whether it is
        // being reused.
        MessageItemView messageItemView = view == null ? (MessageItemView) inflater.inflate(R.layout.message_item_layout, null) : (MessageItemView) view;
        messageItemView.updateFields(messages.get(pos), isDeleteMode, fragmentManager, counter, view != null);
        // The listener is set on every bind because row views are recycled.
        messageItemView.setOnDeleteButtonListener(this);
        return messageItemView;
    }

    public void switchToDeleteMode() {
        this.isDeleteMode = true;
        notifyDataSetChanged();
    }

    public void switchToRegularMode() {
        this.isDeleteMode = false;
        notifyDataSetChanged();
    }

    @Override
    public void deleteButtonClick(String id, boolean add) {
        if (add) {
            deletedMessages.add(id);
        } else {
            deletedMessages.remove(id);
        }
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    public ArrayList<String> getDeletedMessages() {
        return deletedMessages;
    }
}
