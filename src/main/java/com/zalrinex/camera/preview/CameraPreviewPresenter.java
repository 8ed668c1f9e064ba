/*
 * Drives an android.hardware.Camera for the preview screen. openCamera picks preview and picture
 * sizes for the current aspect ratio and reports the opened camera to listeners. takePicture
 * focuses if needed, then decodes, scales, flips, crops and overlays the captured frame before
 * handing it to listeners. camera, cameraId, ratio/ratioValue and metrics are shared by all these
 * paths. setDisplayMetrics must be called before openCamera, switchRatio or a capture, because
 * each of them reads metrics.
 */
package com.zalrinex.camera.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.BitmapUtils;
import com.zalrinex.camera.image.ListUtils;
import com.zalrinex.camera.util.camera.CameraHelper;
import com.zalrinex.camera.util.camera.CameraWrapper;
import com.zalrinex.camera.view.OverlayItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import ulric.li.core.impl.BaseObservable;

public class CameraPreviewPresenter extends BaseObservable<PreviewListener> implements PreviewContract {

    private Camera camera;
    private DisplayMetrics metrics;
    private int cameraId;
    private boolean flashOn;
    /**
     * ratioValue is height divided by width. The 1:1 mode starts from 4/3, so it shoots a 3:4
     * frame that doTakePicture later crops square.
     */
    private String ratio = "ratio_1_1";
    private float ratioValue = 4f / 3;
    private CameraWrapper cameraWrapper;

    public CameraPreviewPresenter() {
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraWrapper = new CameraWrapper();
    }

    @Override
    public boolean canSwitchCamera() {
        return cameraWrapper.hasBackCamera() && cameraWrapper.hasFrontCamera();
    }

    @Override
    public void takePicture(final LinkedHashMap<Integer, OverlayItem> overlays) {
        // getParameters returns null when camera is null, so this check also covers taking a
        // picture before openCamera.
        Camera.Parameters parameters = getParameters();
        if (camera != null && parameters != null) {
            // Continuous-picture focus already keeps the lens focused, so the shot is taken at
            // once. Any other mode runs one autoFocus first and shoots in its callback whether
            // focusing succeeded or not.
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(parameters.getFocusMode())) {
                doTakePicture(overlays);
            } else {
                camera.autoFocus((success, camera) -> doTakePicture(overlays));
            }
        }
    }

    private void doTakePicture(final LinkedHashMap<Integer, OverlayItem> overlays) {
        try {
            // Only the third (JPEG) callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, camera) -> {
                if (null != data) {
                    Bitmap bitmap = BitmapUtils.decode(data);
                    // Worked example for a 1080x2340 screen: 9:16 scales to 1080x2340, while 3:4
                    // and 1:1 scale to 1080x(1080*4/3) = 1080x1440.
                    if (ratio.equals("ratio_9_16")) {
                        bitmap = BitmapUtils.scale(bitmap, metrics.widthPixels, metrics.heightPixels);
                    } else {
                        bitmap = BitmapUtils.scale(bitmap, metrics.widthPixels, (int) (metrics.widthPixels * ratioValue));
                    }
                    // Any camera other than the back one goes through BitmapUtils.flip. The same
                    // test makes listeners receive true for isFrontCamera.
                    if (cameraId != Camera.CameraInfo.CAMERA_FACING_BACK) {
                        bitmap = BitmapUtils.flip(bitmap, 1);
                    }
                    // The crop runs after scaling, so for 1:1 the square comes from the 1080x1440
                    // frame.
                    if (ratio.equals("ratio_1_1")) {
                        bitmap = BitmapUtils.cropSquare(bitmap);
                    }
                    // Overlays are painted into this same bitmap, and a Canvas needs a mutable
                    // bitmap, so this relies on the BitmapUtils steps above returning one.
                    drawOverlays(bitmap, overlays);
                    for (PreviewListener listener : getListeners()) {
                        listener.onPictureTaken(bitmap, cameraId != Camera.CameraInfo.CAMERA_FACING_BACK);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(CameraModule.getContext(), CameraModule.getContext().getText(R.string.take_picture_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void drawOverlays(Bitmap baseBitmap, final LinkedHashMap<Integer, OverlayItem> overlays) {
        Canvas canvas = new Canvas(baseBitmap);
        // Adds bitmap filtering to every draw, which smooths overlays that their matrix scales or
        // rotates.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);
        // LinkedHashMap iterates in insertion order, so earlier overlays end up underneath later
        // ones.
        Set<Integer> keys = overlays.keySet();
        OverlayItem item;
        for (Integer key : keys) {
            item = overlays.get(key);
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }

    @Override
    public void switchRatio() {
        switch (ratio) {
            case "ratio_1_1":
                ratio = "ratio_3_4";
                ratioValue = (4f / 3);
                break;
            case "ratio_3_4":
                ratio = "ratio_9_16";
                ratioValue = metrics.heightPixels * 1f / metrics.widthPixels;
                break;
            case "ratio_9_16":
                ratio = "ratio_1_1";
                ratioValue = 4f / 3;
                break;
        }
        // The camera is reopened so the new ratioValue selects new preview and picture sizes.
        // openCamera does not set a flash mode, so listeners are sent the flag as it stood before
        // the reopen.
        boolean flashOn = isFlashOn();
        releaseCamera();
        openCamera(cameraId);
        for (PreviewListener listener : getListeners()) {
            listener.onFlashChanged(flashOn);
        }
    }

    @Override
    public String getRatio() {
        return ratio;
    }

    @Override
    public void toggleFlash() {
        // Nothing happens when no camera is open. The flag is flipped before the parameters are
        // applied, so if applying them fails the flag stays flipped and the exception is only
        // logged.
        if (camera != null) {
            flashOn = !flashOn;
            try {
                Camera.Parameters parameters = getParameters();
                if (flashOn) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isFlashOn() {
        return flashOn;
    }

    @Override
    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    @Override
    public void switchCamera() {
        releaseCamera();
        // Steps through ids 0..count-1; with two cameras, 0 -> 1 -> 0. A camera count of zero
        // throws ArithmeticException here.
        cameraId = (cameraId + 1) % cameraWrapper.getCameraCount();
        openCamera(cameraId);

    }

    @Override
    public void setDisplayMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    private void showOpenError() {
        Toast.makeText(CameraModule.getContext(), CameraModule.getContext().getResources().getString(R.string.camera_open_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void openCamera(int cameraId) {
        // An already open camera is reused. The argument is used only to open hardware;
        // orientation and facing below use the cameraId field, so the two should agree.
        if (camera == null) {
            camera = openCameraHardware(cameraId);
        }
        if (null == camera) {
            showOpenError();
            return;
        }
        Camera.Parameters parameters = getParameters();
        if (parameters == null) {
            showOpenError();
            return;
        }
        // On the error returns below, an opened camera stays open and listeners get no
        // onCameraOpened.
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();

        if (ListUtils.isEmpty(supportedPictureSizes) || ListUtils.isEmpty(supportedPreviewSizes)) {
            showOpenError();
            return;
        }
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // CameraHelper chooses sizes that match ratioValue at the screen width, so ratio must be
        // set before this call.
        Camera.Size previewSize = CameraHelper.getInstance().getBestPreviewSize(supportedPreviewSizes, ratioValue, metrics.widthPixels);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraHelper.getInstance().getBestPictureSize(supportedPictureSizes, ratioValue, metrics.widthPixels);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);
        final int displayOrientation = cameraWrapper.getDisplayOrientation(this.cameraId);
        CameraWrapper.CameraInfoHolder holder = new CameraWrapper.CameraInfoHolder();
        // A failure here is only logged, and isFront is then computed from whatever facing value
        // the holder already held.
        try {
            cameraWrapper.getCameraInfo(this.cameraId, holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isFront = holder.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (PreviewListener listener : getListeners()) {
            listener.onCameraOpened(camera, displayOrientation, isFront, ratio);
        }
    }

    @Override
    public void releaseCamera() {
        // Stops the preview and releases the camera, clearing the preview callback first. Nulling
        // the field makes the next openCamera open the hardware again instead of reusing a
        // released object.
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        for (PreviewListener listener : getListeners()) {
            listener.onCameraReleased();
        }
    }

    /**
     * Returns null instead of throwing, both when camera is null (the NullPointerException is
     * caught) and when the driver call fails.
     */
    private Camera.Parameters getParameters() {
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    /**
     * Returns null when opening fails, which openCamera turns into the error toast.
     */
    private Camera openCameraHardware(int cameraId) {
        Camera c = null;
        try {
            c = cameraWrapper.openCamera(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }
}
