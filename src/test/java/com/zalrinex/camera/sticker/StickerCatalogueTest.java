/*
 * These tests start the app through TestSupport, which hands back the loopback ApiServer, then
 * load the sticker list through the StickerService from CameraModule and download sticker files
 * with StickerDownloader into MagicCamera/sticker/ under StoragePaths.ROOT_PATH. The first test
 * follows one sticker from the parsed list to a finished download, recording the progress values
 * on the way. The second test runs two downloads side by side: one without a callback that must
 * still be saved, and one the server answers with 404, which must hide its ring and stay silent.
 */
package com.zalrinex.camera.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.bean.NetStickerBean;
import com.zalrinex.camera.bean.StickerResource;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.StickerDownloader;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.view.CircleSeekbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StickerCatalogueTest {

    @Test
    public void theCatalogueIsParsedAndAStickerDownloadsWithProgress() throws Exception {
        TestSupport.startApp();
        StickerService service = CameraModule.getInstance().getService(StickerService.class);
        NetStickerBean[] loaded = new NetStickerBean[1];
        // A failed load stores null, so the wait below keeps polling rather than ending on a
        // failure.
        service.addListener((success, bean) -> loaded[0] = success ? bean : null);
        service.loadStickers();
        TestSupport.waitFor(() -> loaded[0] != null);
        assertEquals(2, loaded[0].getData().getSticker().size());
        StickerResource sticker = loaded[0].getData().getSticker().get(0).getResource().get(0);

        List<Float> progress = new ArrayList<>();
        // Each progress value is recorded instead of drawn, so the test can check the last value
        // reported.
        CircleSeekbar seekbar = new CircleSeekbar(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void setProgress(float value) {
                progress.add(value);
            }
        };
        boolean[] done = {false};
        // The product id plus "sticker" names the download, which must end as a non-empty .p file
        // with no leftover .temp file.
        String name = sticker.getProduct_id() + "sticker";
        StickerDownloader.getInstance().downloadSticker(sticker.getResource_url(), seekbar, name, () -> done[0] = true);
        TestSupport.waitFor(() -> done[0]);
        File dir = new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/");
        assertTrue(new File(dir, name + ".p").length() > 0);
        assertFalse(new File(dir, name + ".temp").exists());
        assertEquals(450f, progress.get(progress.size() - 1), 0f);
    }

    @Test
    public void aDownloadWithoutCallbackIsKeptAndAMissingStickerIsNotReportedAndHidesItsRing() throws Exception {
        ApiServer server = TestSupport.startApp();
        CircleSeekbar seekbar = new CircleSeekbar(RuntimeEnvironment.getApplication(), null);
        CircleSeekbar missingRing = new CircleSeekbar(RuntimeEnvironment.getApplication(), null);
        boolean[] reported = {false};
        // The server has no such file and answers 404.
        StickerDownloader.getInstance().downloadSticker(server.baseUrl() + "/sticker/missing.png", missingRing,
                "missingsticker", () -> reported[0] = true);
        // A null callback must not stop the download from finishing and being kept.
        StickerDownloader.getInstance().downloadSticker(server.baseUrl() + "/sticker/circle.png", seekbar,
                "circlesticker", null);
        File dir = new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/");
        // With no callback to signal completion, the test waits for the saved file itself.
        TestSupport.waitFor(() -> new File(dir, "circlesticker.p").exists());
        assertFalse(new File(dir, "circlesticker.temp").exists());
        // The 404, asked first, has had its answer by now.
        Thread.sleep(200);
        // Runs the tasks posted to Robolectric's main looper, so a failure step queued there has
        // run before the checks below.
        ShadowLooper.idleMainLooper();
        TestSupport.waitFor(() -> missingRing.getVisibility() == View.GONE);
        // A download that fails must neither call its callback nor leave a .p file, even though
        // its ring is hidden.
        assertFalse(reported[0]);
        assertFalse(new File(dir, "missingsticker.p").exists());
    }
}
