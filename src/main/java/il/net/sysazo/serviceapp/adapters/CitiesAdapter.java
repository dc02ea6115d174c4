/*
 * Shows a list of city names, writing each string into the text1 view of the cities_spinner_header
 * layout.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;

import java.util.ArrayList;

public class CitiesAdapter extends ArrayAdapter<String>
{
	private final LayoutInflater inflater;
	private final ArrayList<String> list;
	
	public CitiesAdapter(Context context, int resource, ArrayList<String> objects)
	{
		super(context, resource, objects);
		// Gets the inflater from the system service, which gives the same kind of LayoutInflater
		// as LayoutInflater.from.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as is; its text is overwritten below, so the previous city
		// never stays visible.
		View view;
	
	    if (convertView == null)
	    {
	    	view = inflater.inflate(R.layout.cities_spinner_header, null, false);          
	    }
	    else
	    {
	       view = convertView;
	    }

	    ((TextView)view.findViewById(R.id.text1)).setText(list.get(position));
          
	    return view;
	}
}
