/*
 * Binds StickerColorViewHolder.ivSticker to the puzzle_bg_select_color ImageView in a row;
 * ButterKnife.bind finds this class by the holder's class name plus "_ViewBinding". A missing or
 * wrongly typed view throws at construction.
 */
package com.zalrinex.camera.main.puzzle.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magic.camera.selfie.beauty.R;

public class BackGroundListView$StickerColorViewHolder_ViewBinding implements Unbinder {
    private BackGroundListView.StickerColorViewHolder target;

    public BackGroundListView$StickerColorViewHolder_ViewBinding(BackGroundListView.StickerColorViewHolder target,
            View source) {
        this.target = target;

        target.ivSticker = Utils.findRequiredViewAsType(source, R.id.puzzle_bg_select_color, "field 'ivSticker'", ImageView.class);
    }

    @Override
    public void unbind() {
        BackGroundListView.StickerColorViewHolder target = this.target;
        // Unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSticker = null;
    }
}
