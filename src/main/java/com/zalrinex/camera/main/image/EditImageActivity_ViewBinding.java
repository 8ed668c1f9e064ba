/*
 * Wires the edit screen's layout into an EditImageActivity. The constructor looks up each required
 * view in the source tree, casts it into the activity's fields and attaches debounced click
 * listeners. Every listener forwards to the activity's single onViewClicked handler. The four
 * clickable views are also kept in this object's own fields, because unbind needs them to detach
 * those listeners after it has cleared the activity's fields. unbind may run only once: the first
 * call drops the target reference, so a second call throws.
 */
package com.zalrinex.camera.main.image;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.view.CropImageView;
import com.zalrinex.camera.view.CustomPaintView;
import com.zalrinex.camera.view.RotateImageView;
import com.zalrinex.camera.view.StickerView;
import com.zalrinex.camera.view.TextStickerView;
import com.zalrinex.camera.view.imagezoom.ImageViewTouch;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this instance and calls unbind when its
 * views go away.
 */
public class EditImageActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards; a repeated unbind is detected by this being null.
     */
    private EditImageActivity target;

    /**
     * Kept only so unbind can remove the back button's listener, since the back button has no
     * activity field of its own.
     */
    private View backView;
    private View lastView;
    private View nextView;
    private View saveView;

    public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name if the id is absent or the view has
        // another type, so a layout change shows up here rather than as a later null dereference.
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
        target.mViewImage = Utils.findRequiredViewAsType(source, R.id.view_image, "field 'mViewImage'", ImageViewTouch.class);
        target.mViewStickerImage = Utils.findRequiredViewAsType(source, R.id.view_sticker_image, "field 'mViewStickerImage'", StickerView.class);
        target.mViewCrop = Utils.findRequiredViewAsType(source, R.id.view_crop, "field 'mViewCrop'", CropImageView.class);
        target.mViewRotate = Utils.findRequiredViewAsType(source, R.id.view_rotate, "field 'mViewRotate'", RotateImageView.class);
        target.mViewStickerText = Utils.findRequiredViewAsType(source, R.id.view_sticker_text, "field 'mViewStickerText'", TextStickerView.class);
        target.mViewPaint = Utils.findRequiredViewAsType(source, R.id.view_paint, "field 'mViewPaint'", CustomPaintView.class);
        target.mFlImageSpace = Utils.findRequiredViewAsType(source, R.id.fl_image_space, "field 'mFlImageSpace'", FrameLayout.class);
        target.mTabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'mTabMenu'", TabLayout.class);
        target.mFlMenu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'mFlMenu'", FrameLayout.class);
        // One lookup serves both the field cast and the listener; the description text names both
        // uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_last, "field 'mIvLast' and method 'onViewClicked'");
        target.mIvLast = Utils.castView(view, R.id.iv_last, "field 'mIvLast'", ImageView.class);
        lastView = view;
        // Debounced listener, so rapid repeated taps do not each reach the handler. iv_last,
        // iv_next, tv_save and iv_back all share onViewClicked, which must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mSavedFl = Utils.findRequiredViewAsType(source, R.id.edit_image_saved_fl, "field 'mSavedFl'", FrameLayout.class);

        // Bound only for its click, not to any activity field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditImageActivity target = this.target;
        // Guards against a second unbind, because the first one nulls the target before clearing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRlToolbar = null;
        target.mViewImage = null;
        target.mViewStickerImage = null;
        target.mViewCrop = null;
        target.mViewRotate = null;
        target.mViewStickerText = null;
        target.mViewPaint = null;
        target.mFlImageSpace = null;
        target.mTabMenu = null;
        target.mFlMenu = null;
        target.mIvLast = null;
        target.mIvNext = null;
        target.mTvSave = null;
        target.mProgress = null;
        target.mSavedFl = null;

        // Listeners are removed because each anonymous listener captures the activity, and leaving
        // them attached would keep it reachable through these views.
        lastView.setOnClickListener(null);
        lastView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
