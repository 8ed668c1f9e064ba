// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (no ad network here).
package com.facebook.ads;

public class NativeAd {
}
