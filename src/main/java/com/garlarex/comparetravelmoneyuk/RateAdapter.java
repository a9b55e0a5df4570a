package com.garlarex.comparetravelmoneyuk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Backs the rate ListView with the RateEntity list from the Intent, showing a vendor and a rate on
 * each row.
 */
public class RateAdapter extends BaseAdapter {

	//members
	private ArrayList rates;
	Context context;
	
	//Constructor
	RateAdapter(ArrayList results, Context c)
	{		
		this.rates = results;
		this.context = c;
	}
	
	@Override
	public int getCount() {
		return this.rates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids because the list is not reordered by this adapter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        // Rows are inflated only when there is no recycled view, and recycled views are refilled
        // below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_rate, null);
        }
        
        //Get the vendor and rate fields
        TextView txtVendor = v.findViewById(R.id.txtvendor);
        TextView txtRate = v.findViewById(R.id.txtrate);
        
        // The list is assumed to hold only RateEntity objects, as FetchTask builds it.
        RateEntity re = (RateEntity)this.rates.get(position); 
        
        //Set vendor and rate text
        txtVendor.setText(re.c());
        txtRate.setText(re.a());
        
        return v;     
	}	
}
