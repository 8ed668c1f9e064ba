/*
 * Checks ConfigContract's fetch, apply and cache path. listenedConfig records each callback as a
 * string in order, and mainAdAllowed reads the ad config through ServiceLocator's ConfigService.
 * The first test fetches from the default server data, then simulates a new start and expects the
 * cached config to be replayed as an "applied" event. The second test sends a response with code 0
 * and then a request to a stopped server, and expects two failed fetches, no ad config and no
 * config.dat.
 */
package com.zalrinex.camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrinex.camera.CameraApplication;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.api.ConfigListener;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.AdUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;
import ulric.li.ServiceLocator;
import ulric.li.ad.core.ConfigService;
import ulric.li.utils.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty event
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    /**
     * getInstance is called each time, so after resetModule the listener attaches to the new
     * module's ConfigContract, not the dropped one.
     */
    private ConfigContract listenedConfig() {
        ConfigContract config = CameraModule.getInstance().getService(ConfigContract.class);
        config.addListener(new ConfigListener() {
            @Override
            public void onConfigApplied() {
                events.add("applied");
            }

            @Override
            public void onConfigFetched(boolean success) {
                events.add("fetched " + success);
            }
        });
        return config;
    }

    /**
     * The ad slot key and the placement name are used as they stand in the app's ad config.
     */
    private static boolean mainAdAllowed() {
        ConfigService ads = ServiceLocator.getInstance().getService(ConfigService.class);
        return AdUtils.isAdAllowed(ads.getAdConfig("android_camera_out4_native_main"), "main_create");
    }

    @Test
    public void fetchAppliesAndCachesAndTheNextStartReplaysIt() {
        listenedConfig().fetchRemoteConfig();
        // The first event after a fetch is the fetch result itself.
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("fetched true", events.get(0));
        assertTrue(mainAdAllowed());

        // A new start has no config until the cached one is loaded.
        ((CameraApplication) RuntimeEnvironment.getApplication()).onCreate();
        TestSupport.resetModule();
        events.clear();
        assertFalse(mainAdAllowed());
        // Loading the cache reports "applied", not "fetched".
        listenedConfig().loadLocalConfig();
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("applied", events.get(0));
        assertTrue(mainAdAllowed());
    }

    @Test
    public void aCodeOtherThanOneOrAFailedRequestAppliesNothing() throws Exception {
        File data = folder.newFolder();
        // This config.json is served by its own ApiServer and differs from a good response only in
        // code 0.
        Files.write(new File(data, "config.json").toPath(),
                "{\"code\":0,\"data\":{\"cloud\":{\"ad_enable\":true},\"ad\":{}}}".getBytes(StandardCharsets.UTF_8));
        ApiServer refusing = ApiServer.start(data);
        UrlUtils.setBaseUrl(refusing.baseUrl());
        ConfigContract config = listenedConfig();
        config.fetchRemoteConfig();
        // Waiting for exactly one event keeps the two failures apart.
        TestSupport.waitFor(() -> events.size() == 1);

        // The stopped server makes the second request fail at the network level.
        refusing.stop();
        config.fetchRemoteConfig();
        TestSupport.waitFor(() -> events.size() == 2);

        // Both failure paths report false, and neither produces an "applied" event.
        assertEquals("[fetched false, fetched false]", events.toString());
        assertFalse(mainAdAllowed());
        assertNull(ServiceLocator.getInstance().getService(ConfigService.class)
                .getAdConfig("android_camera_out4_native_main"));
        // No config.dat was written to the files directory by either failure.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.dat").exists());
    }
}
