/*
 * Shows a coupon's instruction bullets as a numbered list. Rows whose text holds a [BTN] token
 * also show a button carrying the coupon code. Tapping that button copies the code to the
 * clipboard, notifies the BulletsListener and sends an analytics event. Each tap reads the
 * context, code and listener stored on the adapter. The constructor keeps only non-empty bullets,
 * so numbers count only the kept ones.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class ItemBulletsListAdapter extends RecyclerView.Adapter<ItemBulletsListAdapter.ViewHolder> {
    /**
     * Holds only the non-empty bullets from the constructor, in their original order, so numbering
     * has no gaps.
     */
    private ArrayList<String> bulletsList = new ArrayList<>();
    BulletsListener bulletsListener;

    Context context;
    String couponNumber;

    public interface BulletsListener {
        void onCopyCouponCode();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView copyCodeButton;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.bulletTextView);
            copyCodeButton = (TextView) v.findViewById(R.id.copy_code_button);

            // Attached once per holder and reads the adapter's fields at tap time, so it serves
            // whichever row the holder shows. The clip label is the localized success text, and
            // the clip content is couponNumber as stored, even when the button displays the
            // not-found text.
            copyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(Strings.getInstance().getString("Coupons_CopyCodeSuccess"), couponNumber);
                    clipboardManager.setPrimaryClip(clip);
                    // Called without a null check, so the constructor needs a non-null listener.
                    bulletsListener.onCopyCouponCode();
                    AnalyticsInteractor.sendToAnalytics("Coupon Details", "Clicked", "Copy Coupon Number:" + couponNumber, -1L);
                }
            });
        }
    }

    public ItemBulletsListAdapter(String[] couponBullets, String couponNumber, Context context, BulletsListener listener) {
        bulletsListener = listener;
        this.context = context;
        this.couponNumber = couponNumber;
        // Compares each element with equals, so a null array or a null element throws here.
        for (int i = 0; i < couponBullets.length; i++) {
            if (!couponBullets[i].equals("")) {
                bulletsList.add(couponBullets[i]);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_item_list_bullet_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The token is removed from the displayed text, and the number is position + 1, e.g. index
        // 0 "Use code [BTN]" shows "1. Use code ".
        if (bulletsList.get(position).contains("[BTN]")) {
            holder.textView.setText((position + 1) + ". " + bulletsList.get(position).replace("[BTN]", ""));

            // When the code is empty, the button shows a localized not-found text instead of a
            // blank label.
            if (couponNumber.equals("")) {
                Strings strings = Strings.getInstance(context);
                holder.copyCodeButton.setText(strings.getString("Coupons_CouponCodeNotFound"));
            } else {
                holder.copyCodeButton.setText(couponNumber);
            }
            holder.copyCodeButton.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setText((position + 1) + ". " + bulletsList.get(position));
            // Hidden explicitly because a recycled holder may have been made visible for an
            // earlier [BTN] row.
            holder.copyCodeButton.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return bulletsList.size();
    }


}
