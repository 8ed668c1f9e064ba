/*
 * Checks FilterContract's preview generation. From a 16×16 source bitmap, listeners receive a list
 * of preview file paths in the external cache's dir_filter directory, one per name in
 * FilterFactory.createFilterList().names. The second test starts loadFilters first, as the splash
 * does, and then registers a listener, which must get the full list in exactly one callback.
 */
package com.zalrinex.camera.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.engine.FilterFactory;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterPreviewTest {

    @Test
    public void onePreviewFilePerFilterIsWrittenAndReported() throws Exception {
        TestSupport.startApp();
        FilterContract filters = CameraModule.getInstance().getService(FilterContract.class);
        filters.setSourceBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        // A one-element array lets the lambda store the reported list.
        List<?>[] reported = new List<?>[1];
        // No loadFilters call is made here, so the report follows from registering alone.
        filters.registerListener(paths -> reported[0] = paths);
        TestSupport.waitFor(() -> reported[0] != null);

        List<String> names = FilterFactory.createFilterList().names;
        // File.length() returns 0 for a missing file, so the check on the next lines also proves
        // that each preview exists.
        assertEquals(names.size(), reported[0].size());
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "dir_filter");
        for (String name : names) {
            assertTrue(name, reported[0].contains(new File(dir, name).getAbsolutePath()));
            assertTrue(name, new File(dir, name).length() > 0);
        }
    }

    @Test
    public void aListenerRegisteredDuringTheSplashLoadGetsTheWholeListOnce() throws Exception {
        TestSupport.startApp();
        FilterContract filters = CameraModule.getInstance().getService(FilterContract.class);
        filters.setSourceBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        // Loading starts before the listener is registered, so the listener joins a load already
        // in progress.
        filters.loadFilters(RuntimeEnvironment.getApplication());
        List<Integer> sizes = new ArrayList<>();
        filters.registerListener(paths -> sizes.add(paths.size()));
        TestSupport.waitFor(() -> !sizes.isEmpty());
        // One more second of looper time gives any late duplicate callback the chance to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A single-element list of the full size means exactly one callback with every preview.
        assertEquals(Collections.singletonList(FilterFactory.createFilterList().names.size()), sizes);
    }
}
