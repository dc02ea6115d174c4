/*
 * Shows one Message as a row with a title, text and send time, plus a checkbox that marks the
 * message for deletion. updateFields binds the message and shows the checkbox only in delete mode.
 * A checkbox tap flips the message's own delete flag, redraws the box and reports the message id
 * and new flag to the listener. The selection therefore lives in the Message objects rather than
 * in the view, so a reused row shows the right box after rebinding.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.messages.MessageDeleteFragment;
import il.net.sysazo.serviceapp.fragments.messages.MessageItemFragment;
import il.net.sysazo.serviceapp.models.Message;

public class MessageItemView extends LinearLayout implements View.OnClickListener {
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView datetextView;
    private ImageView deleteButton;
    private onDeleteButtonClickListener deleteButtonClickListener;
    private Message message;
    private MessageItemFragment messageItemFragment;
    private MessageDeleteFragment messageDeleteFragment;

    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconImageView = (ImageView) findViewById(R.id.icon_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        contentTextView = (TextView) findViewById(R.id.content_textview);
        datetextView = (TextView) findViewById(R.id.date_textview);
        deleteButton = (ImageView) findViewById(R.id.v_imageview);
        deleteButton.setOnClickListener(this);
    }

    /**
     * This must run before any checkbox tap, since onClick reads message.
     */
    public void updateFields(Message message, boolean deleteMode, FragmentManager fragmentManager, final int deleteMessageResId, boolean markRead) {
        this.message = message;
        titleTextView.setText(message.getSub_process_desc());
        contentTextView.setText(message.getSmsDesc());
        datetextView.setText(message.getSent_datetime());
        // GONE hides the checkbox and frees its space outside delete mode.
        deleteButton.setVisibility(deleteMode ? VISIBLE : GONE);
        // The box is drawn from message.isDelete, so a message marked earlier stays checked when
        // its row is rebound.
        deleteButton.setImageResource(message.isDelete() ? R.drawable.check_box_on : R.drawable.check_box_off);

        // Fresh fragment instances are created and stored on every call.
        messageItemFragment = new MessageItemFragment();
        messageDeleteFragment = new MessageDeleteFragment();

    }

    @Override
    public void onClick(View v) {
        // The flag on the shared Message is flipped first, so both the image and the listener see
        // the new value. The listener must be set through setOnDeleteButtonListener before any
        // tap, since it is called without a null check.
        message.setIsDelete(!message.isDelete());
        deleteButton.setImageResource(message.isDelete() ? R.drawable.check_box_on : R.drawable.check_box_off);
        deleteButtonClickListener.deleteButtonClick(message.getId(), message.isDelete());

    }

    public void setOnDeleteButtonListener(onDeleteButtonClickListener deleteButtonClickListener) {
        this.deleteButtonClickListener = deleteButtonClickListener;

    }


    public interface onDeleteButtonClickListener {
        void deleteButtonClick(String id, boolean isDelete);
    }


}
