/*
 * Builds the prompt shown after a permission is denied and AndPermission reports it as always
 * denied. It lists the permission groups and explains, in a second line of text, that they must be
 * enabled in settings. OK passes control to AndPermission's SettingService.
 */
package com.zalrinex.camera.permission;

import android.content.Context;

import com.magic.camera.selfie.beauty.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public final class SettingsRationaleHandler {
    private Context context;

    /**
     * Package-private, so only classes in this package, such as PermissionRequest, can create it.
     */
    SettingsRationaleHandler(Context context) {
        this.context = context;
    }

    public void showSettingsPrompt(List<String> permissions) {
        if (context == null) {
            return;
        }
        // Fetched before the dialog is built so the button lambda can use it later.
        final SettingService settingsExecutor = AndPermission.permissionSetting(context);
        List<String> list = PermissionNameMapper.mapToNames(context, permissions);
        String txt = context.getResources().getString(R.string.permission_ask) + "\n";
        StringBuilder tmp = new StringBuilder();
        // Joins with a full-width comma, unlike RationaleHandler's ASCII comma: ["Camera",
        // "Storage"] gives "Camera，Storage".
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                tmp.append(list.get(i));
                tmp.append("，");
            } else {
                tmp.append(list.get(i));
            }
        }
        // The settings hint always goes on its own line after the names, even when the name list
        // is empty.
        tmp.append("\n");
        tmp.append(context.getResources().getString(R.string.permission_ask_setting2));
        String message = txt + tmp.toString();

        DialogHelper.showDialog(context, context.getResources().getString(R.string.permission_request_dialog_title), message,
                context.getResources().getString(R.string.setting), context.getResources().getString(R.string.cancel), false, new BooleanCallback() {
                    @Override
                    public void accept(boolean value) {
                        // OK calls the SettingService's execute and Cancel calls its cancel.
                        // Nothing reaches the caller of PermissionRequest either way.
                        if (value) {
                            settingsExecutor.execute();
                        } else {
                            settingsExecutor.cancel();
                        }
                    }
                });

    }
}
