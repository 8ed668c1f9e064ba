package com.zalrinex.camera.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.magic.camera.selfie.beauty.R;
import com.yanzhenjie.permission.PermissionActivity;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.main.MainActivity;
import com.zalrinex.camera.main.camera.CameraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void aGrantedRequestRunsItsCallback() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> granted = new ArrayList<>();
        PermissionRequest.requestCamera(activity, granted::addAll);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
    }

    /**
     * As a phone does, only activities that the manifest declares start: a denial, then the
     * rationale on the next tap, then the library's page again, where the camera is allowed.
     */
    @Test
    public void cameraAsksOnThePermissionPageAndAfterADenialExplainsWhy() throws Exception {
        TestSupport.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The system's own permission dialog, which the library's page asks; Robolectric names
        // its package.
        ResolveInfo system = new ResolveInfo();
        system.activityInfo = new ActivityInfo();
        system.activityInfo.packageName = "org.robolectric.permissioncontroller";
        system.activityInfo.name = "GrantPermissionsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("android.content.pm.action.REQUEST_PERMISSIONS").setPackage(system.activityInfo.packageName), system);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_camera).performClick();
        answer(shadowOf(main), PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivity());

        // ButterKnife takes clicks again once the main looper has run.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.button_camera).performClick();
        MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        rationale.getActionButton(DialogAction.POSITIVE).performClick();
        answer(shadowOf(main), PackageManager.PERMISSION_GRANTED);
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the permission page that the request started and answers it as the user would.
     */
    private static void answer(ShadowActivity main, int result) {
        Intent intent = main.getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Drops the system dialog that the page started.
        main.getNextStartedActivity();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            // A phone explains a permission that was denied once, on the next request.
            shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        }
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
