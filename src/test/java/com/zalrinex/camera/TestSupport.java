package com.zalrinex.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.main.StoragePaths;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import stub.server.ApiServer;
import ulric.li.utils.UrlUtils;

/**
 * Starts each test like a fresh app start: new CameraModule objects and the stand-in server.
 */
public final class TestSupport {

    public static final File DATA_DIR = new File("stubs/stub/server/data");

    private static ApiServer server;

    private TestSupport() {
    }

    /**
     * Points the app at the stand-in server and drops the module objects of earlier tests, whose
     * Context is gone.
     */
    public static ApiServer startApp() throws IOException {
        if (server == null) {
            server = ApiServer.start(DATA_DIR);
        }
        UrlUtils.setBaseUrl(server.baseUrl());
        resetModule();
        // StoragePaths.ROOT_PATH keeps the first test's storage, as a phone keeps one: each start
        // uses it again, emptied, as the storage of a freshly set up phone.
        File root = new File(StoragePaths.ROOT_PATH);
        delete(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        return server;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    public static void resetModule() {
        try {
            Field instance = CameraModule.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // ButterKnife drops clicks until a click's posted re-enable runs; a test that ended
            // before it ran would leave every click of the next test dropped.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; background tasks post their results there.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
