/*
 * Binds StickerImageViewHolder.ivSticker to the iv_sticker ImageView; ButterKnife locates this
 * class from the holder's class name plus "_ViewBinding". Construction throws if the view is
 * missing or not an ImageView.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class BackGroundListView$StickerImageViewHolder_ViewBinding implements Unbinder {
  private BackGroundListView.StickerImageViewHolder target;

  public BackGroundListView$StickerImageViewHolder_ViewBinding(BackGroundListView.StickerImageViewHolder target,
      View source) {
    this.target = target;

    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'ivSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
    BackGroundListView.StickerImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind throw.
    this.target = null;

    target.ivSticker = null;
  }
}
