/*
 * Binds PhotoFrameListView's text, tab and pager fields by id, and sends clicks from the clear and
 * hide buttons to onViewClicked. It keeps references to those two buttons so unbind can remove
 * their listeners. unbind nulls the target first, so calling it twice throws.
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

public class PhotoFrameListView_ViewBinding implements Unbinder {
  private PhotoFrameListView target;

  private View clearStateView;

  private View hideBottomLayoutView;

  public PhotoFrameListView_ViewBinding(final PhotoFrameListView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, so the inflated
    // layout must contain all three views.
    target.mBottomLayoutTv = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_layout_tv, "field 'mBottomLayoutTv'", TextView.class);
    target.mTabFrame = Utils.findRequiredViewAsType(source, R.id.tab_sticker, "field 'mTabFrame'", TabLayout.class);
    target.mVpFrame = Utils.findRequiredViewAsType(source, R.id.vp_sticker, "field 'mVpFrame'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tab_sticker_clear_state_iv, "method 'onViewClicked'");
    clearStateView = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle_hidde_bottom_layout_iv, "method 'onViewClicked'");
    hideBottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoFrameListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLayoutTv = null;
    target.mTabFrame = null;
    target.mVpFrame = null;

    // The listeners are removed because they capture target, and the button views may outlive this
    // binding.
    clearStateView.setOnClickListener(null);
    clearStateView = null;
    hideBottomLayoutView.setOnClickListener(null);
    hideBottomLayoutView = null;
  }
}
