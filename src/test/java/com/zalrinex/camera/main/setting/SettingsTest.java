/*
 * Checks the settings screen and the about screen it opens. The first test seeds a 1.5 MB sticker
 * file and reads the cache size shown. It then confirms the clean dialog and expects "0 M" with
 * the file gone. The second test clicks each row and inspects the intent it starts: a mailto
 * address, the store page pinned to the Play Store package, a share chooser, and the about page.
 * The about page shows the name and version, opens the privacy link, and finishes on back.
 */
package com.zalrinex.camera.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.main.StoragePaths;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void cleaningTheStickerCacheShowsZero() throws Exception {
        TestSupport.startApp();
        // The sticker file sits under the cache's sticker folder, so it is counted in the size the
        // settings screen reads on setup.
        File sticker = new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/1sticker.p");
        sticker.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(sticker, "rw")) {
            // 1572864 bytes is 1.5 × 1048576, which the screen shows as "1.5 M".
            file.setLength(1572864);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_clean_cache_large_tv);
        assertEquals("1.5 M", size.getText().toString());

        click(settings.findViewById(R.id.setting_clean_cache));
        // Cleaning starts only after the dialog's confirm button is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals("0 M", size.getText().toString());
        assertFalse(sticker.exists());
    }

    @Test
    public void rowsOpenAboutFeedbackStoreAndShare() throws Exception {
        TestSupport.startApp();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        click(settings.findViewById(R.id.setting_feedback));
        assertEquals("mailto:", shadow.getNextStartedActivity().getDataString());
        click(settings.findViewById(R.id.setting_preview));
        Intent store = shadow.getNextStartedActivity();
        // Setting the package sends the market link to the Play Store app alone.
        assertEquals("market://details?id=com.magic.camera.selfie.beauty", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        click(settings.findViewById(R.id.setting_share));
        // The started intent is a chooser, and the actual share intent rides inside it as
        // EXTRA_INTENT.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.magic.camera.selfie.beauty"));

        click(settings.findViewById(R.id.setting_about));
        Intent intent = shadow.getNextStartedActivity();
        // The about screen is built from the very intent the row started, so whatever extras it
        // carries reach the screen.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Magic Camera", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_app_version)).getText().toString());
        click(about.findViewById(R.id.about_page_privacy_tv));
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        click(about.findViewById(R.id.setting_back));
        assertTrue(about.isFinishing());
    }

    /**
     * Clicks go through ButterKnife's debouncing listener, which takes clicks again once the main
     * looper has run.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
