/*
 * Implements CameraWrapper.CameraApi on the legacy android.hardware.Camera API: it returns the
 * camera count, opens cameras by index, and copies facing and orientation into a CameraInfoHolder.
 */
package com.zalrinex.camera.util.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraApiImpl implements CameraWrapper.CameraApi {

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    @Override
    public boolean hasCamera(int facing) {
        return findCameraId(facing) != -1;
    }

    @Override
    public void getCameraInfo(int cameraId, CameraWrapper.CameraInfoHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        holder.facing = info.facing;
        holder.orientation = info.orientation;
    }

    /**
     * Scans indices from 0 and returns the first camera whose facing matches, or -1 when none
     * does, which hasCamera turns into false; one CameraInfo is reused for every index.
     */
    private int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
