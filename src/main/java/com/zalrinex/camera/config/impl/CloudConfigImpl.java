/*
 * Holds cloud settings parsed from JSON: fromJson overwrites the ad flag and two counters, and
 * isAdEnabled reports the flag.
 */
package com.zalrinex.camera.config.impl;

import org.json.JSONObject;

import com.zalrinex.camera.config.api.CloudConfig;

import ulric.li.util.JsonUtils;

public class CloudConfigImpl implements CloudConfig {

    private boolean adEnabled = false;

    private int interstitialTimes = 5;

    private int editCollageClickTimes = 5;

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing ad_enable key resets the flag to false, while the counters below keep their
        // current values when their keys are absent.
        adEnabled = JsonUtils.getBoolean(jsonObject, "ad_enable", false);
        interstitialTimes = JsonUtils.getInt(jsonObject, "open_interstitial_times", interstitialTimes);
        editCollageClickTimes = JsonUtils.getInt(jsonObject, "edit_and_collage_click_times", editCollageClickTimes);
    }

    @Override
    public boolean isAdEnabled() {
        return adEnabled;
    }
}
