package com.garlarex.comparetravelmoneyuk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//custom adapter to display flag and country name
public class CurrencySpinnerAdapter extends ArrayAdapter 
{
	final Main_Activity activity;
	
    public CurrencySpinnerAdapter(Main_Activity act, Context context, int textViewResourceId,   
    		String[] objects) 
    {
		// The choice array sets the count; row text and flags come from activity.countries and
		// activity.codes, which must match it in length and order.
		super(context, textViewResourceId, objects);
		this.activity = act;
	}
  
    /**
     * Inflates a fresh row every time and ignores convertView, so closed and drop-down rows look
     * the same.
     */
    public View createView(int position, View convertView, ViewGroup parent)
    {
    	//Layout inflater gets access to layout items
    	//Dynamic way to show items and reference to children
        View row = activity.getLayoutInflater().inflate(
        		R.layout.custom_spinner, parent, false);
     //won't be able to create without an inflater, as views are 
        //only created in xml
        
        //Populate the main text
       TextView main_text = row
                .findViewById(R.id.text_main_seen);
       main_text.setText(activity.countries.get(position).toString());
       
       TextView sub_text = row
    		   .findViewById(R.id.sub_text_seen);
       sub_text.setText(activity.codes.get(position).toString());
        
        //And the current country flag
        ImageView left_icon = row
        		.findViewById(R.id.left_pic);
        // The flag drawable is found by the lowercased code; getIdentifier returns 0 when no
        // drawable has that name.
        left_icon.setImageResource(this.activity.getResources().getIdentifier(
        								this.activity.codes.get(position).toString().toLowerCase(),
        		"drawable", 
        		activity.packageName)); 
        
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
    	// Both views share createView.
    	return createView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	return createView(position, convertView, parent);
    }
}
