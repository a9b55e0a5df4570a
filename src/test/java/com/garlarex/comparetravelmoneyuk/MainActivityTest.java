/*
 * Tests the home screen against RateServer, which is started on its fixed port before each test
 * and stopped after it, so every test sees the same served currencies and rates. The static
 * helpers are shared with Launcher and RateActivityTest. Any step that starts a fetch must be
 * followed by awaitFetch, which pumps the main looper while the fetch's worker thread runs.
 * Offline cases clear the active network instead, and they check the connection dialog rather than
 * any fetch.
 */
package com.garlarex.comparetravelmoneyuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.RateServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// A fresh server per test lets one test stop it without affecting the others; if the port
		// is already taken, start throws and the test fails.
		server = RateServer.start(RateServer.PORT);
	}

	@After
	public void stopServer() {
		// Null when the test has already stopped the server itself.
		if (server != null) {
			server.stop(0);
		}
	}

	// FetchTask works on a real thread: run the main looper until its "Please wait" dialog closes.
	static void awaitFetch() throws InterruptedException {
		// Takes the most recently shown dialog, so this must run right after the action that
		// opened the wait dialog.
		Dialog wait = ShadowDialog.getLatestDialog();
		// At most 400 rounds of 25 ms, about ten seconds, before the assert fails; each round
		// idles the main looper so the fetch's result callbacks can run and dismiss the dialog.
		for (int i = 0; i < 400 && wait.isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("fetch did not finish", wait.isShowing());
	}

	static Main_Activity launch() throws InterruptedException {
		// setup drives create, start and resume, which start the codes fetch whose wait dialog
		// launch then waits out.
		Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
		awaitFetch();
		return activity;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the activity sees no connection and shows its Unable to
		// connect dialog instead of fetching.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static void pressSearch(Main_Activity activity) {
		ArrayList<View> found = new ArrayList<View>();
		// Finds the button by its visible text, so a change to the label breaks this; the first
		// match is clicked, and no match throws on get(0).
		activity.getWindow().getDecorView().findViewsWithText(found, "Search", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static AlertDialog clickOkOfUnableToConnect() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Unable to connect", shadowOf(dialog).getTitle().toString());
		// Clicks the neutral button, then idles the looper so anything its listener posts has run
		// before the caller asserts.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void launchFillsSpinnerWithServedCurrenciesAndFlags() throws Exception {
		Main_Activity activity = launch();

		Spinner spinner = activity.findViewById(R.id.listCurrency);
		// The order is each code's first appearance in rates.csv, because the server lists codes
		// in row order and skips repeats.
		String[][] expected = {{"Europe", "EUR"}, {"United States", "USD"}, {"Australia", "AUD"},
				{"Japan", "JPY"}, {"Switzerland", "CHF"}};
		assertEquals(expected.length, spinner.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			View row = spinner.getAdapter().getView(i, null, spinner);
			assertEquals(expected[i][0], text(row, R.id.text_main_seen));
			assertEquals(expected[i][1], text(row, R.id.sub_text_seen));
			// Each flag is the drawable named by the lower-cased code, for example EUR maps to
			// drawable eur.
			assertEquals(activity.getResources().getIdentifier(expected[i][1].toLowerCase(), "drawable", activity.getPackageName()),
					shadowOf(((ImageView) row.findViewById(R.id.left_pic)).getDrawable()).getCreatedFromResId());
		}
		LinearLayout adLayout = activity.findViewById(R.id.ad_layout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// A successful launch leaves STATE at 1, the value RateActivityTest uses for the first
		// back press of a launch.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("STATE", 0));
	}

	@Test
	public void searchOpensRateScreenWithChosenCurrencysRates() throws Exception {
		Main_Activity activity = launch();
		((Spinner) activity.findViewById(R.id.listCurrency)).setSelection(2);

		// Index 2 is AUD in the order above, so only AUD rows come back, in their CSV order.
		pressSearch(activity);
		awaitFetch();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Rate_Activity.class.getName(), started.getComponent().getClassName());
		ArrayList<RateEntity> rates = started.getParcelableArrayListExtra("rate_provider");
		String[][] expected = {{"Bureau One", "1.8872"}, {"Airport Exchange", "1.8410"}, {"High Street Bank", "1.9036"}};
		assertEquals(expected.length, rates.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals("AUD", rates.get(i).b());
			assertEquals(expected[i][0], rates.get(i).c());
			assertEquals(expected[i][1], rates.get(i).a());
			assertEquals("2026-12-16 09:00", rates.get(i).d());
		}
	}

	@Test
	public void offlineAtLaunchShowsDialogWhoseOkFinishes() {
		goOffline();
		// No awaitFetch here, because offline launch is expected to show only the connection
		// dialog and no wait dialog.
		Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();

		clickOkOfUnableToConnect();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineAtSearchShowsDialogWhoseOkKeepsHomeScreen() throws Exception {
		Main_Activity activity = launch();
		goOffline();

		pressSearch(activity);
		AlertDialog dialog = clickOkOfUnableToConnect();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// OK on this dialog leaves the home screen open and starts no rate screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void serverDownClosesWaitDialogAndLeavesScreenAsItWas() throws Exception {
		// Stopped before launch so the codes fetch fails; setting it to null stops stopServer from
		// stopping it a second time.
		server.stop(0);
		server = null;

		Main_Activity activity = launch();
		// A failed fetch leaves the spinner with no adapter at all, not an empty one.
		assertNull(((Spinner) activity.findViewById(R.id.listCurrency)).getAdapter());
		assertFalse(activity.isFinishing());

		// Search with the list still empty changes nothing.
		pressSearch(activity);
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
