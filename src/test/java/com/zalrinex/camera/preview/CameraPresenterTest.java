/*
 * Tests the camera preview service with a shadowed camera that focuses at once and returns a half
 * blue, half green JPEG. Each open reports the facing and ratio to a listener. Opening reports the
 * ratio 1_1. Each ratio switch steps 1_1 to 3_4 to 9_16 and back to 1_1, reopening with the same
 * facing. A camera switch reopens with the other facing and keeps the ratio. On a 300 by 600
 * screen a 1:1 shot comes out 300 by 300 with stickers drawn at their matrix offset, and a 9:16
 * shot comes out 300 by 600.
 */
package com.zalrinex.camera.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.view.OverlayItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The config swaps in the JpegCamera shadow, and native graphics make bitmaps hold and compress
 * real pixels so the colours can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPresenterTest.JpegCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPresenterTest {

    /**
     * Robolectric's camera hands an empty jpeg and never ends a focus pass; this one focuses at
     * once and hands a real picture, blue on its left half and green on its right.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {

        /**
         * Robolectric injects the shadowed Camera here, so the callbacks receive the same object
         * the presenter opened.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // Focus succeeds synchronously, so the picture is taken within the same takePicture
            // call.
            callback.onAutoFocus(true, camera);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GREEN);
            Canvas canvas = new Canvas(picture);
            // The clip limits the fill to columns 0 to 74 of the 150, so the left half turns blue
            // and the right half stays green.
            canvas.clipRect(0, 0, 75, 200);
            canvas.drawColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The JPEG callback runs synchronously, so the listener has the bitmap before
            // takePicture returns.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * Each open adds "back" or "front" followed by the ratio, so the list is the sequence of
     * opens.
     */
    private final List<String> opened = new ArrayList<>();
    private Bitmap taken;

    @Test
    public void openCycleRatioFlashSwitchAndShootWithAStickerOnTop() throws Exception {
        TestSupport.startApp();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        PreviewContract preview = CameraModule.getInstance().getService(PreviewContract.class);
        preview.addListener(new PreviewListener() {
            @Override
            public void onPictureTaken(Bitmap bitmap, boolean isRotate) {
                taken = bitmap;
            }

            @Override
            public void onCameraOpened(Camera camera, int displayOrientation, boolean isFront, String ratio) {
                // A toggleFlash call adds nothing here, which shows that toggling the flash does
                // not reopen the camera.
                opened.add((isFront ? "front " : "back ") + ratio);
            }

            @Override
            public void onCameraReleased() {
            }

            @Override
            public void onFlashChanged(boolean flashOn) {
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 300;
        // Output sizes follow this 300-pixel-wide screen: 1:1 gives 300 by 300, and 9:16 gives 300
        // by 600.
        metrics.heightPixels = 600;
        preview.setDisplayMetrics(metrics);

        preview.openCamera(0);
        preview.switchRatio();
        preview.toggleFlash();
        assertTrue(preview.isFlashOn());
        preview.switchRatio();
        preview.switchRatio();
        preview.switchCamera();
        assertEquals("[back ratio_1_1, back ratio_3_4, back ratio_9_16, back ratio_1_1, front ratio_1_1]",
                opened.toString());
        // The switch moved from the back camera at id 0 to the front camera at id 1.
        assertEquals(1, preview.getCameraId());

        preview.switchCamera();
        OverlayItem sticker = new OverlayItem();
        sticker.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        sticker.bitmap.eraseColor(Color.RED);
        sticker.matrix = new Matrix();
        // The 10 by 10 red sticker covers x 20 to 29 and y 30 to 39 of the output. Pixel (25, 35)
        // falls inside it and pixel (5, 5) falls outside.
        sticker.matrix.setTranslate(20, 30);
        LinkedHashMap<Integer, OverlayItem> overlays = new LinkedHashMap<>();
        overlays.put(1, sticker);
        preview.takePicture(overlays);
        assertEquals(300, taken.getWidth());
        assertEquals(300, taken.getHeight());
        assertEquals(Color.RED, taken.getPixel(25, 35));
        assertFalse(Color.RED == taken.getPixel(5, 5));

        // The front camera's 9:16 shot fills the screen, mirrored left to right.
        preview.switchCamera();
        preview.switchRatio();
        // Starting from 1_1, two switches step to 3_4 and then to 9_16.
        preview.switchRatio();
        preview.takePicture(new LinkedHashMap<>());
        assertEquals(300, taken.getWidth());
        assertEquals(600, taken.getHeight());
        // With the image mirrored, the green right half of the picture lands on the left, so
        // bottom-left pixel (5, 595) is green. The blue left half lands on the right, so top-right
        // pixel (295, 5) is blue.
        assertTrue(Color.green(taken.getPixel(5, 595)) > 200 && Color.blue(taken.getPixel(295, 5)) > 200);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Registering the info with ShadowCamera gives the presenter a back camera at id 0 and a
        // front camera at id 1 to find.
        ShadowCamera.addCameraInfo(id, info);
    }
}
