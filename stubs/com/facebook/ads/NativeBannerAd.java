// Stand-in for the Audience Network ad SDK's NativeBannerAd, which the app only declares.
package com.facebook.ads;

public class NativeBannerAd {
}
