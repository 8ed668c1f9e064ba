/*
 * Picks a camera size from a list by sorting it with SizeComparator. Sizes whose width/height
 * ratio is closest to the target come first, and ties on ratio go to the size whose height is
 * closest to the target height. Both getters sort the caller's list in place and return its first
 * element.
 */
package com.zalrinex.camera.util.camera;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    private static CameraHelper instance;


    public class SizeComparator implements Comparator<Camera.Size> {

        //targetRatio 为宽高比， 如：1:1, 4:3, 16:9 等
        float targetRatio;
        float targetHeight;

        public SizeComparator(float targetRatio, int targetHeight) {
            this.targetRatio = targetRatio;
            this.targetHeight = targetHeight;
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSizes(lhs, rhs);
        }

        public int compareSizes(Camera.Size first, Camera.Size second) {
            float ratioA = first.width * 1.0f / first.height;
            float ratioB = second.width * 1.0f / second.height;
            float dRatioA = Math.abs(ratioA - targetRatio);
            float dRatioB = Math.abs(ratioB - targetRatio);

            float diff = dRatioA - dRatioB;

            // Example with target 4/3 and height 720: 1280x720 (ratio 1.78) sorts after 960x720
            // (1.33), and between two 4:3 sizes 960x720 beats 640x480 because its height is off by
            // 0 instead of 240.
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                float dHeightA = Math.abs(first.height - targetHeight);
                float dHeightB = Math.abs(second.height - targetHeight);

                return (int) dHeightA - (int) dHeightB;
            } else {
                return -1;
            }
        }
    }

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
            return instance;
        }
        return instance;
    }

    /**
     * 选取较合适的预览尺寸
     *
     * @param preSizes 要选择的尺寸列表
     * @return 返回一个较合适尺寸
     */
    public Camera.Size getBestPreviewSize(List<Camera.Size> preSizes, float targetRatio, int targetHeight) {
        // The list must be non-empty, or get(0) throws IndexOutOfBoundsException; the caller's
        // list is left in the new order.
        Collections.sort(preSizes, new SizeComparator(targetRatio, targetHeight));
        return preSizes.get(0);
    }

    /**
     * 拍照的尺寸
     */
    public Camera.Size getBestPictureSize(List<Camera.Size> preSizes, float targetRatio, int targetHeight) {
        Collections.sort(preSizes, new SizeComparator(targetRatio, targetHeight));
        return preSizes.get(0);
    }

}
