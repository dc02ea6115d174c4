/*
 * ArrayAdapter that shows each option menu item's name in a row. It uses the view holder pattern:
 * the row's views are looked up once when the row is first inflated and stored in its tag, and
 * later reuses read them back from the tag instead of searching the layout again.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.OptionMenuItem;

import java.util.List;

public class OptionsMenuAdapter extends ArrayAdapter<OptionMenuItem> {

    /**
     * This is the same list passed to super, and getView reads names from it by position.
     */
    private final List<OptionMenuItem> itemsList;

    public OptionsMenuAdapter(Context context,
                                 int resourceView, List<OptionMenuItem> objects) {
        super(context, resourceView, objects);
        this.itemsList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // check if we need to create new view, or re-use an existing one.
        if (null == convertView) {
            // creating the view
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.options_menu_item, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_option_menu_textview);
            viewHolder.divider = convertView.findViewById(R.id.divider_row_optionMenuItem);
            // Storing the holder in the tag is required, because the reuse branch casts getTag to
            // ViewHolder. That cast works only for views created here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the text is rebound on reuse. The divider keeps whatever state the layout gave it.
        viewHolder.tv.setText(itemsList.get(position).getName());
        return convertView;
    }

    private class ViewHolder {

        private TextView tv;
        private View divider;
    }
}
