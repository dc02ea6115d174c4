/*
 * Lists service centers with city, address, opening hours, an optional equipment-return note, an
 * optional title with a type icon, and a waze button. Whether the app is installed is checked once
 * at construction. The button's final visibility is decided per row from the center's coordinates
 * and the showWazeIcon flag. Taps pass the center's coordinates to the listener given to
 * setOnWazeClickListener.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.ServiceCenter;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class SaleCenterAdapter extends RecyclerView.Adapter<SaleCenterAdapter.ServiceCenterViewHolder> {

    private final ArrayList<ServiceCenter> serviceCenters;
    private final boolean isWazeInstalled;
    private final boolean isCanReturnEquipment;
    private final boolean showTitle;
    /**
     * Starts as true, so the icon shows on every row with coordinates until showWazeIcon(false) is
     * called.
     */
    private boolean isToShowWaze = true;
    private onWazeClicked listener;

    public SaleCenterAdapter(ArrayList<ServiceCenter> serviceCenters, boolean isCanReturnEquipment, boolean showTitle) {
        this.serviceCenters = serviceCenters;
        // Checked only here, so installing or removing the app while this list exists is not
        // noticed.
        isWazeInstalled = isWazeInstalled();
        this.isCanReturnEquipment = isCanReturnEquipment;
        this.showTitle = showTitle;
    }

    private boolean isWazeInstalled() {
        return Utils.isPackageInstalled("com.waze");
    }

    @NonNull
    @Override
    public ServiceCenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_center_item_layout, parent, false);
        return new ServiceCenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceCenterViewHolder holder, int position) {
        ServiceCenter serviceCenter = serviceCenters.get(position);

        holder.citytextView.setText(serviceCenter.getCity());
        holder.streetTextView.setText(serviceCenter.getAddress());
        holder.warningTextView.setText(serviceCenter.getOpenHoursSentence());
        holder.openningTextView.setText(serviceCenter.getOpenHoursText());

        Strings strings = Strings.getInstance(holder.itemView.getContext());
        holder.openningTitleTextView.setText(strings.getString("Servicecenters_CustomerService_OpenHour_Title"));

        holder.wazeImageView.setVisibility(isWazeInstalled ? View.VISIBLE : View.GONE);
        // The note shows only when equipment can be returned and the center has a non-empty hours
        // sentence. The emptiness check runs second, so it wins.
        holder.warningTextView.setVisibility(isCanReturnEquipment ? View.VISIBLE : View.GONE);
        if (serviceCenter.getOpenHoursSentence().isEmpty()) {
            holder.warningTextView.setVisibility(View.GONE);
        }


        // A new listener is set on every bind, so a recycled holder reports the coordinates of the
        // center it now shows. With no listener set, a tap does nothing.
        holder.wazeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.wazeClicked(serviceCenter.getLatitude(), serviceCenter.getLongitude());
                }
            }
        });

        // This decides the icon's final visibility after the earlier setting: if either coordinate
        // is empty the icon is hidden, otherwise isToShowWaze alone decides.
        if (serviceCenter.getLatitude().isEmpty() || serviceCenter.getLongitude().isEmpty()) {
            holder.wazeImageView.setVisibility(View.GONE);
        } else {
            holder.wazeImageView.setVisibility(isToShowWaze ? View.VISIBLE : View.GONE);
        }


        if (showTitle) {
            holder.titleTextView.setVisibility(View.VISIBLE);
            holder.iconImageView.setVisibility(View.VISIBLE);
            holder.titleTextView.setText(serviceCenter.getMainTitle());
            // For a type other than "1", "2" or "3" no image is set, so the icon keeps whatever
            // image the recycled holder showed before.
            if (serviceCenter.getType().equals("2")) { // Equipment
                holder.iconImageView.setImageResource(R.drawable.equipment_icon);
            } else if (serviceCenter.getType().equals("1")) { // Customer Service
                holder.iconImageView.setImageResource(R.drawable.customer_service_icon);
            } else if (serviceCenter.getType().equals("3")) {
                holder.iconImageView.setImageResource(R.drawable.remote_icon);
            }
        } else {
            holder.titleTextView.setVisibility(View.GONE);
            holder.iconImageView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return serviceCenters.size();
    }

    /**
     * The flag is read at bind time, so rows already on screen change only when they are bound
     * again.
     */
    public void showWazeIcon(boolean shouldShow) {
        isToShowWaze = shouldShow;
    }

    public void setOnWazeClickListener(onWazeClicked listener) {
        this.listener = listener;
    }

    public interface onWazeClicked {
        void wazeClicked(String latitude, String longitude);
    }


    public static class ServiceCenterViewHolder extends RecyclerView.ViewHolder {
        public final TextView citytextView;
        public final TextView streetTextView;
        public final TextView warningTextView;
        public final TextView openningTitleTextView;
        public final TextView openningTextView;
        private final ImageView wazeImageView;
        private final ImageView iconImageView;
        private final TextView titleTextView;

        public ServiceCenterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.citytextView = itemView.findViewById(R.id.city_textview);
            this.streetTextView = itemView.findViewById(R.id.street_textview);
            this.warningTextView = itemView.findViewById(R.id.warning_textview);
            this.openningTitleTextView = itemView.findViewById(R.id.opening_title_textview);
            this.openningTextView = itemView.findViewById(R.id.opening_textview);
            this.wazeImageView = itemView.findViewById(R.id.waze_button);
            this.iconImageView = itemView.findViewById(R.id.icon_imageview);
            this.titleTextView = itemView.findViewById(R.id.title_textview);
        }
    }
}
