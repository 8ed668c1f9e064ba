/*
 * Shows the dialog AndPermission requests before asking again for permissions. It names the
 * permission groups involved and lets the user continue or cancel the request through the
 * RequestExecutor.
 */
package com.zalrinex.camera.permission;

import android.content.Context;

import com.magic.camera.selfie.beauty.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RationaleHandler implements Rationale<List<String>> {
    public RationaleHandler() {
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // The names come deduplicated by group, so three contacts permissions print one contacts
        // label.
        List<String> list = PermissionNameMapper.mapToNames(context, permissions);
        String txt = context.getResources().getString(R.string.permission_ask) + "\n";
        StringBuilder tmp = new StringBuilder();
        int i = 0;
        // Joins with a bare comma and none after the last name: ["Camera", "Storage"] gives
        // "Camera,Storage". An empty list leaves only the question line.
        while (i < list.size()) {
            if (i != list.size() - 1) {
                tmp.append(list.get(i));
                tmp.append(",");
            } else {
                tmp.append(list.get(i));
            }
            i++;
        }
        String message = txt + tmp.toString();

        // The dialog cannot be dismissed with back. If the Context is already gone, it never shows
        // and the executor is neither resumed nor cancelled.
        DialogHelper.showDialog(context,
                context.getResources().getString(R.string.permission_request_dialog_title),
                message,
                context.getResources().getString(R.string.ok),
                context.getResources().getString(R.string.cancel),
                false, new BooleanCallback() {
                    @Override
                    public void accept(boolean value) {
                        // execute lets AndPermission proceed to the system prompt, and cancel ends
                        // the request.
                        if (value) {
                            executor.execute();
                        } else {
                            executor.cancel();
                        }
                    }


                });
    }
}
