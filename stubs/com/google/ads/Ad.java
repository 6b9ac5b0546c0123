// Stand-in for the ad service's Ad type (not the real SDK): anything that shows an ad.
package com.google.ads;

public interface Ad {
}
