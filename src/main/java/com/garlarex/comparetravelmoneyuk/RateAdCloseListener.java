package com.garlarex.comparetravelmoneyuk;

import com.google.android.gms.ads.AdListener;

class RateAdCloseListener extends AdListener {
	final Rate_Activity rateActivity;

	RateAdCloseListener(Rate_Activity rateActivity) 
	{
		super();
		this.rateActivity = rateActivity;
	}

	@Override
	public void d() 
	{
		 // Forwards to showAdThenFinish, which is the only place Rate_Activity finishes after Back
		 // on its first visit.
		 rateActivity.showAdThenFinish();
	}
	
}
