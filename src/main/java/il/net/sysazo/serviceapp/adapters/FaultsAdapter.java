/*
 * Lists JacadaLink faults as RecyclerView rows showing an icon from the media server, a title and
 * a subtitle, and reports row taps to the onFaultClicked callback. Each holder's button area is
 * hidden once when it is created, and each bind fills the fields for the entry at that position. A
 * null list counts as empty.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.viewholders.FaultsViewHolder;

import java.util.ArrayList;

public class FaultsAdapter extends RecyclerView.Adapter<FaultsViewHolder> {

    private final ArrayList<JacadaLink> items;
    private onFaultClicked clickListener;

    public FaultsAdapter(ArrayList<JacadaLink> items) {
        this.items = items;
    }

    @Override
    public FaultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.troubleshooting_common_fault_item_layout, parent, false);
        FaultsViewHolder holder = new FaultsViewHolder(view);

        // Hidden once at creation; binding never shows it again, so holders reused from the pool
        // keep it hidden.
        holder.buttonLayout.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(FaultsViewHolder holder, int position) {

        final JacadaLink jacadaLink = items.get(position);
        UserData.getInstance().getUser();

        holder.iconImageView.setVisibility(View.VISIBLE);
        // The URL is the media server base, a slash, then the icon path, e.g. base "B" and icon
        // "a.png" give "B/a.png".
        holder.iconImageView.setImageUrl(BaseConnector.getMediaServerUrl() + "/" + jacadaLink.getIcon());
        holder.titleTextView.setText(jacadaLink.getTitle());
        holder.subtitleTextView.setText(jacadaLink.getSubtitle());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so taps are dropped until a listener is set.
                if (clickListener != null) {
                    clickListener.faultClicked(jacadaLink);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and the empty list is
        // shown without failing.
        return items != null ? items.size() : 0;
    }


    public void setOnFaultClickListener(onFaultClicked listener) {
        this.clickListener = listener;
    }

    public interface onFaultClicked {
        void faultClicked(JacadaLink item);
    }
}
