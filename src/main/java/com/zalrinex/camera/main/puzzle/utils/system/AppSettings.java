package com.zalrinex.camera.main.puzzle.utils.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings pages.
 */
public class AppSettings {
    /**
     * Request code of the app details page; its result makes the collage page check the
     * permissions again.
     */
    public static final int REQUEST_APP_DETAILS = 14;

    public static void openDetails(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivityForResult(intent, REQUEST_APP_DETAILS);
    }
}
