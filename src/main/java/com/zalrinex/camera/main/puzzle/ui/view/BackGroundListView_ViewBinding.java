/*
 * Binds BackGroundListView's tab bar, bottom label and pager, and attaches click listeners to the
 * clear and hide buttons. Both listeners forward to onViewClicked, which tells them apart by id.
 * The two button views are kept so unbind can detach their listeners; unbind then clears
 * everything and throws if called a second time.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class BackGroundListView_ViewBinding implements Unbinder {
  private BackGroundListView target;

  private View clearStateView;

  private View hideBottomLayoutView;

  public BackGroundListView_ViewBinding(final BackGroundListView target, View source) {
    this.target = target;

    View view;
    target.mTabBg = Utils.findRequiredViewAsType(source, R.id.tab_sticker, "field 'mTabBg'", TabLayout.class);
    target.mBottomLayoutTv = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_layout_tv, "field 'mBottomLayoutTv'", TextView.class);
    target.mVpBg = Utils.findRequiredViewAsType(source, R.id.vp_sticker, "field 'mVpBg'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tab_sticker_clear_state_iv, "method 'onViewClicked'");
    clearStateView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle_hidde_bottom_layout_iv, "method 'onViewClicked'");
    hideBottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BackGroundListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabBg = null;
    target.mBottomLayoutTv = null;
    target.mVpBg = null;

    // Detaching the listeners drops the buttons' references to the target, so the view can be
    // collected after unbind.
    clearStateView.setOnClickListener(null);
    clearStateView = null;
    hideBottomLayoutView.setOnClickListener(null);
    hideBottomLayoutView = null;
  }
}
