/*
 * The exit confirmation of the main screen. The exit button hands control to the listener; cancel,
 * back or an outside touch only close the dialog. The exit native ad is tried each time the dialog
 * starts.
 */
package com.zalrinex.camera.main.dialog;

import android.app.Activity;
import android.view.View;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.image.AdUtils;

import ulric.li.ServiceLocator;
import ulric.li.ad.core.AdPlacement;
import ulric.li.ad.core.ConfigService;

/**
 * The exit dialog of the main screen, with the exit native ad when one may be shown.
 */
public class MainAdDialog extends BaseDialog {

    private MainAdDialogListener listener;

    public MainAdDialog(Activity activity) {
        super(activity);
        mTvTitle.setText(R.string.exit);
        mTvContent.setText(activity.getString(R.string.exit_app_content, activity.getString(R.string.app_name)));
        mTvConfirm.setText(R.string.exit);
        mTvCancel.setText(R.string.cancel);
    }

    public void setListener(MainAdDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The placement is looked up again on each start rather than in the constructor, so a
        // config change since creation is used.
        AdPlacement placement = ServiceLocator.getInstance().getService(ConfigService.class)
                .getAdConfig("android_camera_out4_native_main_exit");
        // The container stays as the layout sets it unless the placement may show for the
        // "main_destroy" action and an ad view was put in it.
        if (AdUtils.isAdShowable(placement, "main_destroy") && AdUtils.loadAd(mFlAd, placement, true) != null) {
            mFlAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onConfirm() {
        // The base class has already dismissed the dialog, so the listener can finish the activity
        // at once.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface MainAdDialogListener {
        void onConfirm();
    }
}
