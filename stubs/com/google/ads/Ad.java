// Stand-in for the ad library's Ad type (not served by any registry): see README, "Stand-ins".
package com.google.ads;

/** An ad that a listener hears about. */
public interface Ad {
}
