/*
 * Lists contact subjects as ContactUsItemView rows and keeps one highlighted row. A tap stores the
 * row as the highlighted one, reports its position to the registered listener and redraws, so the
 * bold and selected look moves to the tapped row.
 */
package il.net.sysazo.serviceapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.items.ContactUsItemView;

import java.util.ArrayList;

public class ContactUsSubjectsAdapter extends ArrayAdapter<String>{

	private final ArrayList<String> items;
	private final LayoutInflater inflater;
	private onItemClick listener;
	/**
	 * -1 matches no position, so no row is bold until one is tapped or set.
	 */
	private int boldItemPosition = -1;

	public ContactUsSubjectsAdapter(Context context, int resource, ArrayList<String> objects)
	{
		super(context, resource, objects);
		this.inflater = LayoutInflater.from(context);
		this.items = objects;
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ContactUsItemView view;
		
	    if (convertView == null) 
	    {
	    	view = (ContactUsItemView)inflater.inflate(R.layout.contact_us_subject_item, null);
	    } 
	    else 
	    {
	       view = (ContactUsItemView) convertView;
	    }
	    
	    // The same comparison drives both the bold text and the selected state.
	    view.updateFields(items.get(position), position == boldItemPosition);
	    
	    if(position == boldItemPosition)
	    {
	    	view.setSelected(true);
	    }
	    else 
	    {
	    	view.setSelected(false);
	    }
	    
	    view.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View clickedView) 
			{
				// The listener must be set through setOnItemsClickListener before the first tap.
				// The redraw afterwards clears the previously bold row.
				boldItemPosition = position;
				listener.onItemClick(position);
				notifyDataSetChanged();
			}
		});

	    return view;
	}
	
	/**
	 * Only stores the position; the caller has to trigger a redraw for the change to show.
	 */
	public void setBoldItemPosition(int boldItemPosition)
	{
		this.boldItemPosition = boldItemPosition;
	}
	public interface onItemClick
	{
		void onItemClick(int pos);
	}
	
	public void setOnItemsClickListener(onItemClick listener)
	{
		this.listener = listener;
	}
}
