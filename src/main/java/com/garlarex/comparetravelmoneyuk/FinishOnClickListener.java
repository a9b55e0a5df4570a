package com.garlarex.comparetravelmoneyuk;

import android.content.DialogInterface;

/**
 * Closes Main_Activity when the button of the offline dialog shown at startup is pressed.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final Main_Activity activity;
	
	FinishOnClickListener(Main_Activity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		this.activity.finish();
	}
	
}
