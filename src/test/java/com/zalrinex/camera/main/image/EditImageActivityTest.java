/*
 * Tests the picture editor screen under Robolectric. Most tests start through open, which writes a
 * 200 x 100 PNG (blue on the left half, red on the right) and launches the editor with that source
 * and a fresh output file. open also keeps the EditorContract service, which holds the current
 * bitmap and the undo history. Each menu tab shows its panel in fl_menu. The tests tap the panel's
 * controls, then apply or give up, and check the current bitmap's size and pixels, the undo and
 * redo buttons, and the toolbar. save taps Save and waits for the result page's intent.
 */
package com.zalrinex.camera.main.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.editor.EditorContract;
import com.zalrinex.camera.editor.FilterContract;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.main.SaveImageResultActivity;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.view.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    /**
     * The editor service from CameraModule, set by open. Tests read the current bitmap and the
     * undo state from it.
     */
    private EditorContract editor;

    /**
     * Opens the editor on a picked 200 x 100 picture, blue on its left half and red on its right.
     */
    private EditImageActivity open() throws Exception {
        TestSupport.startApp();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas canvas = new Canvas(picture);
        // Clipping to the left 100 columns makes drawColor paint only that half blue, leaving the
        // right half red.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.BLUE);
        File file = new File(StoragePaths.ROOT_PATH + "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain activity launches the editor the way a picker would. The intent it started is
        // then used to build the real editor.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.launchWithPaths(picker, file.getPath(), FileUtils.newImageFile().getPath());
        Intent intent = shadowOf(picker).getNextStartedActivity();
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        editor = CameraModule.getInstance().getService(EditorContract.class);
        return activity;
    }

    /**
     * Taps the menu tab and returns the panel it shows.
     */
    private static View panel(EditImageActivity activity, int tab) {
        // Tabs use custom views, so the click goes to the tab's custom view. The tab's panel is
        // then the first child of fl_menu.
        click(((TabLayout) activity.findViewById(R.id.tab_menu)).getTabAt(tab).getCustomView());
        return ((ViewGroup) activity.findViewById(R.id.fl_menu)).getChildAt(0);
    }

    /**
     * Taps Save and returns the result page that the saved picture opens.
     */
    private static Intent save(EditImageActivity activity) {
        click(activity.findViewById(R.id.tv_save));
        // Saving completes asynchronously. Each poll advances the main looper by one second so
        // posted and delayed work runs, until the result page's intent is queued.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropsToASquare() throws Exception {
        EditImageActivity activity = open();
        View cut = panel(activity, 0);
        // Child 1 of the ratio row gives a square crop. The 200 x 100 picture becomes 100 x 100,
        // keeping the middle columns 50 to 149. So x = 10 maps to original column 60 (blue) and x
        // = 90 maps to column 140 (red).
        click(((ViewGroup) cut.findViewById(R.id.ll_ratio)).getChildAt(1));
        click(cut.findViewById(R.id.fl_apply));
        Bitmap bitmap = editor.getCurrentBitmap();
        assertEquals(100, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Color.BLUE, bitmap.getPixel(10, 50));
        assertEquals(Color.RED, bitmap.getPixel(90, 50));
    }

    @Test
    public void rotatesAQuarterTurnRight() throws Exception {
        EditImageActivity activity = open();
        View rotate = panel(activity, 1);
        click(rotate.findViewById(R.id.tv_rotate_right));
        click(rotate.findViewById(R.id.fl_apply));
        Bitmap bitmap = editor.getCurrentBitmap();
        // A quarter turn right swaps the sides to 100 x 200, and the blue left half becomes the
        // top. So (50, 10) is blue and (50, 190) is red.
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertEquals(Color.BLUE, bitmap.getPixel(50, 10));
        assertEquals(Color.RED, bitmap.getPixel(50, 190));
        // Applying the panel brings the toolbar back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toolbar).getVisibility());
    }

    @Test
    public void undoesAndRedoesAStep() throws Exception {
        EditImageActivity activity = open();
        View rotate = panel(activity, 1);
        click(rotate.findViewById(R.id.tv_rotate_left));
        click(rotate.findViewById(R.id.fl_apply));
        // Undo returns to the 200-wide original. Redo then restores the 100-wide rotated step.
        click(activity.findViewById(R.id.iv_last));
        assertEquals(200, editor.getCurrentBitmap().getWidth());
        assertTrue(activity.findViewById(R.id.iv_next).isEnabled());
        click(activity.findViewById(R.id.iv_next));
        assertEquals(100, editor.getCurrentBitmap().getWidth());
    }

    @Test
    public void aNewStepAfterAnUndoDropsTheUndoneStep() throws Exception {
        EditImageActivity activity = open();
        View cut = panel(activity, 0);
        click(((ViewGroup) cut.findViewById(R.id.ll_ratio)).getChildAt(1));
        click(cut.findViewById(R.id.fl_apply));
        cut = panel(activity, 0);
        // Child 5 applies a second crop to the square. The undo below steps back to the square,
        // and the flip that follows becomes the newest step.
        click(((ViewGroup) cut.findViewById(R.id.ll_ratio)).getChildAt(5));
        click(cut.findViewById(R.id.fl_apply));
        click(activity.findViewById(R.id.iv_last));
        View rotate = panel(activity, 1);
        click(rotate.findViewById(R.id.tv_flip_horizontal));
        click(rotate.findViewById(R.id.fl_apply));
        // A new step after an undo clears the redo side, so iv_next is disabled.
        assertFalse(activity.findViewById(R.id.iv_next).isEnabled());

        click(activity.findViewById(R.id.iv_last));
        // Undoing the flip lands on the square crop, not on the dropped second crop.
        Bitmap bitmap = editor.getCurrentBitmap();
        assertEquals(100, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        // Unflipped: blue on the left, as cached (a step's file may shift a colour by one).
        assertEquals(255, Color.blue(bitmap.getPixel(10, 50)), 2);
    }

    @Test
    public void aFilterCancelledOrAppliedGivesBackTheTabBarAndTheFilteredPictureSaves() throws Exception {
        EditImageActivity activity = open();
        // Storage permissions are granted because this test ends with a save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The splash gives the filter previews their picture.
        CameraModule.getInstance().getService(FilterContract.class)
                .setSourceBitmap(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        View filters = panel(activity, 2);
        RecyclerView list = filters.findViewById(R.id.rv_filter);
        // Position 1 of the filter list is tapped once its view holder is bound.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(filters.findViewById(R.id.fl_give_up));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toolbar).getVisibility());
        // Giving up an unapplied filter leaves no undo step behind.
        assertFalse(editor.canUndo());

        // The returned panel is ignored, and the earlier list and filters views are clicked again.
        // This works because the tab shows the same panel views each time.
        panel(activity, 2);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        click(filters.findViewById(R.id.fl_apply));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_toolbar).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_last).isEnabled());
        // Cancelling the panel after an apply leaves the applied picture alone.
        Bitmap applied = editor.getCurrentBitmap();
        panel(activity, 2);
        click(filters.findViewById(R.id.fl_give_up));
        assertFalse(applied.isRecycled());
        Intent result = save(activity);
        // The saved file's path comes back in img_path. A non-zero length shows the filtered
        // picture was written.
        assertTrue(new File(result.getStringExtra("img_path")).length() > 0);
    }

    @Test
    public void appliesALowerBrightness() throws Exception {
        EditImageActivity activity = open();
        View adjust = panel(activity, 3);
        click(adjust.findViewById(R.id.view_brightness));
        ((SeekBar) adjust.findViewById(R.id.sb_brightness)).setProgress(45);
        click(adjust.findViewById(R.id.fl_apply));
        int pixel = editor.getCurrentBitmap().getPixel(150, 50);
        assertEquals(210, Color.red(pixel), 1);
        assertEquals(0, Color.green(pixel) + Color.blue(pixel));
        assertTrue(editor.canUndo());
    }

    @Test
    public void eachAdjustmentDrawsFromItsSourceAndWorksBackFromTheBackground() throws Exception {
        EditImageActivity activity = open();
        View adjust = panel(activity, 3);
        SeekBar brightness = adjust.findViewById(R.id.sb_brightness);
        click(adjust.findViewById(R.id.view_brightness));
        brightness.setProgress(100);
        // The selected mode tapped again builds on that result once; later moves redraw from it.
        click(adjust.findViewById(R.id.view_brightness));
        brightness.setProgress(110);
        brightness.setProgress(100);
        click(adjust.findViewById(R.id.fl_apply));
        // Returning to 100 after 110 shows that later moves redraw from the rebuilt source instead
        // of stacking. The green channel of the red half ends at 20.
        assertEquals(20, Color.green(editor.getCurrentBitmap().getPixel(150, 50)));

        // Back from the background with an unapplied move, the sliders still work.
        panel(activity, 3);
        click(adjust.findViewById(R.id.view_brightness));
        brightness.setProgress(110);
        // GONE then VISIBLE on the decor view makes the screen pass through the background and
        // back while the 110 move is still unapplied.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        click(adjust.findViewById(R.id.view_brightness));
        brightness.setProgress(130);
        click(adjust.findViewById(R.id.fl_apply));
        // Green goes from the applied 20 to 60. This shows the move to 130 was drawn on the
        // applied picture, not on top of the unapplied 110 preview.
        assertEquals(60, Color.green(editor.getCurrentBitmap().getPixel(150, 50)));
    }

    @Test
    public void givingUpAdjustmentsInTwoModesShowsThePictureAsItWas() throws Exception {
        EditImageActivity activity = open();
        View adjust = panel(activity, 3);
        ((SeekBar) adjust.findViewById(R.id.sb_saturation)).setProgress(0);
        click(adjust.findViewById(R.id.view_brightness));
        ((SeekBar) adjust.findViewById(R.id.sb_brightness)).setProgress(45);
        click(adjust.findViewById(R.id.fl_give_up));
        ImageView image = activity.findViewById(R.id.view_image);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(150, 50));
    }

    @Test
    public void appliesASticker() throws Exception {
        EditImageActivity activity = open();
        View stickers = panel(activity, 4);
        RecyclerView list = stickers.findViewById(R.id.rv_sticker);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View sticker = list.findViewHolderForAdapterPosition(0).itemView;
        click(sticker);
        TestSupport.waitFor(() -> sticker.findViewById(R.id.csb_sticker_download).getVisibility() == View.GONE);
        click(stickers.findViewById(R.id.fl_apply));
        // The first sticker, drawn in by apply, changes the pixel at (100, 50), which was red
        // before.
        assertNotEquals(Color.RED, editor.getCurrentBitmap().getPixel(100, 50));
        assertTrue(editor.canUndo());
    }

    @Test
    public void appliesAText() throws Exception {
        EditImageActivity activity = open();
        View text = panel(activity, 5);
        click(text.findViewById(R.id.tab_sticker_ime_iv));
        // The text button opens an input dialog, which is the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.puzzle_dialog_input_et)).setText("Hi");
        click(input.findViewById(R.id.puzzle_dialog_done_iv));
        // Tapping done moves the typed text onto the text sticker view.
        assertEquals("Hi", ((TextStickerView) activity.findViewById(R.id.view_sticker_text)).getText());
        // This button draws the text into the current bitmap and records an undo step.
        click(text.findViewById(R.id.puzzle_show_bottom_layout_iv));
        // The white text sits at the picture's centre, drawn over blue and red only.
        Bitmap bitmap = editor.getCurrentBitmap();
        // Counts near-white pixels (all three channels above 200) in a box around the centre. The
        // picture is pure blue and red, so more than 10 means the text was drawn.
        int white = 0;
        for (int x = 60; x < 140; x++) {
            for (int y = 20; y < 80; y++) {
                int pixel = bitmap.getPixel(x, y);
                white += Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel))) > 200 ? 1 : 0;
            }
        }
        assertTrue(white > 10);
        assertTrue(editor.canUndo());
    }

    @Test
    public void savesTheShotAndOpensTheResultPageWithTheFile() throws Exception {
        TestSupport.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera's shot is set directly as the editor's bitmap, 30 x 40, with history, before
        // the editor is launched from the camera.
        CameraModule.getInstance().getService(EditorContract.class)
                .setBitmapWithHistory(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), true);
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        EditImageActivity.launchFromCamera(camera, true);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        Intent result = save(activity);
        // A camera launch tags the result page with the camera page type. The page then shows the
        // saved file at its 30 x 40 size.
        assertEquals(SaveImageResultActivity.PAGE_TYPE_CAMERA, result.getStringExtra(SaveImageResultActivity.EXTRA_PAGE_TYPE));
        SaveImageResultActivity page = Robolectric.buildActivity(SaveImageResultActivity.class, result).setup().get();
        ImageView image = page.findViewById(R.id.save_edit_image_result_iv);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(30, image.getDrawable().getIntrinsicWidth());
        assertEquals(40, image.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void withoutPathsShowsTheErrorAndCloses() throws Exception {
        TestSupport.startApp();
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the save test, no bitmap is put in the editor service before this camera launch.
        EditImageActivity.launchFromCamera(camera, true);
        Intent intent = shadowOf(camera).getNextStartedActivity();
        EditImageActivity activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        assertEquals(camera.getString(R.string.error_image_path), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
