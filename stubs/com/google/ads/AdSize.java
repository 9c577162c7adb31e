// Stand-in for the ad library's AdSize (not served by any registry): see README, "Stand-ins".
package com.google.ads;

/** Size of a banner. */
public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
