/*
 * Decides whether an ad placement may be requested or shown, and puts a fetched ad into a
 * container. The allow and switch checks need a non-null placement and a CloudConfig service with
 * ads enabled, then optionally a per-action flag. The ready and showable checks add AdHelper's own
 * state for the placement. loadAd runs the switch check, takes a native ad or a banner view from
 * ConfigService by placement type, and passes the resulting view to AdHelper.showInContainer.
 */
package com.zalrinex.camera.image;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.config.api.CloudConfig;

import java.util.Map;

import ulric.li.ServiceLocator;
import ulric.li.ad.core.AdPlacement;
import ulric.li.ad.core.ConfigService;
import ulric.li.ad.helper.AdHelper;
import ulric.li.utils.EventTracker;

public class AdUtils {

    /**
     * A null or empty action skips the per-action request flag, so only the global ad switch
     * decides; a missing CloudConfig service also gives false.
     */
    public static boolean isAdAllowed(AdPlacement placement, String action) {
        if (placement == null) return false;
        CloudConfig config = CameraModule.getInstance().getService(CloudConfig.class);
        return config != null && config.isAdEnabled()
                && (TextUtils.isEmpty(action) || placement.isRequestEnabled(action));
    }

    public static boolean isAdReady(AdPlacement placement, String action) {
        return placement != null && isAdAllowed(placement, action) && AdHelper.isReady(placement);
    }

    /**
     * Returns the fetched ad object (a native ad or the banner view) or null; the switch check is
     * called with no action, so only the global flag applies here.
     */
    public static Object loadAd(ViewGroup viewGroup, AdPlacement placement, boolean inflate) {
        Object object = null;
        if (!isAdSwitchOn(placement, null)) {
            EventTracker.logEvent("ad", "view_ad_switch_of");
            return null;
        }

        if (viewGroup == null) {
            EventTracker.logEvent("ad", "container_is_null");
            return null;
        }

        ConfigService service = ServiceLocator.getInstance().getService(ConfigService.class);
        View adView = null;
        // A type other than "native" or "banner", or a native ad of neither SDK class, leaves
        // adView null, and showInContainer is still called with it.
        if (placement.getType().equals("native")) {
            object = service.getNativeAd(placement);
            if (object instanceof NativeAd) {
                adView = AdHelper.createFacebookAdView((NativeAd) object);
            } else if (object instanceof UnifiedNativeAd) {
                adView = AdHelper.createAdMobAdView((UnifiedNativeAd) object);
            }
        } else if (placement.getType().equals("banner")) {
            object = adView = service.getBannerView(placement);
        }

        AdHelper.showInContainer(viewGroup, placement, adView, 0, inflate);

        return object;
    }

    /**
     * Same gate as isAdAllowed, but the per-action check uses the show flag instead of the request
     * flag.
     */
    public static boolean isAdSwitchOn(AdPlacement placement, String action) {
        if (placement == null) return false;

        CloudConfig config = CameraModule.getInstance().getService(CloudConfig.class);
        return config != null && config.isAdEnabled() && (TextUtils.isEmpty(action) || placement.isShowEnabled(action));
    }

    public static boolean isAdShowable(AdPlacement placement, String action) {
        return placement != null && isAdSwitchOn(placement, action) && AdHelper.isShowable(placement);
    }

    public static void setAdParams(Map<AdPlacement, Object> params) {
        AdHelper.setAdParams(params);
    }
}
