// Stand-in for the ad service's request (not the real SDK): carries nothing, since no ad is fetched.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the real enum has more codes.
		 */
		NO_FILL
	}
}
