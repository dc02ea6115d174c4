/*
 * RecyclerView adapter for remote booking lists of Description items. mode picks the row layout:
 * HORIZONTAL uses the channel layout and any other value uses the favourite layout. The ShowType
 * chosen at construction decides how onBindViewHolder casts and fills each row: episodes with time
 * ranges, channels with zap numbers, guide entries in bold, search results as channel or show
 * tiles, and favourites aligned right. Visible text is prefixed with U+200F, the right-to-left
 * mark, so mixed text lays out right to left. A row click goes to the optional onItemClick
 * listener, and removeFirstShow drops the head of the list and reports the new size.
 */
package il.net.sysazo.serviceapp.adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.enums.ShowType;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Description;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.viewholders.RemoteBookingViewHolder;

import java.util.ArrayList;

public class RemoteBookingAdapter<T> extends RecyclerView.Adapter<RemoteBookingViewHolder> {

    /**
     * These values are only compared in onCreateViewHolder. mode defaults to VERTICAL when the
     * two-argument constructor is used.
     */
    public static final int VERTICAL = 0x00000002;

    public static final int HORIZONTAL = 0x00000001;
    private int position = 0;
    private onItemClick listener;
    private ArrayList<Description> objects;
    private ShowType type = ShowType.HORIZONTAL_EPISODE;
    private RecyclerView recyclerView;
    private int mode = VERTICAL;

    /**
     * This constructor delegates first and then replaces the default mode.
     */
    public RemoteBookingAdapter(ArrayList<Description> objects, int mode, ShowType type) {
        this(objects, type);
        this.mode = mode;
    }

    public RemoteBookingAdapter(ArrayList<Description> objects, ShowType type) {
        this.objects = objects;
        this.type = type;
    }

    @Override
    public RemoteBookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemoteBookingViewHolder(LayoutInflater.from(parent.getContext()).inflate((mode == HORIZONTAL) ? R.layout.remote_booking_channel_item_layout : R.layout.remote_booking_favorite_item_layout, parent, false), type);
    }

    @Override
    public void onBindViewHolder(RemoteBookingViewHolder holder, int position) {

        final Description item = objects.get(position);
        // This title is the default. HORIZONTAL_EPISODE replaces it, and GUIDE_CHANNEL may restyle
        // it.
        holder.titleTextView.setText("\u200f" + item.getTitle());
        switch (type) {
            case HORIZONTAL_EPISODE:
                Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(holder.imageView);
                // For this type, every item must be an Episode.
                Episode episode = (Episode) item;
                // When the event type is "2", the episode name does not contain the word
                // containPerek looks for, and the name is not blank, the literal separator goes
                // between the event name and the episode name; otherwise a space is used. For
                // example, with event "News" and episode "", noEpisodeName is true, so the title
                // is "News " with a trailing space.
                String title = (episode.getEventType().equals("2") && !containPerek(episode.getEpisodeName()) && !noEpisodeName(episode.getEpisodeName())) ?
                        episode.getEventName() + " פ. " + episode.getEpisodeName() : episode.getEventName() + " " + episode.getEpisodeName();
                holder.titleTextView.setText("\u200f" + title);
                // Some layouts have no subtitle view, so it may be null here.
                if (holder.subtitleTextView != null) {
                    holder.subtitleTextView.setVisibility(View.VISIBLE);
                    // The second token after splitting on spaces is taken as the time. If the
                    // start value ends in " 20:00" and the end value ends in " 21:00", the
                    // subtitle reads "20:00-21:00". A value with no space leaves no index 1 and
                    // throws.
                    String[] startTime = ((Episode) item).getStartTime().split(" ");
                    String[] endTime = ((Episode) item).getEndTime().split(" ");
                    holder.subtitleTextView.setText("\u200f" + startTime[1] + "-" + endTime[1]);
                }
                break;
            case CHANNEL:
                Picasso.get().load(item.getImageUrl()).placeholder(android.R.color.transparent).error(R.drawable.default_logo).into(holder.imageView);
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX. The
                // subtitle is used here without a null check, so the CHANNEL layout must contain
                // one.
                holder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getResources().getDimension(R.dimen.small_textsize));
                holder.titleTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                RemoteBookingChannel remoteBookingChannel = (RemoteBookingChannel) item;
                holder.subtitleTextView.setVisibility(View.VISIBLE);
                holder.subtitleTextView.setText(remoteBookingChannel.getZapNumber());
                holder.subtitleTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case GUIDE_CHANNEL:
                Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(holder.imageView);
                // Only an Episode gets a bold event name. Any other item keeps the plain title set
                // above.
                if (item instanceof Episode) {
                    Utils.boldText(((Episode) item).getEventName(), holder.titleTextView);
                }
                break;
            case SEARCH_RESULT:
                Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(holder.imageView);
                MainEpisode mainEpisode = (MainEpisode) item;
                // An empty event type marks a channel result. Channel results hide the title block
                // and use a framed, channel-sized image with 5dp padding. Show results get the
                // show size and the channel name with its zap number. Each branch sets the
                // background, padding, size and visibility so a recycled holder does not keep the
                // other branch's look.
                if (mainEpisode.getEventType().isEmpty()) { // channel search
                    holder.mainTitleLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams imageLayoutParams = holder.imageView.getLayoutParams();
                    imageLayoutParams.width = (int) holder.imageView.getContext().getResources().getDimension(R.dimen.remote_booking_channel_width);
                    imageLayoutParams.height = (int) holder.imageView.getContext().getResources().getDimension(R.dimen.remote_booking_channel_height);
                    holder.imageView.setBackgroundDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.frame));
                    int padding = Utils.dpToPx(5);
                    holder.imageView.setPadding(padding,padding,padding,padding);
                } else {
                    ViewGroup.LayoutParams imageLayoutParams = holder.imageView.getLayoutParams();
                    imageLayoutParams.width = (int) holder.imageView.getContext().getResources().getDimension(R.dimen.remote_booking_search_resault_width);
                    imageLayoutParams.height = (int) holder.imageView.getContext().getResources().getDimension(R.dimen.remote_booking_search_resault_height);
                    holder.mainTitleLayout.setVisibility(View.VISIBLE);
                    holder.mainTextView.setText("\u200f" + mainEpisode.getChannelName());
                    // The zap number is wrapped in parentheses with spaces, for example " (12) ".
                    holder.mainTextView2.setText(" (" + mainEpisode.getZapNumber() + ") ");
                    holder.imageView.setBackgroundResource(android.R.color.transparent);
                    holder.imageView.setPadding(0, 0, 0, 0);
                }
                break;
            case FAVORITE:
                Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.default_logo).error(R.drawable.default_logo).into(holder.imageView);
                holder.titleTextView.setGravity(Gravity.RIGHT);
                break;
        }

        // listener is read when the click happens, so setOnClickListener may be called after rows
        // are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClicked(item);
                }
            }
        });
    }

    private void sendAnalytics(Description description) {
        if (type.equals(ShowType.SEARCH_RESULT)) {
            AnalyticsInteractor.sendToAnalytics("Remote Recording Search Show", "Clicked", description.getTitle(), -1L);
        }
        if (type.equals(ShowType.CHANNEL)) {
            AnalyticsInteractor.sendToAnalytics("Remote Recording Channels Page", "Clicked", description.getTitle(), -1L);
        }
    }

    private boolean noEpisodeName(String name) {
        if (name.replace("\u200f","").isEmpty()) return true;
        return false;
    }

    /**
     * Right-to-left marks are removed and the name is split on single spaces. Each token is
     * trimmed and must match the literal word exactly, so the word joined to other text, as in
     * "word5", does not count.
     */
    private boolean containPerek(String name) {
        String n = name.replace("\u200f","");
        String[] episodes = n.split(" ");
        for (int i = 0; i < episodes.length; i++) {
            String s = episodes[i];
            if (s.trim().equals("פרק")) return true;
        }
        return false;
    }

    public int getPosition() {
        return position;
    }

    public void setRecyclerView(RecyclerView favoriteList) {
        this.recyclerView = favoriteList;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public void setOnClickListener(onItemClick listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the list is null or empty. Otherwise it removes index 0, tells the
     * RecyclerView, and then passes the new size to listener. For example, with 3 items the
     * listener receives 2. listener must be non-null whenever the list has items.
     */
    public void removeFirstShow(onItemRemove listener) {
        if (objects != null && objects.size() > 0) {
            objects.remove(0);
            notifyItemRemoved(0);
            listener.nextShowRemoved(objects.size());
        }
    }

    /**
     * itemClicked receives the Description bound to the clicked row.
     */
    public interface onItemClick {
        void itemClicked(Object object);
    }

    public interface onItemRemove {
        void nextShowRemoved(int position);
    }
}
