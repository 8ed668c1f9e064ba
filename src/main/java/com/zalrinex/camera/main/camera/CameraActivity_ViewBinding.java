/*
 * Connects CameraActivity's fields to the views in its layout and sends clicks on eight of those
 * views to onViewClicked. The constructor looks up each of the fourteen views by id and checks its
 * type before writing the field, so a missing or mistyped view fails at bind time instead of
 * later. The View references of the clickable views are kept separately so unbind can detach their
 * listeners. unbind nulls every field and listener and can run only once.
 */
package com.zalrinex.camera.main.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.view.StickerView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind call is detected.
   */
  private CameraActivity target;

  /**
   * These eight references exist only so unbind can remove the click listeners it attached.
   */
  private View viewCameraRatio;

  private View viewSwitch;

  private View viewFilter;

  private View viewHome;

  private View viewFlashlight;

  private View viewSticker;

  private View viewShutter;

  private View viewAlbum;

  /**
   * Called through ButterKnife.bind in onCreate, after setContentView, so every id must already be
   * in the inflated layout.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error when the id is missing or the view has the wrong
    // type.
    target.mLlSurface = Utils.findRequiredViewAsType(source, R.id.ll_surface, "field 'mLlSurface'", LinearLayout.class);
    target.mRlTittleBar = Utils.findRequiredViewAsType(source, R.id.rl_tittle_bar, "field 'mRlTittleBar'", RelativeLayout.class);
    // The view is found first and cast afterwards, because the same View is both stored in the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_camera_ratio, "field 'mIvCameraRatio' and method 'onViewClicked'");
    target.mIvCameraRatio = Utils.castView(view, R.id.iv_camera_ratio, "field 'mIvCameraRatio'", ImageView.class);
    viewCameraRatio = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
    target.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mRlShutterLayout = Utils.findRequiredViewAsType(source, R.id.rl_shutter_layout, "field 'mRlShutterLayout'", RelativeLayout.class);
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.view_sticker_image, "field 'mStickerView'", StickerView.class);
    target.mFlWindow = Utils.findRequiredViewAsType(source, R.id.fl_window, "field 'mFlWindow'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onViewClicked'");
    target.mIvHome = Utils.castView(view, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'mIvFlashlight' and method 'onViewClicked'");
    target.mIvFlashlight = Utils.castView(view, R.id.iv_flashlight, "field 'mIvFlashlight'", ImageView.class);
    viewFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sticker, "field 'mIvSticker' and method 'onViewClicked'");
    target.mIvSticker = Utils.castView(view, R.id.iv_sticker, "field 'mIvSticker'", ImageView.class);
    viewSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shutter, "field 'mIvShutter' and method 'onViewClicked'");
    target.mIvShutter = Utils.castView(view, R.id.iv_shutter, "field 'mIvShutter'", ImageView.class);
    viewShutter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'mIvAlbum' and method 'onViewClicked'");
    target.mIvAlbum = Utils.castView(view, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of failing silently on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding; any later use of
    // them fails with a null reference.
    target.mLlSurface = null;
    target.mRlTittleBar = null;
    target.mIvCameraRatio = null;
    target.mIvSwitch = null;
    target.mIvFilter = null;
    target.mLlBottomBar = null;
    target.mRlShutterLayout = null;
    target.mStickerView = null;
    target.mFlWindow = null;
    target.mIvHome = null;
    target.mIvFlashlight = null;
    target.mIvSticker = null;
    target.mIvShutter = null;
    target.mIvAlbum = null;

    // Removing the listeners breaks the link from each view back to the activity through
    // onViewClicked.
    viewCameraRatio.setOnClickListener(null);
    viewCameraRatio = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewFlashlight.setOnClickListener(null);
    viewFlashlight = null;
    viewSticker.setOnClickListener(null);
    viewSticker = null;
    viewShutter.setOnClickListener(null);
    viewShutter = null;
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
  }
}
