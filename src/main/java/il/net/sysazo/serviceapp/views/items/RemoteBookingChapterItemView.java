/*
 * List row for one episode in remote recording: a title, a date, an icon loaded from a URL, and a
 * button whose label depends on whether the episode is already recorded. Both the whole row and
 * the button send clicks to this view. onClick tells them apart by view id and passes the episode
 * and recorded state from the last updateFields to the listener. Clicks are ignored while no
 * listener is set.
 */
package il.net.sysazo.serviceapp.views.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppLinearLayout;

public class RemoteBookingChapterItemView extends AppLinearLayout implements View.OnClickListener {

    private TextView titleTextView;
    private AppImageView iconImageView;
    private TextView datetextView;
    private TextView recordButton;
    private Episode episode;
    private onChapterClick listener;
    private boolean isRecorded = false;

    public RemoteBookingChapterItemView(Context context) {
        super(context);
    }

    public RemoteBookingChapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteBookingChapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconImageView = (AppImageView) findViewById(R.id.icon_imageview);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        datetextView = (TextView) findViewById(R.id.date_textview);
        recordButton = (TextView) findViewById(R.id.record_button);
        // The row listener is set once here; the button's listener is set again on every
        // updateFields call.
        setOnClickListener(this);
    }

    public void updateFields(Episode episode, boolean isRecorded, boolean hideButton) {
        this.episode = episode;
        this.isRecorded = isRecorded;
        // The U+200F marks are removed first, so a name made only of such marks counts as empty
        // and hides the title.
        String episodeName = episode.getEpisodeName().replace("\u200F", ""); // strip right-to-left marks
        if (episodeName.isEmpty()) {
            titleTextView.setVisibility(GONE);
        } else {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(episodeName);
        }
        datetextView.setText(episode.getDateForSlot());
        iconImageView.setImageResource(R.drawable.default_logo);
        iconImageView.setImageUrl(episode.getImageUrl());
        // hideButton only hides the button; its text and listener are still set below.
        recordButton.setVisibility(hideButton ? GONE : VISIBLE);
        Strings strings = Strings.getInstance();
        // isRecorded picks either a record label or a delete label for the button.
        if (!isRecorded) {
            recordButton.setText(strings.getString("RemoteBooking_Series_chapters_item_button"));
        } else {
            recordButton.setText(strings.getString("RemoteBooking_Event_DeleteButton"));
        }
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the record button gives an item click; the only other view with this
        // listener is the row itself.
        if (v.getId() != R.id.record_button) {
            if (listener != null) {
                listener.episodeItemClick(episode, isRecorded);
            }
        } else {
            if (listener != null) {
                listener.episodeRecordClick(episode, isRecorded);
            }
        }
    }

    public void setOnItemClickListener(onChapterClick listener) {
        this.listener = listener;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public interface onChapterClick {
        void episodeItemClick(Episode episode, boolean isRecorded);
        void episodeRecordClick(Episode episode, boolean isRecorded);
    }
}
