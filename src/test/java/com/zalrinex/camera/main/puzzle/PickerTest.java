/*
 * Drives the collage photo picker from the main screen. The main screen's button starts the picker
 * for a result, and the picker's grid lists images written to external storage. Tapping two rows
 * and then done returns both as PhotoItem objects and as paths. Fed back to the main screen, that
 * result starts the collage screen. The second test checks that backing out of the picker returns
 * a cancel with no data, after which the main screen starts nothing.
 */
package com.zalrinex.camera.main.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.main.MainActivity;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.ui.EasyPhotosActivity;
import com.zalrinex.camera.main.puzzle.ui.PuzzleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Writes a photo of one colour into the device's storage.
     */
    static File photo(String name, int color) throws Exception {
        // Each fixture lands in the DCIM folder of external storage, and mkdirs creates that
        // folder on the first call.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        // A 40 by 30 bitmap filled with one colour gives each fixture real, decodable image bytes.
        // PNG ignores the quality of 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Try-with-resources closes the stream, so the file is complete before the picker reads
        // storage.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so its effects are visible to the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    private MainActivity startMain() throws Exception {
        // The permissions are granted before setup, so the next activity started from the main
        // screen is the picker and not a permission page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void twoPhotosPickedFromStorageComeBackAndOpenTheCollage() throws Exception {
        TestSupport.startApp();
        File red = photo("red.png", 0xffff0000);
        // This file holds PNG bytes under a .txt name, and the grid is expected to leave it out.
        // That makes the count 2 with red.png and blue.jpg.
        photo("notes.txt", 0);
        File blue = photo("blue.jpg", 0xff0000ff);
        MainActivity main = startMain();
        click(main.findViewById(R.id.button_puzzal));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // The grid fills asynchronously, and once position 1 has a bound holder both photos are on
        // screen.
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo));
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_photo));
        click(picker.findViewById(R.id.tv_done));

        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Intent result = shadowPicker.getResultIntent();
        ArrayList<PhotoItem> photos = result.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        ArrayList<String> paths = result.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
        assertEquals(2, photos.size());
        // The two extras are parallel lists, so index i of the paths must be the path of the
        // PhotoItem at index i.
        assertEquals(photos.get(0).path, paths.get(0));
        assertEquals(photos.get(1).path, paths.get(1));
        assertTrue(paths.contains(red.getAbsolutePath()) && paths.contains(blue.getAbsolutePath()));

        // Handing the picker's result to the main screen as its activity result is what makes it
        // start the collage screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        Intent collage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PuzzleActivity.class.getName(), collage.getComponent().getClassName());
    }

    @Test
    public void leavingThePickerWithoutAChoiceReturnsNothing() throws Exception {
        TestSupport.startApp();
        photo("red.png", 0xffff0000);
        MainActivity main = startMain();
        click(main.findViewById(R.id.button_image));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Clearing the started activities here means the null check at the end sees only what the
        // main screen starts after the cancel.
        shadowOf(main).clearNextStartedActivities();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, pick).setup().get();
        picker.onBackPressed();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
