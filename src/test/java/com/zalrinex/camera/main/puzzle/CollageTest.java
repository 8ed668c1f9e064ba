/*
 * Tests the collage page under Robolectric. openCollage writes a red, a green and a blue photo,
 * starts the page through PuzzleApi as the main screen does, and waits for the third piece's
 * bitmap. The tests draw the puzzle view into bitmaps and check pixels after template, border,
 * corner, background, frame and sticker changes. They also follow the save to the result page,
 * including a failure and a retry, and check the exit dialog. The class-level config installs an
 * asset-list shadow for SDK 34 and up in every test.
 */
package com.zalrinex.camera.main.puzzle;

import static com.zalrinex.camera.main.puzzle.PickerTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.TestSupport;
import com.zalrinex.camera.image.DefaultImageLoader;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.main.SaveImageResultActivity;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;
import com.zalrinex.camera.main.puzzle.models.sticker.view.TextStickerView2;
import com.zalrinex.camera.main.puzzle.ui.PuzzleActivity;
import com.zalrinex.camera.view.RectStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CollageTest.PhoneAssetList.class)
public class CollageTest {
    /**
     * Photo colours in order. In the first three-photo layout the first is on top and the last at
     * the bottom.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * The folder passed to the page as its save path. The save tests check that the file lands
     * here, and block the folder with a plain file.
     */
    private static final File SAVE_DIR = new File(Environment.getExternalStorageDirectory(), "MagicCamera");
    /**
     * Kept so a test can drive the page's lifecycle, as the pause test does.
     */
    private ActivityController<PuzzleActivity> controller;

    /**
     * Lists an asset folder as a phone does, its own entries only: the host's list also names the
     * files inside its sub-folders.
     */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class PhoneAssetList extends ShadowArscAssetManager14 {
        /**
         * Keeps only the first path segment of each host entry. The LinkedHashSet drops the
         * repeats that files within one sub-folder produce, while keeping first-seen order. For
         * example, a/1.png, a/2.png and b.png become a and b.
         */
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
                names.add(name.split("/")[0]);
            }
            return names.toArray(new String[0]);
        }
    }

    /**
     * Opens the collage page as the main screen does, with a red, a green and a blue photo.
     */
    private PuzzleActivity openCollage() throws Exception {
        TestSupport.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            File file = PickerTest.photo(i + ".png", COLORS[i]);
            photos.add(new PhotoItem(file.getName(), file.getAbsolutePath()));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The save folder and the name prefix passed here are what the save test checks on the
        // written file.
        PuzzleApi.startPuzzle(host, photos, SAVE_DIR.getAbsolutePath(), "collage", 103, false,
                DefaultImageLoader.getInstance());
        // startPuzzle starts the page for a result, so its intent comes from the host's for-result
        // queue, which is then cleared.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).clearNextStartedActivities();
        controller = Robolectric.buildActivity(PuzzleActivity.class, intent).setup();
        PuzzleActivity page = controller.get();
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        // Photos load asynchronously. The page is ready once piece 2, the third photo, has its
        // bitmap.
        TestSupport.waitFor(() -> puzzle.getPieceBitmap(2) != null);
        return page;
    }

    /**
     * Renders the view at its laid-out size into a fresh bitmap, so pixels can be read as they
     * would appear on screen.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The lists of a bottom panel, in page order.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        // Walks children depth-first in index order, so lists come out in layout order. A
        // RecyclerView's own children are not searched.
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void clickItem(RecyclerView list, int position) {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void threePhotosAreLaidOutAndATemplateTapSwitchesTheLayout() throws Exception {
        PuzzleActivity page = openCollage();
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        int w = puzzle.getWidth();
        int h = puzzle.getHeight();
        // The puzzle is laid out and square. The starting layout stacks the photos in rows, so the
        // top sixth is red and the bottom sixth blue.
        assertTrue(w > 0 && w == h);
        Bitmap rows = draw(puzzle);
        assertEquals(Color.RED, rows.getPixel(w / 2, h / 6));
        assertEquals(Color.BLUE, rows.getPixel(w / 2, h * 5 / 6));

        click(page.findViewById(R.id.tv_template));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_puzzle_template_ll).getVisibility());
        // The second template of three photos: three columns.
        clickItem(page.findViewById(R.id.rv_puzzle_template), 1);
        Bitmap columns = draw(puzzle);
        // Three columns: the centres at w/6, w/2 and 5w/6 fall on red, green and blue.
        assertEquals(Color.RED, columns.getPixel(w / 6, h / 2));
        assertEquals(Color.GREEN, columns.getPixel(w / 2, h / 2));
        assertEquals(Color.BLUE, columns.getPixel(w * 5 / 6, h / 2));
    }

    @Test
    public void borderAndCornerBarsOpenGapsAndRoundThePieces() throws Exception {
        PuzzleActivity page = openCollage();
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        click(page.findViewById(R.id.puzzle_bottom_layout_menu_frame));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_puzzle_bord_ll).getVisibility());
        // With no border, the first piece reaches the corner pixel (1, 1).
        assertEquals(Color.RED, draw(puzzle).getPixel(1, 1));

        ((SeekBar) page.findViewById(R.id.puzzle_board_width)).setProgress(100);
        // Read after the border change, so this is the inset piece. Its inner top-left pixel is
        // still red, while (1, 1) is now the white gap.
        RectF first = puzzle.getPieceRect(0);
        assertEquals(Color.WHITE, draw(puzzle).getPixel(1, 1));
        assertEquals(Color.RED, draw(puzzle).getPixel((int) first.left + 1, (int) first.top + 1));

        ((SeekBar) page.findViewById(R.id.puzzle_round_corner)).setProgress(100);
        Bitmap rounded = draw(puzzle);
        // Full rounding clears the piece's corner to white, while its centre stays red.
        assertEquals(Color.WHITE, rounded.getPixel((int) first.left + 1, (int) first.top + 1));
        assertEquals(Color.RED, rounded.getPixel((int) first.centerX(), (int) first.centerY()));
    }

    @Test
    public void aBackgroundColourAndAFrameAreSet() throws Exception {
        PuzzleActivity page = openCollage();
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        click(page.findViewById(R.id.tv_text_pic_bg));
        // Page 0 of the background panel: the colours, black second.
        clickItem(lists(page.findViewById(R.id.puzzle_bottom_bg_fl), new ArrayList<>()).get(0), 1);
        assertEquals(Color.BLACK, ((ColorDrawable) puzzle.getBackground()).getColor());

        click(page.findViewById(R.id.tv_text_background));
        View frame = page.findViewById(R.id.puzzle_frame_sticker_view);
        clickItem(lists(page.findViewById(R.id.puzzle_bottom_frame_fl), new ArrayList<>()).get(0), 0);
        // The frame is loaded asynchronously and set as the frame view's background, so the test
        // waits for that background.
        TestSupport.waitFor(() -> frame.getBackground() != null);
        // The frame's border lies over the collage's edge.
        assertEquals(0xffe91e63, draw(frame).getPixel(1, frame.getHeight() / 2));
    }

    @Test
    public void anImageStickerAndATextStickerAreAdded() throws Exception {
        PuzzleActivity page = openCollage();
        click(page.findViewById(R.id.tv_text_img_sticker));
        RecyclerView stickerList = page.findViewById(R.id.puzzle_bottom_stick_fl).findViewById(R.id.rv_sticker);
        TestSupport.waitFor(() -> stickerList.findViewHolderForAdapterPosition(0) != null);
        View sticker = stickerList.findViewHolderForAdapterPosition(0).itemView;
        RectStickerView images = page.findViewById(R.id.puzzle_sticker_view);
        // One tap downloads the sticker and puts it on the collage.
        click(sticker);
        TestSupport.waitFor(() -> sticker.findViewById(R.id.csb_sticker_download).getVisibility() == View.GONE);
        // A single tap both downloads and places the sticker, so the bank then holds one item.
        assertEquals(1, images.getBank().size());

        click(page.findViewById(R.id.tv_text_sticker));
        FrameLayout texts = page.findViewById(R.id.puzzle_page_text_sticker_rl);
        // The text sticker view shown by the text tab is the first child of this layout.
        TextStickerView2 text = (TextStickerView2) texts.getChildAt(0);
        View panel = page.findViewById(R.id.puzzle_bottom_text_stick_fl);
        click(panel.findViewById(R.id.tab_sticker_ime_iv));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.puzzle_dialog_input_et)).setText("Hello");
        // The text reaches the sticker as it is typed, before any done tap.
        assertEquals("Hello", text.getText());
        // Page 1 of the text panel: the colours, black second.
        clickItem(lists(panel, new ArrayList<>()).get(1), 1);
        assertEquals(Color.BLACK, text.getTextColor());
    }

    @Test
    public void theSavedCollageOpensOnTheResultPage() throws Exception {
        PuzzleActivity page = openCollage();
        PuzzleView puzzle = page.findViewById(R.id.puzzle_view);
        Bitmap yellow = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        ((RectStickerView) page.findViewById(R.id.puzzle_sticker_view)).addSticker(yellow);
        click(page.findViewById(R.id.tv_done));
        // Saving runs asynchronously, so the test polls until the result page's intent is queued.
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(SaveImageResultActivity.class.getName(), result.getComponent().getClassName());
        File file = new File(result.getStringExtra("img_path"));
        // The file is in the given folder and starts with the prefix passed to startPuzzle.
        assertEquals(SAVE_DIR, file.getParentFile());
        assertTrue(file.getName().startsWith("collage"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image matches the puzzle view's width, and its top eighth shows the red first
        // row.
        assertEquals(puzzle.getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 8));
        // The picture sticker sits in the middle of the collage.
        assertEquals(Color.YELLOW, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // The page finishes once it has handed off to the result page.
        assertTrue(page.isFinishing());

        SaveImageResultActivity resultPage = Robolectric.buildActivity(SaveImageResultActivity.class, result).setup().get();
        ImageView shown = resultPage.findViewById(R.id.save_edit_image_result_iv);
        // The result page can load and show the saved collage.
        TestSupport.waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsThePageForAnotherTry() throws Exception {
        PuzzleActivity page = openCollage();
        // A file where the save folder goes: the folder can't be made.
        FileUtils.deleteRecursively(SAVE_DIR);
        assertTrue(SAVE_DIR.createNewFile());
        click(page.findViewById(R.id.tv_done));
        // The failure toast comes from asynchronous work, so the test waits for it.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The collage could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // Done stays visible, so the save can be tried again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_done).getVisibility());

        // Removing the blocking file lets the second save create the folder and succeed.
        assertTrue(SAVE_DIR.delete());
        click(page.findViewById(R.id.tv_done));
        TestSupport.waitFor(page::isFinishing);
        assertEquals(SaveImageResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPauseKeepsThePageAndBackAsksBeforeLeaving() throws Exception {
        PuzzleActivity page = openCollage();
        // A pause and resume shows no dialog and keeps the page open.
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());

        // Back asks before leaving. The neutral button keeps the page, and the positive button of
        // the dialog from tv_back finishes it.
        page.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        click(exit.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(page.isFinishing());

        click(page.findViewById(R.id.tv_back));
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(page.isFinishing());
    }
}
