/*
 * Tests Rate_Activity by building it straight from an Intent whose "rate_provider" extra carries
 * RateEntity objects, so no server is needed. The STATE value in default preferences decides what
 * back does, so tests write it before building and read it after pressing back. The parcel round
 * trip of RateEntity is checked on its own, since the list reaches the screen through Intent
 * extras.
 */
package com.garlarex.comparetravelmoneyuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

	static ArrayList<RateEntity> usdRates() {
		ArrayList<RateEntity> rates = new ArrayList<RateEntity>();
		// Both rows share one currency and one update time, so the screen's single flag and Last
		// Updated line each have one correct value.
		rates.add(new RateEntity("GBP", "1.2519", "USD", "Bureau One", "2026-12-16 09:00"));
		rates.add(new RateEntity("GBP", "1.2233", "USD", "Airport Exchange", "2026-12-16 09:00"));
		return rates;
	}

	static ActivityController<Rate_Activity> build(ArrayList<RateEntity> rates) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rate_Activity.class);
		// A null list leaves the extra out entirely, which is a different case from an empty list;
		// noRatesShowToastAndFinish covers both.
		if (rates != null) {
			intent.putParcelableArrayListExtra("rate_provider", rates);
		}
		// Returns the controller without driving it, so each test chooses how far through the
		// lifecycle to go.
		return Robolectric.buildActivity(Rate_Activity.class, intent);
	}

	static SharedPreferences prefs() {
		// Robolectric resets preferences between tests, so STATE is unset unless the test writes
		// it.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void showsEveryRateWithFlagLastUpdatedAndBanner() {
		Rate_Activity activity = build(usdRates()).setup().get();

		ListView list = activity.findViewById(R.id.RateList);
		assertEquals(2, list.getAdapter().getCount());
		String[][] expected = {{"Bureau One", "1.2519"}, {"Airport Exchange", "1.2233"}};
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i][0], MainActivityTest.text(row, R.id.txtvendor));
			assertEquals(expected[i][1], MainActivityTest.text(row, R.id.txtrate));
		}
		ImageView flag = activity.findViewById(R.id.imgcurrency);
		// The flag resource follows the code, here usd for USD.
		assertEquals(R.drawable.usd, shadowOf(flag.getDrawable()).getCreatedFromResId());
		assertEquals("Last Updated: 2026-12-16 09:00",
				((TextView) activity.findViewById(R.id.txtLastUpdated)).getText().toString());
		assertTrue(((LinearLayout) activity.findViewById(R.id.ad_currencylayout)).getChildAt(0) instanceof AdView);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noRatesShowToastAndFinish() {
		ArrayList<ArrayList<RateEntity>> cases = new ArrayList<ArrayList<RateEntity>>();
		cases.add(null); // no "rate_provider" extra
		cases.add(new ArrayList<RateEntity>());
		for (ArrayList<RateEntity> rates : cases) {
			// Cleared so the toast read below comes from this case and not the one before it.
			ShadowToast.reset();
			// Android starts no further an activity that finishes in onCreate.
			Rate_Activity activity = build(rates).create().get();
			assertEquals("Unable to connect to the server. Please try again later.", ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void firstBackOfALaunchFinishesOnceInterstitialHasLoaded() {
		// commit writes synchronously, so STATE is already 1 when the activity is built.
		prefs().edit().putInt("STATE", 1).commit();
		Rate_Activity activity = build(usdRates()).setup().get();

		// With STATE 1, back sets STATE to 2 and does not finish yet; the stub interstitial
		// reports its load only through the main looper, so finishing waits for the idle below.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(2, prefs().getInt("STATE", 0));

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterBackFinishesAtOnce() {
		prefs().edit().putInt("STATE", 2).commit();
		Rate_Activity activity = build(usdRates()).setup().get();

		// With STATE 2, back finishes at once without any looper idle.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void parcelKeepsEveryFieldInPlace() {
		Parcel parcel = Parcel.obtain();
		new RateEntity("GBP", "1.1342", "EUR", "Bureau One", "2026-12-16 09:00").writeToParcel(parcel, 0);
		// Writing left the position at the end, so it is rewound to 0 before reading.
		parcel.setDataPosition(0);

		// Reading through CREATOR checks that fields are read back in the order they were written;
		// two swapped string fields would show up as mismatched values.
		RateEntity read = (RateEntity) RateEntity.CREATOR.createFromParcel(parcel);
		assertEquals("1.1342", read.a());
		assertEquals("EUR", read.b());
		assertEquals("Bureau One", read.c());
		assertEquals("2026-12-16 09:00", read.d());
	}
}
