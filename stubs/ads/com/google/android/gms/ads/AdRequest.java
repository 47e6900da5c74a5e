// Stand-in for the ad SDK's AdRequest (not served on any registry here): the app's requests are
// built as written, and no ad server is asked for anything.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		/**
		 * The device id is ignored here; the real builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
