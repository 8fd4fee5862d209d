// Stand-in for the Audience Network ad SDK's Ad: the ad that a listener is told about.
package com.facebook.ads;

public interface Ad {
}
