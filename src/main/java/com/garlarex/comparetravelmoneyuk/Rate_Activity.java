package com.garlarex.comparetravelmoneyuk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Shows the rates passed in by FetchTask as a list, with the currency flag and last-updated text.
 */
public class Rate_Activity extends Activity  {

	ArrayList rates = new ArrayList();
	String packageName = "com.garlarex.comparetravelmoneyuk";
	ListView RateList;

	//Interstitial Ad
    private InterstitialAd interstitialAd;
	//Banner AD
	AdView bannerAd;

	//Interstitial Ad
	public void showAdThenFinish()
	{
		// Finishes only when interstitialAd.a() returns true; otherwise the screen stays open.
		if (interstitialAd.a()) {  

			interstitialAd.b();
			finish();
		}

	}

	@Override
	public void onBackPressed() {  
		//interstitial Ad
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key counts as 1. STATE is 1 after each Main_Activity start and set to 2 below,
		// so at most one interstitial is requested per launch.
		int AdState = preferences.getInt("STATE", 1);

		//Fetch ad id from res\values\strings
		String adUnitId = this.getResources().getString(R.string.adunitid_interrate);


		if (AdState == 1)
		{
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(adUnitId);

			String testDevice = this.getResources().getString(R.string.testdevice);
			AdRequest adRequest = new AdRequest.Builder().a(AdRequest.a).a(testDevice).a();
			interstitialAd.loadAd(adRequest);

			//Show the ad once the listener is notified
			// Back does not finish here; finishing is left to this listener through
			// showAdThenFinish.
			interstitialAd.setAdListener(new RateAdCloseListener(this));
			
			//update
			SharedPreferences.Editor editor = preferences.edit();
	        // Stored before any ad appears, so later back presses in this launch finish at once.
	        editor.putInt("STATE", 2);
	        editor.commit();
		}
		else
		{
			finish();
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_rate);

		//Ad Section
		//BANNER AD
		//Fetch ad id from res\values\strings
		String adUnitId = this.getResources().getString(R.string.adunitid_bannerrate);

		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.a);
		bannerAd.setAdUnitId(adUnitId);


		//add banner to custom layout. 
		LinearLayout curAdLayout = findViewById(R.id.ad_currencylayout);
		curAdLayout.addView(bannerAd);

		//Ad targeting options
		String testDevice = this.getResources().getString(R.string.testdevice);
		AdRequest currRequest = new AdRequest.Builder().a(AdRequest.a).a(testDevice).a();
		bannerAd.loadAd(currRequest);

		// Any failure here, such as a missing extra, an empty list or a missing view, shows the
		// toast and closes the screen.
		try {
			Intent i = getIntent();
			this.rates = i.getParcelableArrayListExtra("rate_provider");

			this.RateList = findViewById(R.id.RateList);
			this.RateList.setAdapter(new RateAdapter(this.rates, this));

			ImageView img = findViewById(R.id.imgcurrency);
			// The flag drawable is looked up by the lowercased b() of the first entry;
			// getIdentifier returns 0 when no such drawable exists.
			img.setImageResource(this.getResources().getIdentifier(((RateEntity) this.rates.get(0)).b().toLowerCase(),"drawable", packageName));

			//Update last updated date by picking the first element from rate arraylist. As all value will have same date
			TextView txtLastUpdate = findViewById(R.id.txtLastUpdated);
			txtLastUpdate.setText("Last Updated: "+((RateEntity) this.rates.get(0)).d());

		} catch (Exception e) {
			Context context = getApplicationContext();
			Toast toast = Toast.makeText(context, "Unable to connect to the server. Please try again later.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			finish();
		}   
	}


}
