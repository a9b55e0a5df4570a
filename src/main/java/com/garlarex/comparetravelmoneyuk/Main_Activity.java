/*
 * Main screen. On creation it adds a banner ad, builds the two service URLs from string resources,
 * and, when online, starts a FetchTask to load the currency list; when offline it shows a dialog
 * that closes the app. The search button sends the code of the selected currency to a rate
 * FetchTask. Each creation stores STATE as 1 in shared preferences.
 */
package com.garlarex.comparetravelmoneyuk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Main_Activity extends Activity{
	String currencyUrl;
	String rateUrl;
	/**
	 * countries and codes are parallel lists filled by FetchTask; a spinner position indexes both.
	 */
	ArrayList countries = new ArrayList();
	ArrayList codes = new ArrayList();
	/**
	 * Used in getIdentifier lookups that map a lower-cased currency code to a flag drawable.
	 */
	String packageName ="com.garlarex.comparetravelmoneyuk";

	private AdView adView;
	
	/**
	 * No active network gives null info, so the result is false; otherwise the network must be
	 * both connected and available.
	 */
	private boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
	        return true;
	    }
	    return false;
	}

	public void btnTest(View v) {
		//Get selected currency code from currency spinner
		Spinner cboCurrency = findViewById(R.id.listCurrency);
		// Nothing is selected while the currency list is empty, so there is no code to search for.
		if (cboCurrency.getSelectedItemId() == Spinner.INVALID_ROW_ID) {
			return;
		}
		// ArrayAdapter item ids equal positions, so this id is used as the index into codes.
		int selectedPosition = (int) cboCurrency.getSelectedItemId();
		
		String selectedcurrency = codes.get(selectedPosition).toString();
		
		if (isOnline() == true) {
			// The second element tells FetchTask how to parse the reply; rateUrl already ends in
			// "&currency=", so the code becomes its value.
			String[] params = {this.rateUrl + selectedcurrency,"BUTTON_SEARCH"};
			FetchTask bg = new FetchTask(this);
			bg.execute(params);
		} else {
			AlertDialog ad = new AlertDialog.Builder(Main_Activity.this).create();
			ad.setTitle("Unable to connect");
			ad.setMessage("You must have an Internet connection to use CompareTravelMoney. Please connect and try again.");
			// The dialog just closes and the user stays on the screen, so the search can be
			// retried.
			ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new NoOpClickListener(this));	
			ad.show();
		}
	  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		//Fetch ad id from res\values\strings
		String adUnitId = getResources().getString(R.string.adunitid_bannerhome);
		
    	adView = new AdView(this);
    	adView.setAdSize(AdSize.a);
    	adView.setAdUnitId(adUnitId);
    	
    	//add banner to custom layout. 
    	LinearLayout adLayout = findViewById(R.id.ad_layout);
		adLayout.addView(adView);
		
    	//Ad targetting options
		String testDevice = getResources().getString(R.string.testdevice);
        AdRequest adRequest = new AdRequest.Builder().a(AdRequest.a).a(testDevice).a();
        adView.loadAd(adRequest);
       
       
        currencyUrl = getResources().getString(R.string.urlCurrency);
		// The selected currency code is appended to this URL in btnTest.
		rateUrl = getResources().getString(R.string.urlRate)+"&currency=";
		
		if (isOnline() == true) {
			String[] params = {currencyUrl, "PAGELOAD"};
			FetchTask bg = new FetchTask(this);
			bg.execute(params);
		} else {
			AlertDialog ad = new AlertDialog.Builder(Main_Activity.this).create();
			ad.setTitle("Unable to connect");
			ad.setMessage("You must have an Internet connection to use CompareTravelMoney. Please connect and try again.");
			// Without a connection the currency list cannot load, so pressing OK closes the
			// activity.
			ad.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new FinishOnClickListener(this));	
			ad.show();
		}	
        
		//UPDATE State of App
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		// Rate_Activity shows its interstitial on Back only while STATE is 1 and then sets it to
		// 2, so the interstitial appears at most once per creation of this screen.
		editor.putInt("STATE", 1);
		//Commit the preferences
		editor.commit();
		
	}

}
