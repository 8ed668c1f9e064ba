package com.zalrinex.camera.permission;

import android.app.Activity;
import android.content.Context;

import com.magic.camera.selfie.beauty.R;

public class DialogHelper {

    /**
     * Always shows the negative button and passes false as the cancelable flag; only the caller's
     * cancel flag varies.
     */
    public static void showDialog(Context context, String title, String content,
                                  String positive, String negative, boolean cancel, BooleanCallback callback) {

        showDialogFull(context, title, content, positive, negative, false, false, cancel, callback);

    }

    private static void showDialogFull(Context context, String title, String content,
                                       String positive, String negative, boolean hideNegative, boolean cancelable, boolean cancel, BooleanCallback callback) {

        // A gone activity means no dialog, so the callback is never invoked.
        if (isActivityGone(context)) {
            return;
        }

        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        dialog.title(title);
        dialog.content(content);
        // The callback runs before dismiss, and only from these two button listeners.
        dialog.positiveText(positive).positiveColorRes(R.color.black1).onPositive((dialog1, which) -> {
            if (callback != null) {
                callback.accept(true);
            }
            dialog1.dismiss();
        });

        if (!hideNegative) {
            dialog.negativeText(negative).negativeColorRes(R.color.gray1).onNegative((dialog12, which) -> {
                if (callback != null) {
                    callback.accept(false);
                }
                dialog12.dismiss();
            });
        }
        dialog.cancelable(cancel);
        dialog.canceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Null counts as gone; a context that is not an Activity is never treated as gone.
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
