/*
 * Runtime permission checks. hasPermissions runs before a request, and handleResult sorts the
 * request's outcome into exactly one of three callbacks.
 */
package com.zalrinex.camera.main.puzzle.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks of the collage page.
 */
public class PuzzlePermissionHelper {

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty array counts as granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sorts a permission request's result: all granted, some denied, or some denied with "never
     * ask again" (no rationale may be shown any more).
     */
    public static void handleResult(Activity activity, String[] permissions, int[] grantResults, Callback callback) {
        boolean neverAskAgain = false;
        // An empty result, as after an interrupted request, counts as denied.
        boolean denied = grantResults.length == 0;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // A denial with no rationale to show is treated as "never ask again".
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        // "Never ask again" wins over a plain denial, even if only one permission hit it.
        if (neverAskAgain) {
            callback.onNeverAskAgain();
        } else if (denied) {
            callback.onDenied();
        } else {
            callback.onGranted();
        }
    }

    public interface Callback {
        void onGranted();

        void onDenied();

        void onNeverAskAgain();
    }
}
