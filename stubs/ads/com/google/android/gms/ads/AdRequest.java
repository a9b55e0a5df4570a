// Stand-in for the ad service's request: `a` names the emulator as a test device; the Builder's
// a(String) adds a test device and a() builds the request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static final String a = "EMULATOR";

	final List<String> testDevices;

	AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {

		private final List<String> testDevices = new ArrayList<String>();

		public Builder a(String testDevice) {
			testDevices.add(testDevice);
			return this;
		}

		public AdRequest a() {
			return new AdRequest(testDevices);
		}
	}
}
