/*
 * Starts the app through TestSupport against the local ApiServer data, advances the main looper by
 * set amounts of time, and checks which activity the splash starts and when. The first test also
 * renders the main screen into a bitmap and writes it as a PNG; native graphics mode makes that
 * drawing produce real pixels. The second test recreates the splash once the config is applied and
 * checks that the main screen is started exactly once.
 */
package com.zalrinex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.api.ConfigListener;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.main.MainActivity;
import com.zalrinex.camera.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher activity with the stand-in server, until the main screen shows; saves a
 * PNG of the main screen and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensTheMainScreenAfterItsTimer() throws Exception {
        // The module and server are reset before any activity reads configuration.
        TestSupport.startApp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, and the activity class is loaded by
        // name, so the test starts whatever activity is declared as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // After 2000 ms of looper time nothing has started yet, which shows the splash timer is
        // longer than 2 seconds. The next 500 ms, 2.5 s in total, is allowed to start the main
        // screen.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // waitFor keeps running the looper, for up to 30 s of real time, until the splash is
        // finishing.
        TestSupport.waitFor(splash::isFinishing);
        // getNextStartedActivity removes the recorded intent, so it is read only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        File previews = new File(app.getExternalCacheDir(), "dir_filter");
        // list() returns null while the directory does not exist, so both checks are needed before
        // the file count can be trusted.
        TestSupport.waitFor(() -> previews.list() != null && previews.list().length > 0);

        // The splash's own intent is reused so that MainActivity gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets posted layout work run, which gives the decor view a non-zero size;
        // Bitmap.createBitmap rejects a width or height of 0.
        ShadowLooper.idleMainLooper();
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the test's working directory, and mkdirs creates the
        // directory on a first run.
        File png = new File("target", "main-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png.getAbsolutePath());
    }

    /**
     * A turn of the phone remakes the splash after its cached config is applied; the main screen
     * opens once, from the new splash.
     */
    @Test
    public void aSplashRemadeBeforeItsTimerOpensTheMainScreenOnce() throws Exception {
        TestSupport.startApp();
        // A one-element array lets the listener lambda set the flag while the local stays
        // effectively final.
        boolean[] applied = {false};
        // The listener is added before the splash is built so that the apply event cannot be
        // missed.
        CameraModule.getInstance().getService(ConfigContract.class).addListener(new ConfigListener() {
            @Override
            public void onConfigApplied() {
                applied[0] = true;
            }

            @Override
            public void onConfigFetched(boolean success) {
            }
        });
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is recreated only after the config is applied, but before its 2.5 s timer
        // runs.
        TestSupport.waitFor(() -> applied[0]);
        splash.recreate();
        // The 2500 ms is counted from the recreate, so the new splash's timer can fire.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(splash.get()::isFinishing);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The application shadow records starts from both splash instances. One MainActivity start
        // followed by null shows that exactly one start happened.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
