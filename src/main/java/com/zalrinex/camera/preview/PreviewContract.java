/*
 * Presenter contract for the camera preview: callers register PreviewListener observers, set
 * display metrics, then open, switch, reconfigure and release the camera and request pictures with
 * stacked overlays. Results arrive through listener callbacks.
 */
package com.zalrinex.camera.preview;

import android.util.DisplayMetrics;

import java.util.LinkedHashMap;

import com.zalrinex.camera.view.OverlayItem;

import ulric.li.core.api.BaseComponent;
import ulric.li.core.api.Observable;

public interface PreviewContract extends BaseComponent, Observable<PreviewListener> {

    boolean canSwitchCamera();

    void takePicture(LinkedHashMap<Integer, OverlayItem> overlays);

    void switchRatio();
    String getRatio();

    void toggleFlash();
    boolean isFlashOn();
    void setFlashOn(boolean flashOn);

    void switchCamera();

    void setDisplayMetrics(DisplayMetrics metrics);

    void openCamera(int cameraId);
    void releaseCamera();

    int getCameraId();
}
