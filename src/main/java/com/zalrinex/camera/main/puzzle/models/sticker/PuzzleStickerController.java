/*
 * Adds each text sticker as a full-size child of a given FrameLayout, tracks them in a list and
 * keeps one current sticker whose delete and rotate controls alone are shown. Taps and deletions
 * come back through each sticker's touch listener and are passed on to the page's StickerCallback.
 * Saving hides all controls, draws the page into a bitmap the size of the collage and hands it to
 * BitmapRecycler, which recycles it once saving completes.
 */
package com.zalrinex.camera.main.puzzle.models.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;
import com.zalrinex.camera.main.puzzle.models.sticker.view.TextStickerView2;
import com.zalrinex.camera.main.puzzle.utils.bitmap.BitmapRecycler;
import com.zalrinex.camera.main.puzzle.utils.bitmap.SaveCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The text stickers of the collage page, and the save of the whole collage with everything drawn
 * over it. Style changes go to the current sticker, the one added or tapped last.
 */
public class PuzzleStickerController {
    /**
     * Null before the first sticker is added, after the last one is deleted, and after release.
     */
    public TextStickerView2 currentSticker;
    private final List<TextStickerView2> stickers = new ArrayList<>();
    private FrameLayout container;
    private StickerCallback callback;

    public void addTextSticker(Context context, String text, FrameLayout frameLayout) {
        // The container's touch listener is set again only when a different layout is passed, so
        // repeated adds to the same layout reuse it.
        if (container != frameLayout) {
            container = frameLayout;
            // Reached only when no sticker took the touch: a tap beside the stickers hides their
            // controls and the text menu, and the touch goes on to the views below.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        setEditable(false);
                        if (callback != null) {
                            callback.onHideMenu();
                        }
                    }
                    return false;
                }
            });
        }
        TextStickerView2 sticker = new TextStickerView2(context);
        sticker.setText(text);
        sticker.setOnStickerTouchListener(new TextStickerView2.OnStickerTouchListener() {
            @Override
            public void onTap(TextStickerView2 tapped) {
                // Image stickers are cleared on every tap, before the text sticker's own handling.
                if (callback != null) {
                    callback.onClearImageStickers();
                }
                // A second tap on the current sticker is reported as a click; a tap on another
                // sticker first makes that one current.
                if (tapped == currentSticker) {
                    if (callback != null) {
                        callback.onStickerClick(tapped);
                    }
                } else {
                    select(tapped);
                    if (callback != null) {
                        callback.onStickerSelected(tapped);
                    }
                }
            }

            @Override
            public void onDelete(TextStickerView2 deleted) {
                container.removeView(deleted);
                stickers.remove(deleted);
                if (deleted == currentSticker) {
                    // When the current sticker goes, the last added survivor becomes current,
                    // without its controls being shown.
                    currentSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
                }
                if (callback != null) {
                    callback.onStickerDeleted();
                }
            }
        });
        frameLayout.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stickers.add(sticker);
        // A new sticker becomes current, so the next style calls change it.
        select(sticker);
    }

    private void select(TextStickerView2 sticker) {
        for (TextStickerView2 other : stickers) {
            other.setDeleteAndRotateState(other == sticker);
        }
        currentSticker = sticker;
    }

    /**
     * Shows or hides the controls of the current sticker.
     */
    public void setEditable(boolean editable) {
        for (TextStickerView2 sticker : stickers) {
            sticker.setDeleteAndRotateState(editable && sticker == currentSticker);
        }
    }

    public void setText(String text) {
        if (currentSticker != null) {
            currentSticker.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (currentSticker != null) {
            currentSticker.setTextColor(color);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (currentSticker != null) {
            currentSticker.setTextTypeFace(typeface);
        }
    }

    /**
     * The current sticker goes back to white text in the default font.
     */
    public void reset() {
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT);
    }

    public void setCallback(StickerCallback callback) {
        this.callback = callback;
    }

    /**
     * After this, style calls find no current sticker and taps from existing stickers reach no
     * callback.
     */
    public void release() {
        if (container != null) {
            container.setOnTouchListener(null);
        }
        stickers.clear();
        currentSticker = null;
        callback = null;
    }

    /**
     * Draws the layout over the collage's area (the puzzle view's place in it, width x height)
     * without sticker controls, and saves it to path/name... as PNG.
     */
    public void save(Activity activity, RelativeLayout frameLayout, PuzzleView puzzleView, int width, int height,
                     String path, String name, boolean notifyGallery, final SaveCallback callback) {
        // A collage not yet laid out has no size; the caller still gets onError and then
        // onComplete, and no bitmap is made.
        if (width <= 0 || height <= 0) {
            callback.onError(new IOException("the collage has no size yet"));
            callback.onComplete();
            return;
        }
        // Controls are hidden before drawing so they stay out of the saved picture.
        setEditable(false);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Walks from the puzzle view up to frameLayout, shifting the canvas by each view's offset
        // so the collage's corner lands at the bitmap's origin: a puzzle view at (20, 30) inside a
        // child at (0, 100) gives a shift of (-20, -130). If frameLayout is not an ancestor, the
        // walk stops at the root.
        for (View view = puzzleView; view != frameLayout && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            canvas.translate(-view.getLeft(), -view.getTop());
        }
        frameLayout.draw(canvas);
        BitmapRecycler.saveBitmap(activity, path, name, bitmap, notifyGallery, new SaveCallback() {
            @Override
            public void onSaved(File file) {
                callback.onSaved(file);
            }

            @Override
            public void onError(IOException exception) {
                callback.onError(exception);
            }

            @Override
            public void onComplete() {
                // The bitmap is recycled when the saver reports completion, before the caller's
                // onComplete.
                BitmapRecycler.recycle(bitmap);
                callback.onComplete();
            }
        });
    }

    public interface StickerCallback {
        void onHideMenu();

        void onStickerClick(TextStickerView2 stickerView2);

        void onClearImageStickers();

        void onStickerSelected(TextStickerView2 stickerView2);

        void onStickerDeleted();
    }
}
