/*
 * Feeds a list of Date objects to a list widget, one TechAvailableDatesItem row per date, and
 * reuses recycled rows where the widget offers them.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.views.items.TechAvailableDatesItem;

import java.util.List;

public class AvailableDatesAdapter extends ArrayAdapter<Date> {

    private final List<Date> datesList;
    private LayoutInflater inflater;

    public AvailableDatesAdapter(Context context, int resource, List<Date> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.datesList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TechAvailableDatesItem view;

        if (convertView == null) {
            // With no parent, the layout's root must itself be a TechAvailableDatesItem, or the
            // cast fails.
            view = (TechAvailableDatesItem) inflater.inflate(R.layout.tech_available_dates_item, null);
        } else {
            view = (TechAvailableDatesItem) convertView;
        }

        // The row is refilled on every call, because a recycled view still shows the date of the
        // row it last held.
        view.updateFields(datesList.get(position));

        return view;
    }
}
