/*
 * Backs a list or spinner of identification types, where each row is a single TextView whose hint
 * is the type's first field name. A recycled view is reused when offered, and a new one is
 * inflated otherwise.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.IdentificationType;

import java.util.ArrayList;

public class IdentificationAdapter extends ArrayAdapter<IdentificationType> {

    /**
     * The same list handed to the ArrayAdapter superclass, so the count the superclass reports and
     * the index used here refer to the same entries.
     */
    private ArrayList<IdentificationType> typesList;
    private final LayoutInflater inflater;

    public IdentificationAdapter(Context context, int resource,  ArrayList<IdentificationType> typesList) {
        super(context, resource, typesList);
        this.typesList = typesList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView returnedChild;

        if (convertView == null) {
            // Inflated without a parent, so layout params from the item layout's root are not
            // applied.
            returnedChild = (TextView) inflater.inflate(R.layout.identification_item, null);
        } else {
            returnedChild = (TextView) convertView;
        }

        // Only the hint is set; any typed text on a reused view is left as it was.
        returnedChild.setHint(typesList.get(position).getFirstFieldName());

        return returnedChild;
    }
}
