/*
 * Builds and shows confirmation dialogs, each sending its answer to a BooleanCallback. Before
 * building anything, it checks whether the Context is still usable. showDialog is the public entry
 * and forwards to showDialogFull with fixed values for the negative-button and outside-touch
 * flags.
 */
package com.zalrinex.camera.permission;

import android.app.Activity;
import android.content.Context;

import com.magic.camera.selfie.beauty.R;

public class DialogHelper {

    /**
     * Always shows the negative button and passes false as the canceledOnTouchOutside flag; only the
     * caller's cancelable flag varies.
     */
    public static void showDialog(Context context, String title, String content,
                                  String positive, String negative, boolean cancelable, BooleanCallback callback) {

        showDialogFull(context, title, content, positive, negative, false, false, cancelable, callback);

    }

    private static void showDialogFull(Context context, String title, String content,
                                       String positive, String negative, boolean hideNegative, boolean canceledOnTouchOutside, boolean cancelable, BooleanCallback callback) {

        // A null Context, or an Activity that is finishing or destroyed, returns early, so the
        // dialog never shows and the callback is never called.
        if (isActivityGone(context)) {
            return;
        }

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(content);
        // Each button reports its answer before dismissing, and a null callback just dismisses.
        builder.positiveText(positive).positiveColorRes(R.color.black1).onPositive((dialog, which) -> {
            if (callback != null) {
                callback.accept(true);
            }
            dialog.dismiss();
        });

        // When hideNegative is true, no negative button exists, so the only answer the callback
        // can receive is true.
        if (!hideNegative) {
            builder.negativeText(negative).negativeColorRes(R.color.gray1).onNegative((dialog, which) -> {
                if (callback != null) {
                    callback.accept(false);
                }
                dialog.dismiss();
            });
        }
        builder.cancelable(cancelable);
        builder.canceledOnTouchOutside(canceledOnTouchOutside);
        builder.show();
    }

    /**
     * Contexts that are not Activities are never reported as gone, since only Activities have a
     * lifecycle to check here.
     */
    public static boolean isActivityGone(Context context) {
        if (context == null) {
            return true;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }


}
