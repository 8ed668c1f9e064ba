package com.zalrinex.camera.main.image.beauty;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Panel of the beauty mode (5). The editor's menu has no beauty entry, so it is never shown.
 */
public class BeautyView extends FrameLayout {

    public BeautyView(Context context) {
        super(context);
    }
}
