/*
 * Shows a list that mixes episode results with plain search phrases. A MainEpisode row gets its
 * event name and a channel image; any other item is shown through toString, with the image hidden.
 * A tap hands the listener either the episode object or the phrase string, so the receiver has to
 * tell the two apart.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private ArrayList items;
    private onItemClick listener;
    /**
     * Read once in the constructor. Each image URL is this prefix, plus the channel id, plus
     * Constants.IMAGE_EXTENSION.
     */
    private String posterUrl = "";

    public SearchAdapter(ArrayList items) {
        this.items = items;
        posterUrl = GeneralDeclaration.getPosterURL();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.search_item_layout, null);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {

        if (items.get(position) instanceof MainEpisode) {
            MainEpisode episode = (MainEpisode) items.get(position);
            holder.searchImageView.setVisibility(View.VISIBLE);
            String episodeName = episode.getEventName();
            holder.searchTextView.setText(episodeName);

            String url = posterUrl + episode.getChannelId() + Constants.IMAGE_EXTENSION;
            Picasso.get().load(url).placeholder(android.R.color.transparent).error(R.drawable.default_logo).into(holder.searchImageView);

            // Click listeners are replaced on every bind, so a recycled holder never reports the
            // item it showed before. With no listener set, taps are ignored.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClicked(episode);
                    }
                }
            });
        } else {
            String searchPhrase = items.get(position).toString();
            // Holders move between episode and phrase rows. The image is therefore hidden here and
            // made visible again in the episode branch.
            holder.searchImageView.setVisibility(View.GONE);
            holder.searchTextView.setText(searchPhrase);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClicked(searchPhrase);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the list reference changes; no change notification is sent here, so rows already shown
     * stay as they are until the adapter is notified.
     */
    public void setItems(ArrayList<MainEpisode> items) {
        this.items = items;
    }

    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    public interface onItemClick {

        void itemClicked(Object item);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView searchTextView;
        ImageView searchImageView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            this.searchTextView = itemView.findViewById(R.id.search_textview);
            this.searchImageView = itemView.findViewById(R.id.search_imageview);
        }
    }
}
