/*
 * Converts between thirteen scenario names and ad placement id strings. Three forward methods map
 * a scenario to its native, banner or interstitial id, and toScenario maps any of those ids back,
 * so for every listed scenario toScenario(toBannerPlacement(s)) returns s. Each id is the prefix
 * android_camera_out4_out_, then the ad kind, then a suffix equal to the scenario except for
 * charge, charge_complete, boost and battery_optimize. Adding a scenario means editing all four
 * methods, plus OutComponentRouter.getActivityClass for its page.
 */
package com.zalrinex.camera.outcomp;

import android.text.TextUtils;

public class OutPlacementMapper {
    /**
     * Returns the native ad id for a scenario, or null for a null, empty or unlisted name.
     */
    public static String toNativeAdPlacement(String scenario) {
        if (TextUtils.isEmpty(scenario)) {
            return null;
        }
        // Stays null when no case matches, which is the value returned for unknown scenarios.
        String placementId = null;
        // String switch matching uses equals, so it is case-sensitive: "Clean" or " clean" gives
        // null.
        switch (scenario) {
            case "clean":
                placementId = "android_camera_out4_out_native_clean";
                break;
            // The suffix differs from the scenario name here: charge becomes battery_charging and
            // charge_complete becomes battery_complete.
            case "charge":
                placementId = "android_camera_out4_out_native_battery_charging";
                break;
            case "charge_complete":
                placementId = "android_camera_out4_out_native_battery_complete";
                break;
            case "network":
                placementId = "android_camera_out4_out_native_network";
                break;
            case "cool":
                placementId = "android_camera_out4_out_native_cool";
                break;
            // boost maps to the booster suffix, the form toScenario must match when going back.
            case "boost":
                placementId = "android_camera_out4_out_native_booster";
                break;
            case "call":
                placementId = "android_camera_out4_out_native_call";
                break;
            case "wifi":
                placementId = "android_camera_out4_out_native_wifi";
                break;
            case "uninstall":
                placementId = "android_camera_out4_out_native_uninstall";
                break;
            case "update":
                placementId = "android_camera_out4_out_native_update";
                break;
            case "antivirus":
                placementId = "android_camera_out4_out_native_antivirus";
                break;
            case "lock": placementId = "android_camera_out4_out_native_lock"; break;
            // battery_optimize is shortened to battery_opt in the id, in all three ad kinds.
            case "battery_optimize": placementId = "android_camera_out4_out_native_battery_opt"; break;
        }
        return placementId;
    }

    /**
     * Same thirteen scenarios and suffixes as toNativeAdPlacement with banner in place of native;
     * for example "charge" gives android_camera_out4_out_banner_battery_charging.
     */
    public static String toBannerPlacement(String scenario) {
        if (TextUtils.isEmpty(scenario)) {
            return null;
        }
        String placementId = null;
        // Keep this case list in step with the other two forward methods and toScenario; a
        // scenario missing here gets no banner id.
        switch (scenario) {
            case "clean":
                placementId = "android_camera_out4_out_banner_clean";
                break;
            case "charge":
                placementId = "android_camera_out4_out_banner_battery_charging";
                break;
            case "charge_complete":
                placementId = "android_camera_out4_out_banner_battery_complete";
                break;
            case "network":
                placementId = "android_camera_out4_out_banner_network";
                break;
            case "cool":
                placementId = "android_camera_out4_out_banner_cool";
                break;
            case "boost":
                placementId = "android_camera_out4_out_banner_booster";
                break;
            case "call":
                placementId = "android_camera_out4_out_banner_call";
                break;
            case "wifi":
                placementId = "android_camera_out4_out_banner_wifi";
                break;
            case "uninstall":
                placementId = "android_camera_out4_out_banner_uninstall";
                break;
            case "update":
                placementId = "android_camera_out4_out_banner_update";
                break;
            case "antivirus":
                placementId = "android_camera_out4_out_banner_antivirus";
                break;
            case "lock": placementId = "android_camera_out4_out_banner_lock"; break;
            case "battery_optimize": placementId = "android_camera_out4_out_banner_battery_opt"; break;
        }
        return placementId;
    }

    /**
     * Interstitial form of the same mapping: "cool" gives
     * android_camera_out4_out_interstitial_cool and an unlisted name gives null.
     */
    public static String toInterstitialPlacement(String scenario) {
        if (TextUtils.isEmpty(scenario)) {
            return null;
        }
        // Starts null, so a scenario without a case returns null rather than some other id.
        String placementId = null;
        switch (scenario) {
            case "clean":
                placementId = "android_camera_out4_out_interstitial_clean";
                break;
            case "charge":
                placementId = "android_camera_out4_out_interstitial_battery_charging";
                break;
            case "charge_complete":
                placementId = "android_camera_out4_out_interstitial_battery_complete";
                break;
            case "network":
                placementId = "android_camera_out4_out_interstitial_network";
                break;
            case "cool":
                placementId = "android_camera_out4_out_interstitial_cool";
                break;
            case "boost":
                placementId = "android_camera_out4_out_interstitial_booster";
                break;
            case "call":
                placementId = "android_camera_out4_out_interstitial_call";
                break;
            case "wifi":
                placementId = "android_camera_out4_out_interstitial_wifi";
                break;
            case "uninstall":
                placementId = "android_camera_out4_out_interstitial_uninstall";
                break;
            case "update":
                placementId = "android_camera_out4_out_interstitial_update";
                break;
            case "antivirus":
                placementId = "android_camera_out4_out_interstitial_antivirus";
                break;
            case "lock": placementId = "android_camera_out4_out_interstitial_lock"; break;
            case "battery_optimize": placementId = "android_camera_out4_out_interstitial_battery_opt"; break;
        }
        return placementId;
    }

    /**
     * Inverse of the three forward methods: each group of three case labels lists one scenario's
     * native, interstitial and banner ids.
     */
    public static String toScenario(String placementId) {
        // Null or empty ids return null before the switch, which would otherwise throw on null.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        switch (placementId) {
            case "android_camera_out4_out_native_clean":
            case "android_camera_out4_out_interstitial_clean":
            case "android_camera_out4_out_banner_clean":
                return "clean";
            // The battery suffixes map back to charge and charge_complete, not to names containing
            // battery.
            case "android_camera_out4_out_native_battery_charging":
            case "android_camera_out4_out_interstitial_battery_charging":
            case "android_camera_out4_out_banner_battery_charging":
                return "charge";
            case "android_camera_out4_out_native_battery_complete":
            case "android_camera_out4_out_interstitial_battery_complete":
            case "android_camera_out4_out_banner_battery_complete":
                return "charge_complete";
            case "android_camera_out4_out_native_network":
            case "android_camera_out4_out_interstitial_network":
            case "android_camera_out4_out_banner_network":
                return "network";
            case "android_camera_out4_out_native_cool":
            case "android_camera_out4_out_interstitial_cool":
            case "android_camera_out4_out_banner_cool":
                return "cool";
            // booster ids map back to boost, matching the forward methods.
            case "android_camera_out4_out_native_booster":
            case "android_camera_out4_out_interstitial_booster":
            case "android_camera_out4_out_banner_booster":
                return "boost";
            case "android_camera_out4_out_native_call":
            case "android_camera_out4_out_interstitial_call":
            case "android_camera_out4_out_banner_call":
                return "call";
            case "android_camera_out4_out_native_wifi":
            case "android_camera_out4_out_interstitial_wifi":
            case "android_camera_out4_out_banner_wifi":
                return "wifi";
            case "android_camera_out4_out_native_uninstall":
            case "android_camera_out4_out_interstitial_uninstall":
            case "android_camera_out4_out_banner_uninstall":
                return "uninstall";
            case "android_camera_out4_out_native_update":
            case "android_camera_out4_out_interstitial_update":
            case "android_camera_out4_out_banner_update":
                return "update";
            case "android_camera_out4_out_native_antivirus":
            case "android_camera_out4_out_interstitial_antivirus":
            case "android_camera_out4_out_banner_antivirus":
                return "antivirus";
            // lock ids come back as lock, which OutComponentRouter turns into a randomly chosen
            // page class.
            case "android_camera_out4_out_native_lock":
            case "android_camera_out4_out_interstitial_lock":
            case "android_camera_out4_out_banner_lock":
                return "lock";
            // battery_opt ids return the full battery_optimize name used by the forward methods.
            case "android_camera_out4_out_native_battery_opt":
            case "android_camera_out4_out_interstitial_battery_opt":
            case "android_camera_out4_out_banner_battery_opt":
                return "battery_optimize";
        }
        // Any other id, including one with a different prefix or ad kind, gives null.
        return null;
    }
}
