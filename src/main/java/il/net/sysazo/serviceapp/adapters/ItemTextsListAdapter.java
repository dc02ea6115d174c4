/*
 * Adapts an array of strings to a RecyclerView list of one-text rows. The constructor copies the
 * kept entries into textsList once, in array order. getItemCount and onBindViewHolder then read
 * only that list by position, so later changes to the array do not reach the rows.
 */
package il.net.sysazo.serviceapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;

import java.util.ArrayList;

/**
 * Shows a coupon's info texts, one row each. Null and empty slots are left out.
 */
public class ItemTextsListAdapter extends RecyclerView.Adapter<ItemTextsListAdapter.ViewHolder> {
    private ArrayList<String> textsList = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.text);
        }
    }

    public ItemTextsListAdapter(String[] couponTexts) {
        // The array itself must not be null, since the for-each loop would throw on it. An input
        // of {"a", null, "", "b"} gives two rows: "a", then "b".
        for (String text : couponTexts) {
            if (text != null && !text.isEmpty()) {
                textsList.add(text);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_item_list_text_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(textsList.get(position));
    }

    @Override
    public int getItemCount() {
        return textsList.size();
    }
}
