// Stand-in for the maker's SDK ulric.li.ad.core.AdPlacement: one ad placement of the ad config.
package ulric.li.ad.core;

import org.json.JSONObject;

/**
 * Read from {"type": "native" | "banner" | ..., "request": {action: true}, "show": {action: true}}.
 * Two placements with the same id are equal.
 */
public class AdPlacement {

    private final String id;

    private final JSONObject config;

    public AdPlacement(String id, JSONObject config) {
        this.id = id;
        this.config = config;
    }

    public String getType() {
        return config.optString("type");
    }

    /**
     * Whether an ad may be requested for the action.
     */
    public boolean isRequestEnabled(String action) {
        return isEnabled("request", action);
    }

    /**
     * Whether an ad may be shown for the action.
     */
    public boolean isShowEnabled(String action) {
        return isEnabled("show", action);
    }

    private boolean isEnabled(String kind, String action) {
        JSONObject actions = config.optJSONObject(kind);
        return actions != null && actions.optBoolean(action, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdPlacement && id.equals(((AdPlacement) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
