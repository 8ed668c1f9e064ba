/*
 * Asks for Android runtime permissions through AndPermission, one PermissionRequest per call. The
 * request shows RationaleHandler's dialog when the library asks for a rationale. Granted
 * permissions are passed to the caller's callback. Denied ones may lead to the settings prompt
 * from SettingsRationaleHandler. The static helpers wrap the common camera and storage requests.
 */
package com.zalrinex.camera.permission;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionRequest {
    private Context context;
    private Rationale handler;
    private SettingsRationaleHandler settingsHandler;

    /**
     * Both handlers are built here, so the settings handler shares this request's Context.
     */
    private PermissionRequest(Context context) {
        this.context = context;
        this.handler = new RationaleHandler();
        settingsHandler = new SettingsRationaleHandler(context);
    }

    /**
     * A new instance per call means no state carries over between requests.
     */
    public static PermissionRequest from(Context context) {
        return new PermissionRequest(context);
    }

    public void request(String[] permissions, final PermissionResultCallback callback) {
        // These fields are set in the constructor, so in practice only a null Context stops the
        // request here.
        if (context == null || handler == null || settingsHandler == null) {
            return;
        }
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale(handler)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    // Receives the list AndPermission reports as granted. A denial never reaches
                    // the callback, so callers hear only about success.
                    @Override
                    public void onAction(List<String> data) {
                        if (callback != null) {
                            callback.accept(data);
                        }
                    }

                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> datas) {
                        // The settings prompt appears only when hasAlwaysDeniedPermission returns
                        // true; otherwise nothing happens here.
                        if (AndPermission.hasAlwaysDeniedPermission(context, datas)) {
                            settingsHandler.showSettingsPrompt(datas);
                        }
                    }
                }).start();
    }


    public static void requestCamera(Context context, PermissionResultCallback callback) {
        from(context).request(new String[] {
                Manifest.permission.CAMERA
        }, callback);

    }

    /**
     * Asks for both storage permissions together, which the name mapper shows as a single storage
     * label.
     */
    public static void requestStorage(Context context, PermissionResultCallback callback) {
        from(context).request(new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, callback);
    }

    public interface PermissionResultCallback {
        void accept(List<String> data);
    }


}
