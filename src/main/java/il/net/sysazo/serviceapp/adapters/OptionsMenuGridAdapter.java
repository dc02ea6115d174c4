/*
 * RecyclerView adapter for a grid of tiles. Each row shows a title and an icon that Picasso loads
 * from the media server URL plus a path chosen for the screen density. The icon's container gets a
 * white frame unless the tile's focus type is "gradient". Tapping the icon asks MainActivity's
 * instance to navigate to the tile's link.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.parsers.TileItem;

import java.util.ArrayList;

public class OptionsMenuGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<TileItem> listOfMenuItems;

    private Context context;

    public OptionsMenuGridAdapter(Context context, ArrayList<TileItem> listOfMenuItems) {
        this.listOfMenuItems = listOfMenuItems;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
        // params without adding it to the parent, which RecyclerView does itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.grid_options_menu_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTitle.setText(listOfMenuItems.get(position).getName());
        // Display density is 1.0 on a baseline screen and higher on denser ones. For example, 2.75
        // falls into the >= 2.0 branch and selects the xxhdpi path.
        float maxProportion = context.getResources().getDisplayMetrics().density;
        String url = BaseConnector.getMediaServerUrl() + getUrlBasedOnDeviceSize(listOfMenuItems.get(position),maxProportion);
        // The comparison ignores case, so "Gradient" also gets no frame.
        if(!listOfMenuItems.get(position).getGraphicalFocusType().toLowerCase().equals("gradient")){
            myViewHolder.containerOfImage.setBackgroundResource(R.drawable.white_tile_frame);
        } else {
            // Resource 0 clears the background. Without it, a recycled holder would keep the frame
            // from an earlier tile.
            myViewHolder.containerOfImage.setBackgroundResource(0);
        }
        Picasso.get().load(url).into(myViewHolder.imageIcon);

        // A new listener is set on each bind, so a recycled holder always navigates to its current
        // tile's link, captured through the final position.
        myViewHolder.imageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (MainActivity.getInstance()).navigateToScreen(listOfMenuItems.get(position).getLink());
            }
        });
    }

    private String getUrlBasedOnDeviceSize(TileItem item, float maxProportion) {
        String url;
        // Thresholds are checked from highest to lowest, so the first match wins. For example,
        // density 1.0 selects the hdpi path, and anything below 1.0 selects mdpi.
        if (maxProportion >= 4.0){
            url = item.getXxxhdpi();
        }else if (maxProportion >= 3.0){
            url = item.getXxxhdpi();
        }else if (maxProportion >=  2.0){
            url = item.getXxhdpi();
        }else if (maxProportion >= 1.5){
            url = item.getXhdpi();
        }else if (maxProportion >= 1.0){
            url = item.getHdpi();
        }else {
            url = item.getMdpi();
        }
        return url;
    }

    @Override
    public int getItemCount() {
        return listOfMenuItems.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIcon;
        TextView tvTitle;
        LinearLayout containerOfImage;

        public MyViewHolder(View view) {
            super(view);
            imageIcon = (ImageView) view.findViewById(R.id.iv_menuItem_OptionsMenuGridAdapter);
            tvTitle = (TextView) view.findViewById(R.id.tv_title_menuItem_OptionsMenuGridAdapter);
            containerOfImage = view.findViewById(R.id.containerOfImage_OptionsMenuGridAdapter);
        }
    }
}
