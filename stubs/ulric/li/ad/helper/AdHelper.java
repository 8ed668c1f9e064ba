// Stand-in for the maker's SDK ulric.li.ad.helper.AdHelper: ad views and readiness (no ad network here, no ad is ever ready).
package ulric.li.ad.helper;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Map;

import ulric.li.ad.core.AdPlacement;

public class AdHelper {

    public static boolean isReady(AdPlacement placement) {
        return false;
    }

    public static boolean isShowable(AdPlacement placement) {
        return false;
    }

    public static View createFacebookAdView(NativeAd nativeAd) {
        return null;
    }

    public static View createAdMobAdView(UnifiedNativeAd nativeAd) {
        return null;
    }

    /**
     * Shows nothing: there is never an ad to show.
     */
    public static void showInContainer(ViewGroup container, AdPlacement placement, View adView, int style, boolean inflate) {
    }

    public static void setAdParams(Map<AdPlacement, Object> params) {
    }
}
