package com.zalrinex.camera.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picture stickers over the collage, placed, moved, scaled and deleted as StickerView does.
 */
public class RectStickerView extends StickerView {

    public RectStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the selected sticker's frame and handles; the stickers stay in the collage.
     */
    public void clearStickers() {
        selected = null;
        invalidate();
    }
}
