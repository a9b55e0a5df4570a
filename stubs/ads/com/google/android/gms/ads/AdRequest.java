// Stand-in for the ad service's request: `a` names the emulator as a test device; the Builder's
// a(String) takes a test device and a() builds the request. Nothing reads them here.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String a = "EMULATOR";

	public static class Builder {

		public Builder a(String testDevice) {
			return this;
		}

		public AdRequest a() {
			return new AdRequest();
		}
	}
}
