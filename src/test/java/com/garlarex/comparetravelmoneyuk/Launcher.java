/*
 * Drives the real home and rate screens under Robolectric, borrowing MainActivityTest's helpers to
 * launch, press Search, wait out fetches and read row text. Each spinner row is rendered through
 * the adapter and printed, and the row whose code matches the currency property is remembered.
 * Only when a row matches does control go on to Search, the started Intent and a rate screen built
 * from it. Every early return prints why it stopped rather than failing the run.
 */
package com.garlarex.comparetravelmoneyuk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, with Robolectric as its host: opens the home screen against the running
 * rates server and prints it; given -Dcurrency=CODE it presses Search, prints the rate screen and
 * presses back. Left out of the normal test run: mvn -q test -Dtest=Launcher [-Dcurrency=EUR]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Names the drawable by its resource entry name plus .png, using the id Robolectric recorded
	 * when the drawable was created from a resource; an image with no drawable gives "none".
	 */
	static String flag(ImageView image) {
		Drawable drawable = image.getDrawable();
		return drawable == null ? "none" : image.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId()) + ".png";
	}

	@Test
	public void start() throws Exception {
		Main_Activity home = MainActivityTest.launch();
		Spinner spinner = home.findViewById(R.id.listCurrency);
		// A spinner with no adapter, as after a failed codes fetch, counts as zero rows, so the
		// loop is skipped and chosen stays -1.
		int count = spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
		System.out.println("== Home screen: " + count + " currencies");
		String currency = System.getProperty("currency", "");
		int chosen = -1;
		for (int i = 0; i < count; i++) {
			View row = spinner.getAdapter().getView(i, null, spinner);
			String code = MainActivityTest.text(row, R.id.sub_text_seen);
			System.out.println("  " + MainActivityTest.text(row, R.id.text_main_seen) + " | " + code + " | flag " + flag(row.findViewById(R.id.left_pic)));
			// Matching ignores case, so -Dcurrency=eur selects EUR; if several rows share a code,
			// the last one wins.
			chosen = code.equalsIgnoreCase(currency) ? i : chosen;
		}
		if (chosen < 0) {
			System.out.println(currency.isEmpty() ? "(give -Dcurrency=CODE to search)" : "No currency " + currency + " on the home screen");
			return;
		}
		spinner.setSelection(chosen);
		MainActivityTest.pressSearch(home);
		// Search fetches on a worker thread, so the started Intent is read only after its wait
		// dialog has closed.
		MainActivityTest.awaitFetch();
		Intent started = shadowOf(home).getNextStartedActivity();
		if (started == null) {
			System.out.println("Search opened no rate screen");
			return;
		}
		// Robolectric does not launch started activities by itself, so the rate screen is built
		// here from the captured Intent and gets the same extras Search put there.
		Rate_Activity rate = Robolectric.buildActivity(Rate_Activity.class, started).setup().get();
		System.out.println("== Rate screen for " + currency.toUpperCase() + ": flag " + flag(rate.findViewById(R.id.imgcurrency)));
		System.out.println("  " + ((TextView) rate.findViewById(R.id.txtLastUpdated)).getText());
		ListView list = rate.findViewById(R.id.RateList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + MainActivityTest.text(row, R.id.txtvendor) + " | " + MainActivityTest.text(row, R.id.txtrate));
		}
		rate.onBackPressed();
		// Runs the work posted to the main looper, such as the stub interstitial's load callback,
		// so a finish that waits on it has happened before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== Back pressed: rate screen " + (rate.isFinishing() ? "finished" : "still open"));
	}
}
