// Stand-in for the maker's SDK ulric.li.ad.core.ConfigService: the ad SDK's config and ad source (no ad network here).
package ulric.li.ad.core;

import android.view.View;

import org.json.JSONObject;

/**
 * Keeps the "ad" section of the app config: {"<placement id>": {placement, see AdPlacement}}. No ad
 * is ever loaded, so there is no native ad or banner to hand out.
 */
public class ConfigService {

    private volatile JSONObject adConfig = null;

    /**
     * The service always takes and serves a config here.
     */
    public boolean isEnabled() {
        return true;
    }

    public void updateConfig(JSONObject config) {
        adConfig = config;
    }

    /**
     * The placement of the stored config with that id, or null.
     */
    public AdPlacement getAdConfig(String placementId) {
        JSONObject config = adConfig;
        JSONObject placement = config == null || placementId == null ? null : config.optJSONObject(placementId);
        return placement == null ? null : new AdPlacement(placementId, placement);
    }

    public Object getNativeAd(AdPlacement placement) {
        return null;
    }

    public View getBannerView(AdPlacement placement) {
        return null;
    }
}
