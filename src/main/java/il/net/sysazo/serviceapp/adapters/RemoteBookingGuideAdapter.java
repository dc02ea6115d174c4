/*
 * Shows one row per guide, each with a title and a horizontal list of its shows. Each row has its
 * own inner adapter and layout manager, and the constructor builds all of them once. The lists
 * items, adapters and managers share indices, so row i always binds adapters[i] and managers[i]. A
 * holder gets its row's manager on bind and gives it back on recycle, so scroll positions survive
 * view reuse. removeNextShow trims the first row's first show, and removes the whole row once it
 * is empty.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.enums.ShowType;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.models.Guide;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RemoteBookingGuideAdapter extends RecyclerView.Adapter<RemoteBookingGuideAdapter.RemoteBookingGuideViewHolder> {

    /**
     * These outlive the row views, so each row keeps its shows and its scroll offset while its
     * views are recycled.
     */
    private final ArrayList<RemoteBookingAdapter> adapters = new ArrayList<>();
    private final ArrayList<LinearLayoutManager> managers = new ArrayList<>();
    /**
     * The caller's list object itself is kept, so removeFirstItem also removes the guide from the
     * caller's list.
     */
    private ArrayList<Guide> items;
    private RemoteBookingMainInteractor interactor;

    public RemoteBookingGuideAdapter(ArrayList<Guide> items, Context context) {
        this.items = items;
        for (Guide g : items) {
            managers.add(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            adapters.add(new RemoteBookingAdapter((ArrayList) g.getShows(), RemoteBookingAdapter.VERTICAL, ShowType.HORIZONTAL_EPISODE));
            // Only rows after the first are pre-scrolled. The index comes from the guide just
            // added, at managers.size() - 1, and an index of 0 asks for no scroll.
            if (managers.size() > 1) {
                int primeTimeIndex = getPrimeTimeIndex(items.get(managers.size() - 1).getShows());
                if (primeTimeIndex != 0)
                    managers.get(managers.size() - 1).scrollToPosition(primeTimeIndex);
            }

        }
    }

    /**
     * Returns the index of the first episode that starts after 19:57, comparing only the time of
     * day. For start times 18:00, 19:57 and 20:10 it returns 2, since 19:57 is not after itself.
     * If none qualifies, or the list is empty, it returns 0, the same as when the first episode
     * qualifies.
     */
    private int getPrimeTimeIndex(ArrayList<Episode> episodes) {
        for (int j = 0; j < episodes.size(); j++) {
            Episode episode = episodes.get(j);

            // The start time must hold a date part, a space and then an HH:mm time. Only the part
            // after the first space is parsed.
            String currentTime = episode.getStartTime().split(" ")[1];
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);

            try {
                Date current = sdf.parse(currentTime);
                Date primeTime = sdf.parse("19:57");
                if (current.after(primeTime)) {
                    return j;
                }
            } catch (Exception e) {
                Log.i("error", "error generate date in getPrimeTimeIndex " + e.getMessage());
            }

        }
        return 0;
    }

    @NonNull
    @Override
    public RemoteBookingGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.remote_booking_channel_guide_item_layout, parent, false);
        RemoteBookingGuideViewHolder holder = new RemoteBookingGuideViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RemoteBookingGuideViewHolder holder, int position) {
        Guide guide = items.get(position);
        holder.titleTextView.setText(guide.getTitle());

        RemoteBookingAdapter a = adapters.get(position);
        // The interactor is read when the row is bound, so a later setInteractor reaches a row
        // only when that row is bound again.
        a.setOnClickListener(interactor);


        holder.showsRecycler.setAdapter(a);
        // A layout manager can belong to only one RecyclerView, so a holder releases its manager
        // when recycled and takes the manager of the row it is bound to.
        LinearLayoutManager manager = managers.get(position);
        if (holder.showsRecycler.getLayoutManager() != manager) {
            holder.showsRecycler.setLayoutManager(manager);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RemoteBookingGuideViewHolder holder) {
        super.onViewRecycled(holder);
        // Saving and restoring around the detach keeps the manager's scroll position. The row then
        // reopens where it was left when this manager is attached again on bind.
        RecyclerView.LayoutManager lm = holder.showsRecycler.getLayoutManager();
        if (lm != null) {
            Parcelable state = lm.onSaveInstanceState();
            holder.showsRecycler.setLayoutManager(null);
            lm.onRestoreInstanceState(state);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setInteractor(RemoteBookingMainInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * Only the first guide is trimmed. The callback gets the number of shows left, and at 0 the
     * whole row is dropped.
     */
    public void removeNextShow() {
        if (adapters != null && adapters.size() > 0)
            adapters.get(0).removeFirstShow(new RemoteBookingAdapter.onItemRemove() {
                @Override
                public void nextShowRemoved(int channelSize) {
                    if (channelSize == 0) {
                        removeFirstItem();
                    }
                }
            });
    }

    /**
     * Removing index 0 from all three lists keeps them aligned, and notifyItemRemoved(0) shifts
     * the remaining rows.
     */
    private void removeFirstItem() {
        if (items != null && items.size() > 0) {
            items.remove(0);
            adapters.remove(0);
            managers.remove(0);
            notifyItemRemoved(0);
        }
    }

    public class RemoteBookingGuideViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private RecyclerView showsRecycler;

        public RemoteBookingGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleTextView = itemView.findViewById(R.id.title_textview);
            this.showsRecycler = itemView.findViewById(R.id.shows_recycler);
        }
    }
}
