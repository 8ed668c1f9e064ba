/*
 * Editor contract: supplies the tool menu, loads images with downsampling, and keeps a history of
 * edited bitmaps for undo and backward or forward steps. It also broadcasts value, text, typeface,
 * layer, reset and save changes to EditCallbackAdapter observers.
 */
package com.zalrinex.camera.editor;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.zalrinex.camera.bean.ImageMenuItem;

import java.util.List;

import ulric.li.core.api.BaseComponent;
import ulric.li.core.api.Observable;

public interface EditorContract
        extends BaseComponent,
        Observable<EditCallbackAdapter> {

    List<ImageMenuItem> getMenuItems();

    void setBitmap(Bitmap bitmap);

    /**
     * In EditorPresenter, true saves the bitmap to a cache file as a new history step; false only
     * shows it.
     */
    void setBitmapWithHistory(Bitmap bitmap, boolean recordHistory);

    void setBitmapLayer(Bitmap bitmap, int layer);

    void loadSmallerImage(String imagePath);

    void loadImage(String imagePath, boolean recordHistory);

    void setTypeface(Typeface typeface);

    void setFloatValue(float fValue);

    boolean canStepForward();

    boolean canStepBackward();

    void stepBackward();

    void stepForward();

    void undo();

    boolean canUndo();

    void clearHistory();

    void setIntValue(int value);

    void setText(String text);

    void notifyReset();

    void notifySave();

    Bitmap getCurrentBitmap();

    String getCurrentPath();

}
