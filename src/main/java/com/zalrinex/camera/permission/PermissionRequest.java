package com.zalrinex.camera.permission;

import android.Manifest;
import android.content.Context;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.d_2;

import java.util.List;

public class PermissionRequest {
    private Context context;
    private d_2 handler;
    private SettingsRationaleHandler settingsHandler;

    private PermissionRequest(Context context) {
        this.context = context;
        this.handler = new RationaleHandler();
        settingsHandler = new SettingsRationaleHandler(context);
    }

    public static PermissionRequest from(Context context) {
        return new PermissionRequest(context);
    }

    /**
     * Callback only receives the list from the first listener and is never called from the second
     * one.
     */
    public void request(String[] manifest, final PermissionResultCallback callback) {
        // handler and settingsHandler are always set by the constructor, so in practice only a
        // null context returns early.
        if (context == null || handler == null || settingsHandler == null) {
            return;
        }
        // The request must be built from a non-null context, which the check above guarantees.
        b_2.a(context)
                .a()
                .a(manifest)
                .a(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> data) {
                        if (callback != null) {
                            callback.accept(data);
                        }
                    }

                })
                .b(new com.yanzhenjie.permission.a_2<List<String>>() {
                    @Override
                    public void a(List<String> datas) {
                        // The settings prompt appears only when b_2.a(context, datas) returns
                        // true; otherwise nothing happens here.
                        if (b_2.a(context, datas)) {
                            settingsHandler.showSettingsPrompt(datas);
                        }
                    }
                }).B_();
    }


    public static void requestCamera(Context context, PermissionResultCallback callback) {
        from(context).request(new String[] {
                Manifest.permission.CAMERA
        }, callback);

    }

    /**
     * Both storage permissions map to one display name, so the rationale text lists storage once.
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
