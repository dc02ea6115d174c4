/*
 * Binds recorded or scheduled episodes into swipeable rows, building on SwipeAdapter, which owns
 * the items list and whose bind runs first. Each row gets a program image, a channel image, a
 * title, a date line, a cancel label chosen by record type and a recording icon.
 */
package il.net.sysazo.serviceapp.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Swipeable;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.viewholders.RemoteBookingShowViewHolder;
import il.net.sysazo.serviceapp.views.items.RemoteBookingChapterItemView;

import java.util.ArrayList;

public class RemoteBookingSwipeAdapter extends SwipeAdapter {

    private onOptionMenuItemClick listener;

    public RemoteBookingSwipeAdapter(ArrayList<Swipeable> items) {
        super(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the layout root. Full width (-1)
        // and wrap-content height (-2) are therefore set by hand below.
        RemoteBookingChapterItemView view = (RemoteBookingChapterItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.swipe_item_layout, null, false);

        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RemoteBookingShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RemoteBookingShowViewHolder h = (RemoteBookingShowViewHolder) holder;

        // Every item in the list must be a RecordedEpisode, or this cast throws.
        RecordedEpisode recordedEpisode = (RecordedEpisode) items.get(position);


        Picasso.get().load(recordedEpisode.getImageUrl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(h.iconImageView);
        Log.i("check", "channel url: " + recordedEpisode.getChannelPosterUrl());
        Picasso.get().load(recordedEpisode.getChannelPosterUrl()).placeholder(android.R.color.transparent).error(R.drawable.default_logo).into(h.channelImageView);
        h.titleTextView.setText(recordedEpisode.getTitle());

        Strings strings = Strings.getInstance();
        // Rows marked as future show a fixed message instead of a date. Otherwise the start and
        // end are split on a space: a start of "A-B-C 20:00" and an end of "A-B-C 21:00" give
        // "<day>, A.B.C" on one line and "20:00 - 21:00" on the next.
        if (recordedEpisode.isInFutureRow()) {
            h.dateTextView.setText(strings.getString("RemoteBooking_Scheduled_No_Date_message"));
        } else {
            String[] startTimes = recordedEpisode.getStartTime().split(" ");
            String[] endTimes = recordedEpisode.getEndTime().split(" ");

            h.dateTextView.setText(recordedEpisode.getDay() + ", " + startTimes[0].replace("-", ".") + "\n" + startTimes[1] + " - " + endTimes[1]);
        }

        // Type "2" picks the series cancel label, and any other type picks the single-event label.
        boolean isSeries = recordedEpisode.getRecordType().equals("2");

        String str_cancelEpisode = strings.getString("RemoteBooking_Scheduled_Delete_Event_Swipe_text");
        String str_cancelSeries = strings.getString("RemoteBooking_Scheduled_Delete_Series_Swipe_text");


        h.cancelDeleteTextView.setText(isSeries ? str_cancelSeries : str_cancelEpisode);

        int resIcon;
        // Only type "1" gets the rec icon; "2" and any other value get record_tb.
        if (recordedEpisode.getRecordType().equals("1")) {
            resIcon = R.drawable.rec;
        } else {
            resIcon = R.drawable.record_tb;
        }

        h.recordedIcon.setImageResource(resIcon);


    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setOnOptionsMenuClick(onOptionMenuItemClick listener) {
        this.listener = listener;
    }

    public interface onOptionMenuItemClick {
        void optionMenuClick(View view, RecordedEpisode recordedEpisode);
    }
}
