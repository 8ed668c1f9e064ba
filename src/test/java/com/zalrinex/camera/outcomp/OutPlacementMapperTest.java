/*
 * Round-trips each of thirteen scenario names through their native, banner and interstitial
 * placement ids. Every id must map back through toScenario to the scenario it came from, so no two
 * scenarios may share an id.
 */
package com.zalrinex.camera.outcomp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutPlacementMapperTest {

    @Test
    public void everyScenarioComesBackFromEachOfItsThreeIds() {
        String[] scenarios = {"clean", "charge", "charge_complete", "network", "cool", "boost", "call", "wifi",
                "uninstall", "update", "antivirus", "lock", "battery_optimize"};
        for (String scenario : scenarios) {
            assertEquals(scenario, OutPlacementMapper.toScenario(OutPlacementMapper.toNativeAdPlacement(scenario)));
            assertEquals(scenario, OutPlacementMapper.toScenario(OutPlacementMapper.toBannerPlacement(scenario)));
            assertEquals(scenario, OutPlacementMapper.toScenario(OutPlacementMapper.toInterstitialPlacement(scenario)));
        }
    }
}
