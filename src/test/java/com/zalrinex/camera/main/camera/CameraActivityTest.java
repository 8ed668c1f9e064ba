/*
 * Tests the camera screen in Robolectric, using the preview tests' JpegCamera shadow by default
 * and, in one test, a shadow whose open always throws. Each test builds the screen through start,
 * which registers two cameras, a GL ES version and the needed permissions before the activity is
 * created. The tests then tap the toolbar, filter, sticker, shutter and album views. They read the
 * results back from CameraModule services, the started intents, and the resource ids of the icons'
 * drawables.
 */
package com.zalrinex.camera.main.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.editor.FilterContract;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.main.image.EditImageActivity;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.ui.EasyPhotosActivity;
import com.zalrinex.camera.preview.CameraPresenterTest;
import com.zalrinex.camera.preview.PreviewContract;
import com.zalrinex.camera.view.OverlayItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPresenterTest.JpegCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /**
     * A phone's set-up: GL ES 2 if asked, a back and a front camera, the permissions granted.
     */
    private CameraActivity start(boolean glEs2) throws Exception {
        TestSupport.startApp();
        Application app = RuntimeEnvironment.getApplication();
        // Camera ids 0 and 1 get facing values 0 and 1, which the platform defines as back and
        // front. This lets the switch test move from id 0 to id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        ConfigurationInfo gl = new ConfigurationInfo();
        // Without GL ES 2 the phone has GL ES 1.1.
        gl.reqGlEsVersion = glEs2 ? 0x20000 : 0x10001;
        // The screen reads this configuration while it is set up. A reqGlEsVersion below the GL ES
        // 2 value sends it down the unsupported path tested below.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Granted before the activity is built, so the screen's setup finds the permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup runs create, start and resume, so the returned screen has finished its whole
        // startup path, including the GL ES check.
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads which drawable resource the ImageView's image was created from, so icons are compared
     * by resource id rather than by pixels.
     */
    private static int icon(CameraActivity camera, int id) {
        return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAndCyclesTheRatioSwitchesTheCameraAndTheFlash() throws Exception {
        CameraActivity camera = start(true);
        int width = camera.getResources().getDisplayMetrics().widthPixels;
        int height = camera.getResources().getDisplayMetrics().heightPixels;
        int toolbar = (int) camera.getResources().getDimension(R.dimen.camera_toolbar_height);
        assertEquals(R.drawable.icon_camera_1_1, icon(camera, R.id.iv_camera_ratio));
        // At the starting 1:1 ratio the preview is a width-tall square, so the bottom bar gets
        // what is left below the toolbar: height minus toolbar minus width.
        assertEquals(height - toolbar - width, camera.mLlBottomBar.getLayoutParams().height);
        assertEquals(1, camera.mLlSurface.getChildCount());

        click(camera.mIvCameraRatio);
        assertEquals(R.drawable.icon_camera_3_4, icon(camera, R.id.iv_camera_ratio));
        // 3:4 makes the preview width * 4 / 3 tall, and the shutter area takes the rest. For
        // example, a 320 x 480 display gives a 426-pixel preview and a 54-pixel shutter area.
        assertEquals(height - (int) (width * 4 / 3.0f), camera.mRlShutterLayout.getLayoutParams().height);
        click(camera.mIvCameraRatio);
        assertEquals(R.drawable.icon_camera_9_16, icon(camera, R.id.iv_camera_ratio));
        // At 9:16 the sticker icon switches to its white drawable. The next ratio tap wraps back
        // to 1:1, so the button cycles through three states.
        assertEquals(R.drawable.icon_sticker_white, icon(camera, R.id.iv_sticker));
        click(camera.mIvCameraRatio);
        assertEquals(R.drawable.icon_camera_1_1, icon(camera, R.id.iv_camera_ratio));

        click(camera.mIvSwitch);
        // The preview service shared through CameraModule now holds camera id 1, the front camera
        // registered in start.
        assertEquals(1, CameraModule.getInstance().getService(PreviewContract.class).getCameraId());
        click(camera.mIvFlashlight);
        assertEquals(R.drawable.icon_light_on_black, icon(camera, R.id.iv_flashlight));
        click(camera.mIvHome);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutGlEs2TheCameraSaysSoAndCloses() throws Exception {
        CameraActivity camera = start(false);
        // Setup alone leads the screen to finish and toast when the GL ES check fails, before any
        // tap happens.
        assertTrue(camera.isFinishing());
        assertEquals(camera.getString(R.string.camera_page_no_support_es_2), ShadowToast.getTextOfLatestToast());
        // A tap before the screen has gone opens the other camera, and the screen says so again.
        click(camera.mIvSwitch);
        assertEquals(camera.getString(R.string.camera_page_no_support_es_2), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.mIvShutter.isClickable());
    }

    /**
     * A camera held by another app: Camera.open throws, as a phone's does.
     */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Replaces Camera.open(int) for tests that list this shadow, so every camera the screen
         * asks for fails as an unavailable device would.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatDoesNotOpenStillTakesAFilterAndARatio() throws Exception {
        // With BusyCamera the screen's camera never opens. This test checks that the filter panel
        // and the ratio button still work without a camera.
        CameraActivity camera = start(true);
        // The filter previews are drawn from this source bitmap, which the splash normally sets in
        // the app.
        CameraModule.getInstance().getService(FilterContract.class)
                .setSourceBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        click(camera.mIvFilter);
        RecyclerView filterList = camera.mFlWindow.findViewById(R.id.rv_filter);
        // The list binds its items asynchronously, so the test waits for a view holder at position
        // 2 before tapping it.
        TestSupport.waitFor(() -> filterList.findViewHolderForAdapterPosition(2) != null);
        click(filterList.findViewHolderForAdapterPosition(2).itemView);
        click(camera.mFlWindow.findViewById(R.id.fl_give_up));
        click(camera.mIvCameraRatio);
        // One ratio tap from the 1:1 start moves to ratio_3_4. The preview service stores it even
        // though no camera opened.
        assertEquals("ratio_3_4", CameraModule.getInstance().getService(PreviewContract.class).getRatio());
    }

    @Test
    public void aFilterAndAStickerArePickedInThePanels() throws Exception {
        CameraActivity camera = start(true);
        CameraModule.getInstance().getService(FilterContract.class)
                .setSourceBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        click(camera.mIvFilter);
        // The filter panel is the first child of mFlWindow. The cast gives access to
        // getCurFilterName.
        FilterListView filters = (FilterListView) camera.mFlWindow.getChildAt(0);
        RecyclerView filterList = filters.findViewById(R.id.rv_filter);
        TestSupport.waitFor(() -> filterList.findViewHolderForAdapterPosition(2) != null);
        click(filterList.findViewHolderForAdapterPosition(2).itemView);
        // Position 2 of the list is the filter named Sketch.
        assertEquals("Sketch", filters.getCurFilterName());
        click(filters.findViewById(R.id.fl_give_up));

        click(camera.mIvSticker);
        RecyclerView stickerList = camera.mFlWindow.findViewById(R.id.rv_sticker);
        TestSupport.waitFor(() -> stickerList.findViewHolderForAdapterPosition(0) != null);
        View sticker = stickerList.findViewHolderForAdapterPosition(0).itemView;
        click(sticker);
        // The tap starts a download of the first sticker. The download badge turning GONE marks it
        // ready and placed on the sticker view.
        TestSupport.waitFor(() -> sticker.findViewById(R.id.csb_sticker_download).getVisibility() == View.GONE);
        // getBank().get(1) is read as the sticker just placed. Its bitmap size and matrix locate
        // it on screen.
        OverlayItem placed = camera.mStickerView.getBank().get(1);
        // The centre of the sticker bitmap in its own coordinates; mapping it through the
        // sticker's matrix gives view coordinates, so the touch lands on the sticker.
        float[] centre = {placed.bitmap.getWidth() / 2f, placed.bitmap.getHeight() / 2f};
        placed.matrix.mapPoints(centre);
        touch(camera.mStickerView, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(camera.mStickerView, MotionEvent.ACTION_MOVE, centre[0] + 20, centre[1] + 10);
        touch(camera.mStickerView, MotionEvent.ACTION_UP, centre[0] + 20, centre[1] + 10);
        // The extra 0, 0 pair is the bitmap's top-left corner. After mapping, it gives the
        // on-screen corner that the last touch taps, which empties the bank.
        float[] moved = {placed.bitmap.getWidth() / 2f, placed.bitmap.getHeight() / 2f, 0, 0};
        placed.matrix.mapPoints(moved);
        // A drag of 20 right and 10 down moves the sticker by the same offset, so its mapped
        // centre ends 20 to the right, within 0.01.
        assertEquals(centre[0] + 20, moved[0], 0.01f);
        touch(camera.mStickerView, MotionEvent.ACTION_DOWN, moved[2], moved[3]);
        assertTrue(camera.mStickerView.getBank().isEmpty());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. Sending the event through
        // dispatchTouchEvent runs the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void theShotWithItsStickerOpensTheEditor() throws Exception {
        CameraActivity camera = start(true);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A 40 x 40 red sticker is added straight to the sticker view, skipping the sticker panel.
        camera.mStickerView.addSticker(red);
        click(camera.mIvShutter);

        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The shutter hands the shot to the editor service, and EditImageActivity is started. The
        // test reads the service's bitmap directly.
        Bitmap shot = CameraModule.getInstance().getService(EditorContract.class).getCurrentBitmap();
        int width = camera.getResources().getDisplayMetrics().widthPixels;
        // At the starting 1:1 ratio the shot is square, so its height equals the screen width.
        assertEquals(width, shot.getHeight());
        // The centre pixel is red from the sticker drawn into the shot, while the corner pixel at
        // (2, 2) is not.
        assertEquals(Color.RED, shot.getPixel(width / 2, width / 2));
        assertTrue(shot.getPixel(2, 2) != Color.RED);

        // Building the editor from the started intent checks that it shows the same red-centred
        // bitmap the service holds.
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class, editor).setup().get();
        ImageView image = edit.findViewById(R.id.view_image);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(width / 2, width / 2));
    }

    @Test
    public void anAlbumPhotoPickedInThePickerOpensTheEditor() throws Exception {
        CameraActivity camera = start(true);
        click(camera.mIvAlbum);
        // The album button starts the picker for a result, so the test takes the intent from the
        // for-result queue and answers it with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());

        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(new PhotoItem("album.jpg", "/sdcard/DCIM/album.jpg"));
        // The result carries PhotoItem entries under the picker's result key. The screen forwards
        // the picked path to the editor as image_source_path.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/album.jpg", editor.getStringExtra("image_source_path"));
    }
}
