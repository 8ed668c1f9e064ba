/*
 * Checks that app startup registers an OutComponentRouter as the out-component. It maps scenario
 * names to activity classes and to native, banner and interstitial placement ids. Each placement
 * id maps back to its scenario. Unknown or empty scenarios give null.
 */
package com.zalrinex.camera.outcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cutejoys.out.page.BatteryActivity;
import com.cutejoys.out.page.CleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ulric.li.xout.core.OutComponentRegistry;
import ulric.li.xout.core.intf.OutComponent;

@RunWith(RobolectricTestRunner.class)
public class OutComponentTest {

    @Test
    public void theStartRegistersTheRouterWhichMapsScenariosBothWays() {
        OutComponent router = OutComponentRegistry.getOutComponent();
        // Registration happens during application startup, as no test code registers the router.
        assertTrue(router instanceof OutComponentRouter);

        assertEquals(BatteryActivity.class, router.getActivityClass("charge"));
        assertEquals(CleanerActivity.class, router.getActivityClass("antivirus"));
        assertNull(router.getActivityClass("unknown"));
        String nativeId = router.getNativePlacement("boost");
        // The "boost" scenario's native id uses the name "booster", so the mapping is a table and
        // not a simple rule built from the string.
        assertEquals("android_camera_out4_out_native_booster", nativeId);
        assertEquals("boost", router.getScenario(nativeId));
        assertEquals("charge_complete", router.getScenario(router.getBannerPlacement("charge_complete")));
        assertEquals("battery_optimize", router.getScenario(router.getInterstitialPlacement("battery_optimize")));
        assertNull(router.getNativePlacement(""));
    }
}
