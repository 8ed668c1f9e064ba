/*
 * Thin layer over a CameraApi, always CameraImpl-backed via the constructor, that adds front and
 * back camera checks and a display-orientation lookup; CameraInfoHolder carries facing and
 * orientation out of getCameraInfo.
 */
package com.zalrinex.camera.util.camera;

import android.hardware.Camera;

public class CameraWrapper {
    public static class CameraInfoHolder {
        public int facing = 0;
        public int orientation = 0;
    }

    private final CameraApi api;

    public CameraWrapper() {
        this.api = new CameraApiImpl();
    }

    public int getCameraCount() {
        return api.getCameraCount();
    }

    public Camera openCamera(int id) {
        return api.openCamera(id);
    }

    public boolean hasFrontCamera() {
        return api.hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return api.hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void getCameraInfo(int cameraId, CameraInfoHolder holder) {
        api.getCameraInfo(cameraId, holder);
    }

    public interface CameraApi {
        int getCameraCount();

        Camera openCamera(int id);

        boolean hasCamera(int facing);

        void getCameraInfo(int cameraId, CameraInfoHolder holder);
    }

    /**
     * Returns the camera's reported sensor orientation reduced into 0..359 degrees for either
     * facing; a back camera reporting 90 gives 90.
     */
    public int getDisplayOrientation(int cameraId) {
        CameraInfoHolder info = new CameraInfoHolder();
        getCameraInfo(cameraId, info);

        int degree = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degree = (info.orientation + degree) % 360;
        } else {
            degree = (info.orientation + degree + 360) % 360;
        }
        return degree;
    }
}
