/*
 * Shows City objects as CityItemView rows for a delivery list, reusing recycled rows.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.City;
import il.net.sysazo.serviceapp.views.items.CityItemView;

import java.util.ArrayList;

public class DeliveryAdapter extends ArrayAdapter<City>{

	private final ArrayList<City> citiesList;
	private LayoutInflater inflater;

	public DeliveryAdapter(Context context, int resource, ArrayList<City> objects) 
	{
		super(context, resource, objects);
		citiesList = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CityItemView view;  
		
	    if (convertView == null) 
	    {
	    	// With no parent, the layout root must be a CityItemView for the cast to succeed.
	    	view = (CityItemView)inflater.inflate(R.layout.delivery_city_item, null);
	    } 
	    else 
	    {
	       view = (CityItemView) convertView;
	    }
	    
	    // Refilled on every call so a recycled row shows this position's city and not the one it
	    // last held.
	    view.updateField(citiesList.get(position));
          
	    return view;
	}
}
