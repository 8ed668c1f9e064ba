/*
 * Binds MainActivity's views. It looks up the ad FrameLayout into target.mFlAd and attaches
 * debouncing click listeners to four buttons, all forwarding to target.onViewClicked. The button
 * Views are kept only so unbind can clear their listeners and drop every reference.
 */
package com.zalrinex.camera.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View settingsButton;
    private View cameraButton;
    private View imageButton;
    private View puzzleButton;

    /**
     * findRequiredView throws if an id is missing from source, so the layout must contain all five
     * ids.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_settting, "method 'onViewClicked'");
        settingsButton = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_camera, "method 'onViewClicked'");
        cameraButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_image, "method 'onViewClicked'");
        imageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_puzzal, "method 'onViewClicked'");
        puzzleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind throws IllegalStateException instead of
        // touching views that were already released; MainActivity.onDestroy calls unbind once.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlAd = null;

        // Removing the listeners stops these views from holding the anonymous classes that point
        // back to the activity.
        settingsButton.setOnClickListener(null);
        settingsButton = null;
        cameraButton.setOnClickListener(null);
        cameraButton = null;
        imageButton.setOnClickListener(null);
        imageButton = null;
        puzzleButton.setOnClickListener(null);
        puzzleButton = null;
    }
}
