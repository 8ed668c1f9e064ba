/*
 * Attaches an AdjustView to its inflated layout. The three seek bars and the title text are cast
 * into fields, and the restore item and the three mode items become both fields and click targets.
 * The give-up and apply buttons are click targets only. All six listeners forward to
 * onViewClicked, which tells them apart by view id. unbind nulls the fields and detaches the six
 * listeners, and any further call throws.
 */
package com.zalrinex.camera.main.image.adjust;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.image.CommonItemView;

public class AdjustView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private AdjustView target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View brightnessView;
    private View restoreView;
    private View saturationView;
    private View contrastView;
    private View giveUpView;
    private View applyView;

    public AdjustView_ViewBinding(final AdjustView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is missing or the view has
        // another type.
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mSbContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'mSbContrast'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.view_restore, "field 'mViewRestore' and method 'onViewClicked'");
        // castView checks the view found just above against CommonItemView, so the field and the
        // listener share one lookup.
        target.mViewRestore = Utils.castView(view, R.id.view_restore, "field 'mViewRestore'", CommonItemView.class);
        restoreView = view;
        // Debounced, so rapid repeated taps do not each reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_saturation, "field 'mViewSaturation' and method 'onViewClicked'");
        target.mViewSaturation = Utils.castView(view, R.id.view_saturation, "field 'mViewSaturation'", CommonItemView.class);
        saturationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_brightness, "field 'mViewBrightness' and method 'onViewClicked'");
        target.mViewBrightness = Utils.castView(view, R.id.view_brightness, "field 'mViewBrightness'", CommonItemView.class);
        brightnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_contrast, "field 'mViewContrast' and method 'onViewClicked'");
        target.mViewContrast = Utils.castView(view, R.id.view_contrast, "field 'mViewContrast'", CommonItemView.class);
        contrastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);

        // Give-up and apply have no fields; AdjustView reaches them only through the click
        // handler.
        view = Utils.findRequiredView(source, R.id.fl_give_up, "method 'onViewClicked'");
        giveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_apply, "method 'onViewClicked'");
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AdjustView target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSbSaturation = null;
        target.mSbBrightness = null;
        target.mSbContrast = null;
        target.mViewRestore = null;
        target.mViewSaturation = null;
        target.mViewBrightness = null;
        target.mViewContrast = null;
        target.mTvName = null;

        // Removing each listener drops the AdjustView reference that its anonymous class captured.
        restoreView.setOnClickListener(null);
        restoreView = null;
        saturationView.setOnClickListener(null);
        saturationView = null;
        brightnessView.setOnClickListener(null);
        brightnessView = null;
        contrastView.setOnClickListener(null);
        contrastView = null;
        giveUpView.setOnClickListener(null);
        giveUpView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
