/*
 * Builds every app dialog from one shared layout, with no title bar and full width. Subclasses set
 * the texts in their constructors, supply onConfirm and may override onCancel. mFlAd is empty and
 * its visibility is left to subclasses. show(boolean, boolean) sets how the dialog can be
 * cancelled each time it is shown.
 */
package com.zalrinex.camera.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;

/**
 * The app's dialog: title, content, an ad container and confirm and cancel buttons. Confirm
 * dismisses it and calls onConfirm; cancel, back and a touch outside (when allowed) call onCancel.
 */
public abstract class BaseDialog extends Dialog {

    protected Activity activity;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvConfirm;
    protected TextView mTvCancel;
    protected FrameLayout mFlAd;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // Set after the content so the width fills the screen and the height follows the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvTitle = findViewById(R.id.dialog_title);
        mTvContent = findViewById(R.id.dialog_content);
        mTvConfirm = findViewById(R.id.dialog_confirm);
        mTvCancel = findViewById(R.id.dialog_cancel);
        mFlAd = findViewById(R.id.fl_ad);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so confirming never also runs
                // onCancel.
                dismiss();
                onConfirm();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel fires the listener set below, so this button reaches onCancel the same
                // way back and outside touches do.
                cancel();
            }
        });
        setOnCancelListener(dialog -> onCancel());
    }

    protected abstract void onConfirm();

    protected void onCancel() {
    }

    /**
     * Shows the dialog unless its activity is finishing.
     */
    public void show(boolean cancelable, boolean canceledOnTouchOutside) {
        // Showing a dialog over a finishing activity can fail with a window error, so the call is
        // silently skipped.
        if (activity.isFinishing()) {
            return;
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }
}
