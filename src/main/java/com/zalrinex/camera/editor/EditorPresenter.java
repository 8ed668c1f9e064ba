/*
 * Runs the image editor's state: each recorded edit is saved as a cache file whose path goes into
 * historyPaths, and historyIndex marks the step on screen. Only one decoded bitmap is held; undo
 * and stepping set needsReload, so getCurrentBitmap decodes the path at historyIndex again through
 * loadImage without recording. Loads downsample to the screen size and retry with a doubled sample
 * size on OutOfMemoryError. The setter and notify methods forward their values to all registered
 * EditCallbackAdapter listeners.
 */
package com.zalrinex.camera.editor;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.ImageMenuItem;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.image.BitmapUtils;
import com.zalrinex.camera.image.FileUtils;
import com.zalrinex.camera.image.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import ulric.li.core.impl.BaseObservable;
import ulric.li.utils.EventTracker;
import ulric.li.util.JsonUtils;

public class EditorPresenter
        extends BaseObservable<EditCallbackAdapter>
        implements EditorContract {

    private List<ImageMenuItem> menuItems;

    private Bitmap currentBitmap = null;

    /**
     * Position of the shown step in historyPaths; it starts at 0 even while the list is empty.
     */
    private int historyIndex;

    /**
     * Set when historyIndex moves, forcing getCurrentBitmap to decode the bitmap again from disk.
     */
    private boolean needsReload = false;

    /**
     * Last decode sample factor; loadSmallerImage doubles whatever value loadImage left here.
     */
    private int sampleSize = 1;

    private List<String> historyPaths = new ArrayList<String>();

    public EditorPresenter() {
        initMenuItems();
    }

    private void initMenuItems() {
        menuItems = new ArrayList<ImageMenuItem>();
        menuItems.add(new ImageMenuItem(4,
                R.drawable.icon_image_cut,R.string.crop));
        menuItems.add(new ImageMenuItem(7,
                R.drawable.icon_image_rotate,R.string.rotate));
        menuItems.add(new ImageMenuItem(1,
                R.drawable.icon_filter_black,R.string.filters));
        menuItems.add(new ImageMenuItem(8,
                R.drawable.icon_image_adjust,R.string.adjust));
        menuItems.add(new ImageMenuItem(3,
                R.drawable.icon_sticker_black,R.string.sticker));
        menuItems.add(new ImageMenuItem(6,
                R.drawable.puzzle_text,R.string.text));
    }

    @Override
    public List<ImageMenuItem> getMenuItems() {
        return menuItems;
    }

    @Override
    public void undo() {
        // Drops the shown entry and moves the index back one. The bitmap reloads on the next
        // getCurrentBitmap.
        if (historyPaths.size() > 0) {
            // Removing at historyIndex and stepping back shows the previous entry; at index 0 the
            // index becomes -1, and getCurrentBitmap returns null until a new step is recorded.
            historyPaths.remove(historyIndex);
            historyIndex--;
            needsReload = true;
        }
    }

    @Override
    public void loadImage(final String imagePath, boolean recordHistory) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        // The old bitmap is freed before decoding so the two are never held together; System.gc is
        // only a hint.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
            System.gc();
        }
        sampleSize = BitmapUtils.calculateSampleSize(imagePath,
                ScreenUtils.getScreenWidth(CameraModule.getContext()),
                ScreenUtils.getScreenHeight(CameraModule.getContext()));
        try {
            // An OutOfMemoryError from decoding or from saving the history file falls through to
            // loadSmallerImage.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, sampleSize);
            setBitmapWithHistory(bitmap, recordHistory);
            if (bitmap != null) {
                JSONObject evt = new JSONObject();
                JsonUtils.putValue(evt, "inSampleSize", sampleSize);
                JsonUtils.putValue(evt, "width", bitmap.getWidth());
                JsonUtils.putValue(evt, "height", bitmap.getHeight());
                // Allocation in megabytes, for example 4194304 bytes / 1024 / 1024 = 4.0.
                JsonUtils.putValue(evt, "size", bitmap.getAllocationByteCount() / 1024f / 1024f);
                EventTracker.logEvent("image", "load", evt);
            }
        } catch (OutOfMemoryError e) {
            // The retry always records a history step, even when this call passed recordHistory
            // false.
            loadSmallerImage(imagePath);
        }
    }

    @Override
    public void loadSmallerImage(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
            System.gc();
        }
        try {
            // Each retry doubles the factor, for example 2 becomes 4, then 8. Retries continue
            // until a decode succeeds or the factor overflows.
            sampleSize *= 2;
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, sampleSize);
            setBitmapWithHistory(bitmap, true);
            if (bitmap != null) {
                JSONObject evt = new JSONObject();
                JsonUtils.putValue(evt, "inSampleSize", sampleSize);
                JsonUtils.putValue(evt, "width", bitmap.getWidth());
                JsonUtils.putValue(evt, "height", bitmap.getHeight());
                JsonUtils.putValue(evt, "size", bitmap.getAllocationByteCount() / 1024f / 1024f);
                EventTracker.logEvent("image", "load_smaller", evt);
            }
        } catch (OutOfMemoryError e) {
            // Doubling eventually wraps the int: for example 1073741824 * 2 becomes -2147483648,
            // so this test fails and the recursion ends.
            if (sampleSize > 0) {
                loadSmallerImage(imagePath);
            }
        }
    }

    @Override
    public void setBitmapWithHistory(Bitmap bitmap, boolean recordHistory) {
        // The same object is not recycled, since it is about to become the shown bitmap.
        if (currentBitmap != null && currentBitmap != bitmap && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // Persist the bitmap to a cache file and record it as the newest history step
            if (recordHistory) {
                // A random UUID name gives each step its own cache file.
                String historyImagePath = FileUtils.saveBitmapToCache(UUID.randomUUID().toString(), bitmap);
                if (TextUtils.isEmpty(historyImagePath)) {
                    // When saving fails, nothing is shown or recorded, yet the previous bitmap was
                    // already recycled and cleared above.
                    return;
                }
                // The steps after the current one were undone; a new step replaces them.
                if (historyIndex + 1 < historyPaths.size()) {
                    historyPaths.subList(historyIndex + 1, historyPaths.size()).clear();
                }
                historyPaths.add(historyImagePath);
                // The index points at the new last entry; for example, 3 entries give index 2.
                historyIndex = historyPaths.size() - 1;
            }
            // Listeners get the bitmap first, then it becomes the one getCurrentBitmap returns.
            setBitmap(bitmap);
            currentBitmap = bitmap;
        }
    }

    @Override
    public boolean canUndo() {
        // True only when a step before the shown one exists, which is the same test as
        // canStepBackward.
        return historyIndex > 0;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onBitmapChanged(bitmap);
        }
    }

    @Override
    public void setBitmapLayer(Bitmap bitmap, int layerType) {
        // Unlike setBitmap, this passes null or recycled bitmaps on without a check.
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onBitmapLayerChanged(bitmap,layerType);
        }
    }

    @Override
    public Bitmap getCurrentBitmap() {
        // Decodes from history when the step changed or the held bitmap is gone; loadImage
        // recycles the old bitmap and goes through setBitmapWithHistory with false, which also
        // notifies listeners.
        if (needsReload || currentBitmap == null || currentBitmap.isRecycled()) {
            if (historyPaths != null && historyIndex >= 0 && historyIndex < historyPaths.size()) {
                if (historyPaths.get(historyIndex) != null) {
                    loadImage(historyPaths.get(historyIndex), false);
                    needsReload = false;
                    // This can be null when the decode returned null, because setBitmapWithHistory
                    // ignores a null bitmap.
                    return currentBitmap;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        return currentBitmap;
    }

    @Override
    public String getCurrentPath() {
        // Path of the shown step, or null when the history is empty or the index is out of range,
        // such as -1 after undo at the first step.
        if (historyPaths!=null&&historyPaths.size()>0&&historyIndex>=0&&historyIndex<historyPaths.size()){
             return historyPaths.get(historyIndex);
        }
        return null;
    }

    @Override
    public void stepBackward() {
        if (canStepBackward()) {
            historyIndex--;
            needsReload = true;
            // getCurrentBitmap already notified listeners through loadImage, so setBitmap sends
            // the same bitmap a second time.
            setBitmap(getCurrentBitmap());
        }
    }

    @Override
    public void stepForward() {
        if (canStepForward()) {
            historyIndex++;
            needsReload = true;
            setBitmap(getCurrentBitmap());
        }
    }

    @Override
    public boolean canStepBackward() {
        return historyIndex > 0;
    }

    @Override
    public boolean canStepForward() {
        // With an empty history this is 0 < -1, which is false; with 3 entries and index 1 it is
        // true.
        return historyIndex < historyPaths.size() - 1;
    }

    @Override
    public void clearHistory() {
        historyPaths.clear();
        // After the reset to 0, canUndo and canStepBackward stay false until two new steps are
        // recorded.
        historyIndex = 0;
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
    }

    @Override
    public void setIntValue(int iValue) {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onIntValueChanged(iValue);
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onTypefaceChanged(typeface);
        }
    }

    @Override
    public void setText(String text) {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onTextChanged(text);
        }
    }

    @Override
    public void setFloatValue(float fValue) {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onFloatValueChanged(fValue);
        }
    }

    @Override
    public void notifyReset() {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onReset();
        }
    }

    @Override
    public void notifySave() {
        for (EditCallbackAdapter callback : getListeners()) {
            callback.onSaved();
        }
    }
}
