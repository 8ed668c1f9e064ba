/*
 * A static entry point for the puzzle feature that only forwards each call to the class that does
 * the work: the picker builder, the bitmap recycler, the puzzle activity or the file cleaner. A
 * typical flow calls open() to get a builder, configures it and launches the picker. It then calls
 * attachPuzzle() while that builder is still the current one, and later calls startPuzzle() with
 * the chosen photos.
 */
package com.zalrinex.camera.main.puzzle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.zalrinex.camera.main.puzzle.launch.PuzzleBuilder;
import com.zalrinex.camera.main.puzzle.loader.ImageLoader;
import com.zalrinex.camera.main.puzzle.models.data.PuzzleModel;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.ui.PuzzleActivity;
import com.zalrinex.camera.main.puzzle.utils.bitmap.BitmapRecycler;
import com.zalrinex.camera.main.puzzle.utils.bitmap.SaveCallback;
import com.zalrinex.camera.main.puzzle.utils.file.FileCleaner;

import java.io.File;
import java.util.ArrayList;

/**
 * 用于拼图相关的操作
 */

public class PuzzleApi {

    /**
     * 创建选图页面的构建器
     */
    public static PuzzleBuilder open(Activity activity, boolean showCamera, ImageLoader puzzleBitmapLoader) {
        // Each call replaces the shared loader in the settings and resets the shared selection,
        // settings and photo cache, so any builder from an earlier call no longer applies.
        return PuzzleBuilder.of(activity, showCamera, puzzleBitmapLoader);
    }

    /**
     * 绑定拼图数据类
     */
    public static void attachPuzzle(PuzzleModel puzzle) {
        // Has no effect unless open() has already created a builder, and the model is only held
        // weakly by it.
        PuzzleBuilder.bindPuzzle(puzzle);
    }

    /**
     * 释放位图内存
     */
    public static void recycle(Bitmap bitmap) {
        BitmapRecycler.recycle(bitmap);
    }

    /**
     * 释放位图内存
     */
    public static void recycleAll(Bitmap... bitmaps) {
        BitmapRecycler.recycleAll(bitmaps);
    }

    /**
     * 保存位图
     */
    public static void saveBitmap(Activity activity, String path, String name, Bitmap bitmap, boolean notifyGallery, SaveCallback callback) {
        BitmapRecycler.saveBitmap(activity, path, name, bitmap, notifyGallery, callback);
    }

    /**
     * 启动拼图页面
     */
    public static void startPuzzle(Activity activity, ArrayList<PhotoItem> selectedPhotos,
                                    String path, String name, int puzzleStyle, boolean canReplace,
                                   ImageLoader puzzleBitmapLoader) {
        // The result is set before the editor starts, so the calling activity reports success to
        // whoever opened it.
        activity.setResult(Activity.RESULT_OK);
        PuzzleActivity.start(activity, selectedPhotos, path, name, puzzleStyle, canReplace, puzzleBitmapLoader);
    }

    public static void deleteFiles(Context context, File... files) {
        FileCleaner.delete(context, files);
    }
}
