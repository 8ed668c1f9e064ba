package com.zalrinex.camera.preview;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface PreviewListener {
    /**
     * isFrontCamera is true for pictures taken with any non-back camera.
     */
    void onPictureTaken(Bitmap bitmap, boolean isFrontCamera);
    void onCameraOpened(Camera camera, int displayOrientation, boolean isFront, String ratio);
    void onCameraReleased();
    void onFlashChanged(boolean flashOn);
}
