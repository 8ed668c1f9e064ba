/*
 * Configures and launches the photo picker through a single static builder instance. Creating a
 * builder first clears the shared selection, the settings and the photo cache. The setters write
 * into the static PuzzleSettings rather than into the builder, so a value set there stays in
 * effect until the next reset. When launch() runs, it turns the source into camera flags and then
 * starts EasyPhotosActivity from whichever host reference is still alive.
 */
package com.zalrinex.camera.main.puzzle.launch;

import android.app.Activity;
import android.app.Fragment;

import com.zalrinex.camera.main.puzzle.loader.ImageLoader;
import com.zalrinex.camera.main.puzzle.models.data.PuzzleModel;
import com.zalrinex.camera.main.puzzle.models.photo.PhotoCache;
import com.zalrinex.camera.main.puzzle.selection.SelectedItems;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;
import com.zalrinex.camera.main.puzzle.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;

public class PuzzleBuilder {

    /**
     * of() only ever creates ALBUM or ALBUM_CAMERA, and CAMERA is the only source that also sets
     * launchCamera.
     */
    private enum Source {
        CAMERA,
        ALBUM,
        ALBUM_CAMERA
    }

    private Source source;
    /**
     * The hosts are held weakly so the builder never keeps a finished screen alive. The
     * constructor fills in only the activity reference.
     */
    private WeakReference<Activity> activity;
    private WeakReference<Fragment> fragment;
    private WeakReference<android.support.v4.app.Fragment> supportFragment;
    private WeakReference<PuzzleModel> puzzle;

    /**
     * Holds the most recently created builder, which is the target of bindPuzzle.
     */
    private static PuzzleBuilder instance;

    private PuzzleBuilder(Activity activity, Source source) {
        this.activity = new WeakReference<>(activity);
        this.source = source;
    }

    private static PuzzleBuilder createInstance(Activity activity, Source source) {
        // Clears all shared state before the new builder replaces the old one.
        reset();
        instance = new PuzzleBuilder(activity, source);
        return instance;
    }

    public static PuzzleBuilder of(Activity activity, boolean showCamera, ImageLoader puzzleBitmapLoader) {
        // For example, showCamera true gives ALBUM_CAMERA, and launch() then sets cameraEnabled to
        // true.
        if (PuzzleSettings.imageLoader != puzzleBitmapLoader) {
            PuzzleSettings.imageLoader = puzzleBitmapLoader;
        }
        if (showCamera) {
            return createInstance(activity, Source.ALBUM_CAMERA);
        } else {
            return createInstance(activity, Source.ALBUM);
        }
    }

    public PuzzleBuilder setName(String name) {
        PuzzleSettings.name = name;
        return this;
    }

    public PuzzleBuilder setCount(int count) {
        PuzzleSettings.count = count;
        return this;
    }

    public PuzzleBuilder setEnabled(boolean isEnabled) {
        PuzzleSettings.enabled = isEnabled;
        return this;
    }

    /**
     * 按来源设置后启动
     */
    public void launch(int requestCode) {
        switch (source) {
            case CAMERA:
                PuzzleSettings.launchCamera=true;
                PuzzleSettings.cameraEnabled=true;
                break;
            case ALBUM:
                PuzzleSettings.cameraEnabled=false;
                break;

            case ALBUM_CAMERA:
                PuzzleSettings.cameraEnabled=true;
                break;
        }
        startEasyPhotos(requestCode);
    }

    /**
     * 启动相册
     */
    private void startEasyPhotos(int requestCode) {
        // Tries the activity first, then the fragment, then the support fragment. If all of them
        // have been collected, nothing is started and no error is raised.
        if (activity != null && activity.get() != null) {
            EasyPhotosActivity.start(activity.get(), requestCode);
        } else if (fragment != null && fragment.get() != null) {
            EasyPhotosActivity.start(fragment.get(), requestCode);
        } else if (supportFragment != null && supportFragment.get() != null) {
            EasyPhotosActivity.start(supportFragment.get(), requestCode);
        }
    }

    /**
     * 数据重置
     */
    private static void reset() {
        SelectedItems.clear();
        PuzzleSettings.reset();
        PhotoCache.clear();
        // After a reset, bindPuzzle does nothing until a new builder is created.
        instance = null;
    }

    /**
     * 绑定拼图数据类
     */
    public static void bindPuzzle(PuzzleModel puzzle) {
        if (instance == null) return;
        // A CAMERA-source builder never keeps a bound puzzle model.
        if (instance.source == Source.CAMERA) return;
        // 将 puzzle 弱引用
        instance.puzzle = new WeakReference<>(puzzle);
    }
}
