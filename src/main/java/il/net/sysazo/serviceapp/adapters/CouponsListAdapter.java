/*
 * Shows coupons as RecyclerView rows with a header and a secondary header, each passed through
 * Utils.getFixedHebrewText before display. A tap passes the row position to the listener given in
 * the constructor and then logs an analytics event for that coupon.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Coupon;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class CouponsListAdapter extends RecyclerView.Adapter<CouponsListAdapter.ViewHolder> {

    private ArrayList<Coupon> couponArrayList;
    private CouponsListAdapterInterface listener;

    public CouponsListAdapter(ArrayList<Coupon> couponArrayList, CouponsListAdapterInterface listener) {
        this.couponArrayList = couponArrayList;
        this.listener = listener;
    }

    @Override
    public CouponsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.coupon_list_row_layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(CouponsListAdapter.ViewHolder viewHolder, final int i) {
        // The listener is set again on every bind and captures the bound position i, so a recycled
        // holder reports the row it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(i);

                //for analytics log.
                AnalyticsInteractor.sendToAnalytics("Coupons List", "Clicked", "Show Coupon:" + couponArrayList.get(i).getHeader(), -1L);
            }
        });
        // Both texts are passed through getFixedHebrewText before they are shown.
        String title = couponArrayList.get(i).getHeader();
        title = Utils.getFixedHebrewText(title);
        viewHolder.mTitleTextView.setText(title);
        String subTitle = couponArrayList.get(i).getSecondaryHeader();
        subTitle = Utils.getFixedHebrewText(subTitle);
        viewHolder.mSubTitleTextView.setText(subTitle);
    }

    @Override
    public int getItemCount() {
        return couponArrayList.size();
    }


    /**
     * Holds the title and subtitle views found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitleTextView;
        public TextView mSubTitleTextView;

        public ViewHolder(View v) {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.item_title_textview);
            mSubTitleTextView = (TextView) v.findViewById(R.id.item_subtitle_textview);
        }
    }

    /**
     * Receives the position of the tapped coupon.
     */
    public interface CouponsListAdapterInterface {
        void onItemClick(int position);
    }
}
