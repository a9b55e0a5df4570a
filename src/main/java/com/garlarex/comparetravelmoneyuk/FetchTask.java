/*
 * Fetches JSON in the background from a URL and handles the reply on the UI thread according to a
 * fetch-type label passed alongside the URL. "PAGELOAD" replies fill Main_Activity's parallel
 * countries and codes lists and attach a CurrencySpinnerAdapter to the currency spinner.
 * "BUTTON_SEARCH" replies become a list of RateEntity objects that is handed to Rate_Activity in
 * an Intent. A progress dialog is shown before the fetch and dismissed when the result arrives.
 */
package com.garlarex.comparetravelmoneyuk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Spinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//Fetches data in the background, then fills the currency spinner or opens the rate list
class FetchTask extends AsyncTask {
	final Main_Activity activity;
	
	/**
	 * Created in the constructor so it already exists when onPreExecute shows it.
	 */
	private ProgressDialog Dialog;
	
	FetchTask(Main_Activity act) {
		super();
		this.activity = act;
        Dialog = new ProgressDialog(act);
	}
	
    /**
     * url[0] is the address and url[1] the fetch-type label, which HttpFetcher returns unchanged
     * as the second element of its result.
     */
    protected ArrayList fetchData(String... url) {
        return HttpFetcher.fetchContent(url[0], url[1]);
    }
    
    protected void handleResult(ArrayList result) {
    	try {
            // Dismissing comes first, so the dialog closes even when the JSON parsing below fails.
            if (Dialog.isShowing()) {
            	Dialog.dismiss();
            }
        	String output = (String)result.get(0);
        	String fetchType = (String)result.get(1);
        	
        	//Private temp object
        	ArrayList rates = new ArrayList();
        	
        	//Entities to populate list
        	if (fetchType == "PAGELOAD")
        	{
				//Get results from the json string
				JSONObject jsonObj1 = new JSONObject(output);
				//Get Results
				JSONArray responseArray = new JSONArray(jsonObj1.getString("codes"));
				int i;
				
				// Each element's "code" field is itself a JSON string and is parsed a second time.
				// Countries and codes are appended in step, so index i of both lists describes the
				// same currency; the lists are never cleared here.
				for (i=0; i < responseArray.length(); i++) {
					JSONObject obj1 = responseArray.getJSONObject(i); 
					JSONObject obj2 = new JSONObject(obj1.getString("code"));
					
					String country = obj2.getString("COUNTRY");
					activity.countries.add(country);
					
					String code = obj2.getString("CODE");
					activity.codes.add(code);
				}
				
				// Array positions match list indexes, so a spinner position can be used directly
				// as an index into activity.codes.
				String[] cboCurrencyChoices = new String[activity.countries.size()];
				
				// Populate countries into Array
				for (i=0; i<activity.countries.size(); i++)
				{
					cboCurrencyChoices[i] = activity.countries.get(i).toString();
				}
				
				//Create Custom spinner
				Spinner cboCurrency = this.activity.findViewById(R.id.listCurrency);
				CurrencySpinnerAdapter adapter = new CurrencySpinnerAdapter(
						activity, activity,
						R.layout.custom_spinner,
						cboCurrencyChoices
						);
				cboCurrency.setAdapter(adapter);			
	        	}
			else if(fetchType == "BUTTON_SEARCH")
			{
				
				//Get results from the json string
				JSONObject jsonObj2 = new JSONObject(output);
				//Get Results
				JSONArray responseArray2 = new JSONArray(jsonObj2.getString("rates"));
				int j;
				
				// Each "rate" field is a nested JSON string whose five fields go to RateEntity in
				// the order source, rate, name, vendor, updated_at.
				for (j=0; j < responseArray2.length(); j++) {
					JSONObject obj_a = responseArray2.getJSONObject(j); 
					JSONObject obj_b = new JSONObject(obj_a.getString("rate"));

					RateEntity rate = new RateEntity
					(
							obj_b.getString("source"),obj_b.getString("rate"),obj_b.getString("name"),
							obj_b.getString("vendor"), obj_b.getString("updated_at")
					);

					rates.add(rate);
				}	
				
				try {
					//Open the rate list
					Intent i = new Intent(activity, Rate_Activity.class);
					// Rate_Activity reads the list back under this same key.
					i.putParcelableArrayListExtra("rate_provider", rates);
	
					activity.startActivity(i);
				} catch (Exception e) {
					//do nothing
				}
			}
		} catch (Exception e) {
			
		}
    }

    @Override
    protected Object doInBackground(Object... params) {
    	// The cast works because Main_Activity passes a String[] to execute, and Java hands an
    	// array argument to a varargs parameter as that same array.
    	return fetchData((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
    	// Runs on the UI thread, so handleResult can update views and start an activity.
    	handleResult((ArrayList)result);
    }
    
    @Override
    protected void onPreExecute() {
            Dialog.setMessage("Please wait");
            // Touches outside the dialog do not close it while the fetch runs.
            Dialog.setCanceledOnTouchOutside(false);
            Dialog.show();
    }
}
