/*
 * Shows a server notice in the base dialog. The confirm button opens the notice's url when there
 * is one, then calls the listener's onConfirm. Any cancel path calls the listener's onCancel. The
 * notice is kept so its url can be read when the user confirms.
 */
package com.zalrinex.camera.main.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.notice.api.Notice;

/**
 * Shows a server notice: its title and content, a confirm button that opens the notice's url when
 * it has one, and a cancel button when the notice has two buttons.
 */
public class NoticeDialog extends BaseDialog {

    private Notice notice;
    private NoticeDialogListener listener;

    public NoticeDialog(Activity activity, Notice notice) {
        super(activity);
        this.notice = notice;
        mTvTitle.setText(notice.getTitle());
        mTvContent.setText(notice.getContent());
        mTvConfirm.setText(R.string.ok);
        mTvCancel.setText(R.string.cancel);
        // A notice with one button or fewer hides cancel, but back or an outside touch can still
        // cancel if show allows it.
        mTvCancel.setVisibility(notice.getBtnCount() > 1 ? View.VISIBLE : View.GONE);
    }

    public void setListener(NoticeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (!TextUtils.isEmpty(notice.getUrl())) {
            // Catches a url that no installed app can open, so confirming never crashes the
            // screen.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even when the url could not be opened.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface NoticeDialogListener {
        void onConfirm();

        void onCancel();
    }
}
