/*
 * Connects TextStickerListView to its inflated layout. Six fields receive their views, each
 * checked for type, and five views get click listeners that all forward to onViewClicked. Three of
 * those five are also fields; the clear and hide views are kept only here so unbind can detach
 * them. unbind nulls the fields, removes every listener and drops its own references, and it may
 * run only once.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class TextStickerListView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second call is rejected when this is null.
   */
  private TextStickerListView target;

  private View clearStateView;

  private View hideBottomView;

  private View copyView;

  private View showBottomView;

  private View imeView;

  public TextStickerListView_ViewBinding(final TextStickerListView target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so each result must be saved in its own field
    // before the next lookup replaces it.
    View view;
    target.mTabSticker = Utils.findRequiredViewAsType(source, R.id.tab_sticker, "field 'mTabSticker'", TabLayout.class);
    target.mBottomLayoutTv = Utils.findRequiredViewAsType(source, R.id.puzzle_bottom_layout_tv, "field 'mBottomLayoutTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_sticker_copy_iv, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = Utils.castView(view, R.id.tab_sticker_copy_iv, "field 'mTvCopy'", ImageView.class);
    copyView = view;
    // ButterKnife's DebouncingOnClickListener filters out quick repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle_show_bottom_layout_iv, "field 'mBottomSaveIv' and method 'onViewClicked'");
    target.mBottomSaveIv = Utils.castView(view, R.id.puzzle_show_bottom_layout_iv, "field 'mBottomSaveIv'", ImageView.class);
    showBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_sticker_ime_iv, "field 'mBottomImeIv' and method 'onViewClicked'");
    target.mBottomImeIv = Utils.castView(view, R.id.tab_sticker_ime_iv, "field 'mBottomImeIv'", ImageView.class);
    imeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVpSticker = Utils.findRequiredViewAsType(source, R.id.vp_sticker, "field 'mVpSticker'", ViewPager.class);
    // The clear-state view has no field on the target and only its click is bound, so this
    // reference is the only way to detach it later.
    view = Utils.findRequiredView(source, R.id.tab_sticker_clear_state_iv, "method 'onViewClicked'");
    clearStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle_hidde_bottom_layout_iv, "method 'onViewClicked'");
    hideBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TextStickerListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSticker = null;
    target.mBottomLayoutTv = null;
    target.mTvCopy = null;
    target.mBottomSaveIv = null;
    target.mBottomImeIv = null;
    target.mVpSticker = null;

    // Each listener holds target through its onViewClicked call, so detaching them stops the views
    // from keeping the panel reachable.
    copyView.setOnClickListener(null);
    copyView = null;
    showBottomView.setOnClickListener(null);
    showBottomView = null;
    imeView.setOnClickListener(null);
    imeView = null;
    clearStateView.setOnClickListener(null);
    clearStateView = null;
    hideBottomView.setOnClickListener(null);
    hideBottomView = null;
  }
}
