/*
 * Checks that RationaleHandler shows a dialog naming the needed permissions. The write and read
 * storage permissions appear once as "Storage", so three permissions give two names joined by a
 * comma. The positive button runs the request executor.
 */
package com.zalrinex.camera.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTextTest {

    @Test
    public void relatedPermissionsShareOneNameInTheRationale() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> permissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // The flag is kept in a one-element array so the anonymous executor can set it.
        boolean[] executed = {false};
        new RationaleHandler().showRationale(activity, permissions, new RequestExecutor() {
            @Override
            public void execute() {
                executed[0] = true;
            }

            @Override
            public void cancel() {
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("The app needs these permissions:\nStorage,Camera", dialog.getContentView().getText().toString());
        // Clicking the positive button must call execute, which goes on to request the
        // permissions.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(executed[0]);
    }
}
