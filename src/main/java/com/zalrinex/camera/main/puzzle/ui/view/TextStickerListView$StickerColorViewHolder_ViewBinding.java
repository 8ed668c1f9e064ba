/*
 * Looks up the puzzle_bg_select_color view inside a color row, checks that it is an ImageView and
 * stores it as the holder's swatch field; unbind later drops that reference.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class TextStickerListView$StickerColorViewHolder_ViewBinding implements Unbinder {
  private TextStickerListView.StickerColorViewHolder target;

  public TextStickerListView$StickerColorViewHolder_ViewBinding(
      TextStickerListView.StickerColorViewHolder target, View source) {
    this.target = target;

    target.ivSticker = Utils.findRequiredViewAsType(source, R.id.puzzle_bg_select_color, "field 'ivSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextStickerListView.StickerColorViewHolder target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling a holder that is
    // already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSticker = null;
  }
}
