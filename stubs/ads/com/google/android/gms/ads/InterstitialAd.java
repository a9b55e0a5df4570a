// Stand-in for the ad service's full-screen ad: loadAd "loads" at once and reports it to the
// listener later on the main looper; a() tells whether it has loaded, b() "shows" it. Nothing is
// fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.d();
				}
			}
		});
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
	}
}
