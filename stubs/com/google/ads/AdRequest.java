// Stand-in for the ad library's AdRequest (not served by any registry): see README, "Stand-ins".
package com.google.ads;

/** A request for an ad. It carries nothing, since the stand-in serves no ads. */
public class AdRequest {

	/** Why an ad was not received. */
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
