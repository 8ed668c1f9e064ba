// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (no ad network here).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
