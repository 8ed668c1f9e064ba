package com.zalrinex.camera.view.imagezoom;

/**
 * How ImageViewTouch fits its bitmap into the view before any zoom.
 */
public class ImageDisplayType {

    public enum FitMode {
        /**
         * Scaled up or down to fill the view in one direction, centred, keeping its proportions.
         */
        FIT_TO_SCREEN
    }
}
