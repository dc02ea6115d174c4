/*
 * Lists set-top boxes by name, with an icon picked from the model string, and passes the tapped
 * Equipment to the listener set through setOnStbClickListener.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Equipment;

import java.util.ArrayList;

public class StbAdapter extends RecyclerView.Adapter<StbAdapter.StbViewHolder> {

    private final ArrayList<Equipment> items;
    private onStbClick listener;

    public StbAdapter(ArrayList<Equipment> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.remote_booking_stb_item, null);
        StbViewHolder holder = new StbViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StbViewHolder holder, int position) {
        Equipment equipment = items.get(position);
        holder.stbTextView.setText(equipment.getEuipName());

        // Every row gets the inactive divider image; nothing in this adapter marks a row as
        // active.
        holder.dividerImageView.setImageResource(R.drawable.underline_non_active);

        // The match is case-sensitive: a model containing "MINI" gets the router image, while
        // "mini" or any other model gets the box image.
        if (equipment.getConverter_Model().contains("MINI")) {
            holder.stbImageView.setImageResource(R.drawable.router);
        } else {
            holder.stbImageView.setImageResource(R.drawable.box);
        }

        // The stored listener is called as it is, so setOnStbClickListener has to be called before
        // any row is tapped. Each tap reports the equipment last bound to that holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.stbClicked(equipment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnStbClickListener(onStbClick listener) {
        this.listener = listener;
    }

    public interface onStbClick {

        void stbClicked(Equipment equipment);
    }

    public static class StbViewHolder extends RecyclerView.ViewHolder {

        TextView stbTextView;
        ImageView stbImageView;
        ImageView dividerImageView;

        public StbViewHolder(@NonNull View itemView) {
            super(itemView);
            this.stbImageView = itemView.findViewById(R.id.app_imageview);
            this.stbTextView = itemView.findViewById(R.id.app_name_textview);
            this.dividerImageView = itemView.findViewById(R.id.divider_imageview);
        }
    }
}
