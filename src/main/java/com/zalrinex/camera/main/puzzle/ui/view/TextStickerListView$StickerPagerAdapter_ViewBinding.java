/*
 * Finds the rv_sticker view in a newly inflated pager page and stores it as the adapter's
 * mRvSticker; each page rebinds this field, so it holds the latest page's list until unbind clears
 * it.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class TextStickerListView$StickerPagerAdapter_ViewBinding implements Unbinder {
  private TextStickerListView.StickerPagerAdapter target;

  public TextStickerListView$StickerPagerAdapter_ViewBinding(
      TextStickerListView.StickerPagerAdapter target, View source) {
    this.target = target;

    target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextStickerListView.StickerPagerAdapter target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSticker = null;
  }
}
