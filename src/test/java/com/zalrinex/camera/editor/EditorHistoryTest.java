/*
 * Exercises EditorContract's history: a 40×30 PNG is loaded as the first step, then 20-wide and
 * 10-wide bitmaps are pushed, and the shown step is walked, undone and cleared. Bitmap widths
 * identify which step is shown, both through the listener's onBitmapChanged widths and through
 * getCurrentBitmap.
 */
package com.zalrinex.camera.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.engine.CameraModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorHistoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a blank PNG of the given size to a temporary file, because loadImage takes a path
     * rather than a bitmap.
     */
    private String picture(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void stepsAreRecordedWalkedUndoneAndCleared() throws Exception {
        TestSupport.startApp();
        EditorContract editor = CameraModule.getInstance().getService(EditorContract.class);
        List<Integer> shownWidths = new ArrayList<>();
        editor.addListener(new EditCallbackAdapter() {
            @Override
            public void onBitmapChanged(Bitmap bitmap) {
                shownWidths.add(bitmap.getWidth());
            }
        });
        // The history now holds [40, 20], with 20 shown. Forward is false because the newest step
        // is shown.
        editor.loadImage(picture(40, 30), true);
        editor.setBitmapWithHistory(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888), true);
        assertTrue(editor.canStepBackward());
        assertFalse(editor.canStepForward());

        // Stepping back shows 40, and stepping forward returns to 20; the listener records each
        // change.
        editor.stepBackward();
        assertEquals(40, (int) shownWidths.get(shownWidths.size() - 1));
        assertTrue(editor.canStepForward());
        editor.stepForward();
        assertEquals(20, (int) shownWidths.get(shownWidths.size() - 1));

        // Undo drops the shown step, not the newest one.
        editor.setBitmapWithHistory(Bitmap.createBitmap(10, 30, Bitmap.Config.ARGB_8888), true);
        // With history [40, 20, 10], stepping back shows 20 and undo removes it, leaving [40, 10]
        // with 40 shown; forward then reaches 10.
        editor.stepBackward();
        editor.undo();
        assertFalse(editor.canUndo());
        assertEquals(40, editor.getCurrentBitmap().getWidth());
        editor.stepForward();
        assertEquals(10, editor.getCurrentBitmap().getWidth());

        // After clearHistory both the bitmap and its path are null.
        editor.clearHistory();
        assertNull(editor.getCurrentBitmap());
        assertNull(editor.getCurrentPath());
    }
}
