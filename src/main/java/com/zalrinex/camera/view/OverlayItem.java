package com.zalrinex.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One sticker laid over a picture: its bitmap and the matrix that places it on the picture.
 */
public class OverlayItem {

    public Bitmap bitmap;

    public Matrix matrix;
}
