/*
 * Looks up the iv_sticker ImageView in a sticker item view and stores it in the holder's ivSticker
 * field. unbind clears that field again.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class PhotoFrameListView$StickerImageViewHolder_ViewBinding implements Unbinder {
  private PhotoFrameListView.StickerImageViewHolder target;

  public PhotoFrameListView$StickerImageViewHolder_ViewBinding(
      PhotoFrameListView.StickerImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, so a
    // layout without iv_sticker fails as soon as the holder is built.
    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'ivSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoFrameListView.StickerImageViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSticker = null;
  }
}
