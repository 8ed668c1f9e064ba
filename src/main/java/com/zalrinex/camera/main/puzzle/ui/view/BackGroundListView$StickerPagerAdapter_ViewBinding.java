/*
 * Points StickerPagerAdapter.mRvSticker at the rv_sticker RecyclerView of one page. Each
 * instantiateItem binds again, so the field always holds the latest page's list.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class BackGroundListView$StickerPagerAdapter_ViewBinding implements Unbinder {
  private BackGroundListView.StickerPagerAdapter target;

  public BackGroundListView$StickerPagerAdapter_ViewBinding(BackGroundListView.StickerPagerAdapter target,
      View source) {
    this.target = target;

    target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BackGroundListView.StickerPagerAdapter target = this.target;
    // Only the first unbind succeeds; after that target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSticker = null;
  }
}
