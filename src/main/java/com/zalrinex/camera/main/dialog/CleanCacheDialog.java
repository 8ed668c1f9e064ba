/*
 * A confirmation dialog built on the base layout with fixed texts. Confirming deletes the
 * downloaded sticker folder, then notifies the listener so the settings page can update the shown
 * size.
 */
package com.zalrinex.camera.main.dialog;

import android.app.Activity;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.main.StoragePaths;

import java.io.File;

/**
 * Asks before deleting the downloaded stickers, the cache whose size the settings page shows.
 */
public class CleanCacheDialog extends BaseDialog {

    private CleanCacheListener listener;

    public CleanCacheDialog(Activity activity) {
        super(activity);
        mTvTitle.setText(R.string.clean_cache);
        mTvContent.setText(R.string.clean_cache_content);
        mTvConfirm.setText(R.string.ok);
        mTvCancel.setText(R.string.cancel);
    }

    public void setListener(CleanCacheListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        // Runs on the UI thread after the dialog is dismissed. The folder path relies on ROOT_PATH
        // ending with a separator.
        FileUtils.deleteRecursively(new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/"));
        // Called even when nothing was deleted, since deleteRecursively reports no result.
        if (listener != null) {
            listener.onCleaned();
        }
    }

    public interface CleanCacheListener {
        void onCleaned();
    }
}
