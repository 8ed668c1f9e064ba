/*
 * Binds a saved-image result screen's views to its activity: the constructor looks up each view by
 * id in the source root, fills the activity's back, home, result-image and ad-container fields,
 * and sends clicks on back, home and three share views to the one onViewClicked handler. The five
 * clickable views are also kept here so that unbind can detach their listeners and drop every
 * reference.
 */
package com.zalrinex.camera.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class SaveImageResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats a null target as the sign that bindings were already
   * cleared.
   */
  private SaveImageResultActivity target;

  private View backView;

  private View goHomeView;

  private View shareInstagramView;

  private View shareMoreView;

  private View shareFacebookView;

  public SaveImageResultActivity_ViewBinding(SaveImageResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description of the field and method it serves, which ButterKnife uses
    // in the error it raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.save_edit_image_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.save_edit_image_back_iv, "field 'mBackIv'", ImageView.class);
    backView = view;
    // A debouncing listener lets a quick burst of taps reach onViewClicked once; the handler tells
    // the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_edit_image_result_go_home_iv, "field 'mGoHomeIv' and method 'onViewClicked'");
    target.mGoHomeIv = Utils.castView(view, R.id.save_edit_image_result_go_home_iv, "field 'mGoHomeIv'", ImageView.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The result image and ad container take no clicks, so they are only looked up and cast.
    target.mResultIv = Utils.findRequiredViewAsType(source, R.id.save_edit_image_result_iv, "field 'mResultIv'", ImageView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share_facebook, "method 'onViewClicked'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_instegram, "method 'onViewClicked'");
    shareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_more, "method 'onViewClicked'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SaveImageResultActivity target = this.target;
    // Because target is cleared just below, a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mGoHomeIv = null;
    target.mResultIv = null;
    target.mFlAd = null;

    // Listeners are removed so the views stop holding handlers that reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareInstagramView.setOnClickListener(null);
    shareInstagramView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
  }
}
