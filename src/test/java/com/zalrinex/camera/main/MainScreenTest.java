/*
 * Drives MainActivity through its buttons, a server notice and the back key. Clicks go through the
 * click helper, which runs the main looper afterwards. The notice test serves its own notice.json
 * from a second ApiServer, checks the dialog's content and buttons, and then checks that a later
 * start showing the same notice version adds no dialog. The back test expects a MainAdDialog whose
 * confirm finishes the activity.
 */
package com.zalrinex.camera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.main.camera.CameraActivity;
import com.zalrinex.camera.main.dialog.MainAdDialog;
import com.zalrinex.camera.main.dialog.NoticeDialog;
import com.zalrinex.camera.main.setting.SettingActivity;
import com.zalrinex.camera.notice.api.NoticeService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.ApiServer;
import ulric.li.utils.UrlUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void settingsAndCameraButtonsOpenTheirScreens() throws Exception {
        TestSupport.startApp();
        // The camera permission is granted before the screen is built, the state in which the
        // camera button is expected to start CameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        // The id is spelled as it is in the resources.
        click(main.findViewById(R.id.button_settting));
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.button_camera));
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoticeShowsOnceAndConfirmingAFinishingOneClosesTheMainScreen() throws Exception {
        TestSupport.startApp();
        // With btn_count 1 the cancel button is expected to be hidden, and with finish 1 confirm
        // is expected to close the screen, as the asserts below check.
        Files.write(new File(folder.getRoot(), "notice.json").toPath(), ("{\"code\": 1, \"data\": {\"btn_count\": 1,"
                + " \"url\": \"\", \"finish\": 1, \"title\": \"Update\", \"content\": \"New version\", \"version\": 3,"
                + " \"once\": 1}}").getBytes("UTF-8"));
        ApiServer server = ApiServer.start(folder.getRoot());
        UrlUtils.setBaseUrl(server.baseUrl());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The notice arrives from a background fetch, so the looper is run until the dialog
            // shows.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Update", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
            assertFalse(main.isFinishing());
            click(dialog.findViewById(R.id.dialog_confirm));
            assertTrue(main.isFinishing());

            // The next start fetches the same notice version and shows no dialog.
            List<Boolean> fetched = new ArrayList<>();
            // The listener records each notice fetch result, which lets the test wait for the
            // second start's fetch to finish.
            CameraModule.getInstance().getService(NoticeService.class).addListener(fetched::add);
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> fetched.size() == 1);
            // The latest dialog is still the first one, so the repeated version 3 notice, marked
            // once, opened nothing new.
            assertSame(dialog, ShadowDialog.getLatestDialog());
        } finally {
            // This extra server is stopped even when an assert fails; TestSupport's shared server
            // keeps running.
            server.stop();
        }
    }

    @Test
    public void backAsksBeforeClosingTheApp() throws Exception {
        TestSupport.startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing, not just created.
        assertTrue(dialog instanceof MainAdDialog && dialog.isShowing());
        assertFalse(main.isFinishing());
        click(dialog.findViewById(R.id.dialog_confirm));
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks go through ButterKnife's debouncing listener, which takes clicks again once the main
     * looper has run.
     */
    private static void click(View view) {
        // Without idling the looper, the second click in the first test would be dropped by the
        // debounce.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
