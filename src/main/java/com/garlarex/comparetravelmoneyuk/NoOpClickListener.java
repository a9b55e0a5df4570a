package com.garlarex.comparetravelmoneyuk;

import android.content.DialogInterface;

/**
 * Button listener with an empty body; the dialog closes after the click and nothing else happens.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
	final Main_Activity activity;
	
	NoOpClickListener(Main_Activity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}
}
