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

        com.afollestad.materialdialogs.f.a_2 dialog = new com.afollestad.materialdialogs.f.a_2(context);
        dialog.a(title);
        dialog.b(content);
        // The callback runs before dismiss, and only from these two button listeners.
        dialog.c(positive).a(R.color.black1).a((dialog1, which) -> {
            if (callback != null) {
                callback.accept(true);
            }
            dialog1.dismiss();
        });

        if (!hideNegative) {
            dialog.d(negative).b(R.color.gray1).b((dialog12, which) -> {
                if (callback != null) {
                    callback.accept(false);
                }
                dialog12.dismiss();
            });
        }
        dialog.a(cancel);
        dialog.b(cancelable);
        dialog.c();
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
