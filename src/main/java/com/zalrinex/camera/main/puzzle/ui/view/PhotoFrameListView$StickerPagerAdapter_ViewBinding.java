/*
 * Looks up the rv_sticker RecyclerView in a page view and stores it in the adapter's mRvSticker
 * field, and nulls that field on unbind.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class PhotoFrameListView$StickerPagerAdapter_ViewBinding implements Unbinder {
  private PhotoFrameListView.StickerPagerAdapter target;

  public PhotoFrameListView$StickerPagerAdapter_ViewBinding(
      PhotoFrameListView.StickerPagerAdapter target, View source) {
    this.target = target;

    // Each bind overwrites mRvSticker, so the field only ever refers to the most recently bound
    // page.
    target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoFrameListView.StickerPagerAdapter target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSticker = null;
  }
}
