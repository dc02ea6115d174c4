/*
 * Shows JacadaLink entries as RecyclerView rows, each displaying the entry's subtitle. Rows are
 * inflated from a fixed layout and filled by position from the list given at construction. A tap
 * on a row's layout is passed to the registered onItemClick callback with that row's entry.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;

import java.util.ArrayList;

public class FaultSearchAdapter extends RecyclerView.Adapter<FaultSearchAdapter.SearchViewHolder> {

    private onItemClick listener;
    /**
     * Kept by reference as given; getItemCount reads its size directly, so it must not be null,
     * and later changes show only after the caller notifies the adapter.
     */
    private final ArrayList<JacadaLink> items;

    public FaultSearchAdapter(ArrayList<JacadaLink> items) {
        this.items = items;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.troubleshooting_fault_search_layout, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        JacadaLink jacadaLink = items.get(position);

        holder.titleTextView.setText(jacadaLink.getSubtitle());

        // A new listener is set on every bind so a recycled row reports the entry it now shows.
        // The field is read at tap time, so a callback registered after binding still gets taps,
        // and with none set taps are ignored.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClicked(jacadaLink);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    public interface onItemClick {
        void itemClicked(JacadaLink jacadaLink);
    }


    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        AppRelativeLayout itemLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // Lookups run once per holder; the casts require these ids to be a TextView and an
            // AppRelativeLayout in the row layout.
            titleTextView = (TextView) itemView.findViewById(R.id.title_textview);
            itemLayout = (AppRelativeLayout) itemView.findViewById(R.id.search_layout);

        }
    }


}
