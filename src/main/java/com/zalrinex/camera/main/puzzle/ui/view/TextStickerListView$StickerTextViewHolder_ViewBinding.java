/*
 * Finds the iv_sticker view of a font row, checks that it is a TextView and stores it as
 * tvSticker, the label that shows sample text in one font; unbind nulls it again.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class TextStickerListView$StickerTextViewHolder_ViewBinding implements Unbinder {
  private TextStickerListView.StickerTextViewHolder target;

  public TextStickerListView$StickerTextViewHolder_ViewBinding(
      TextStickerListView.StickerTextViewHolder target, View source) {
    this.target = target;

    target.tvSticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'tvSticker'", TextView.class);
  }

  @Override
  public void unbind() {
    TextStickerListView.StickerTextViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSticker = null;
  }
}
