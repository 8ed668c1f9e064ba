package com.zalrinex.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo frame laid over the whole collage: the frame picture is this view's background,
 * stretched to its size.
 */
public class StickerFrameView extends View {

    public StickerFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the current frame off.
     */
    public void clear() {
        setBackground(null);
    }
}
