/*
 * Defines the two roles of the puzzle editing page: a view that reacts to page events and displays
 * results, and a presenter that follows the page lifecycle. The factory creates PuzzlePresenter,
 * and that presenter calls createView itself in its constructor, so the presenter owns its view.
 * Calls flow from the page into the presenter, which decides what to tell the view.
 */
package com.zalrinex.camera.main.puzzle.contract;

import android.content.Intent;

import com.zalrinex.camera.bean.StickersResource;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.presenter.PuzzlePresenter;
import com.zalrinex.camera.main.puzzle.ui.adapter.PuzzleAdapter;
import com.zalrinex.camera.main.puzzle.view.PuzzleMView;
import com.zalrinex.camera.page.event.PageEventListener;
import com.zalrinex.camera.page.lifecycle.PageLifecycle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图页面 view 与 presenter 之间的约定
 */

public interface PuzzleContract {

    /**
     * Callers use these methods instead of constructing the concrete classes, so only this class
     * refers to PuzzlePresenter and PuzzleMView.
     */
    class PuzzleFactory {

        /**
         * 创建presenter类
         */
        public static PresenterLifecycle createPresenter(ArrayList<PhotoItem> selectedPhotos,
                                                              String path, String name) {
            return new PuzzlePresenter(selectedPhotos, path, name);
        }

        /**
         * 创建view类
         */
        public static EditorView createView(ArrayList<PhotoItem> selectedPhotos) {
            return new PuzzleMView(selectedPhotos);
        }
    }

    /**
     * PuzzlePresenter sets itself and the template adapter on this view before any sticker or save
     * results reach it.
     */
    interface EditorView extends PageEventListener {

        void setPresenter(PresenterLifecycle presenter);

        void setAdapter(PuzzleAdapter puzzleAdapter);

        void showSaved(File file);

        void showSaveError(IOException e);

        void onPermissionsGranted();

        void showStickers(List<StickersResource> data);

        /**
         * Fed by a tap on the template list (layout type and theme) through the presenter.
         */
        void applyTemplate(int type, int theme);

        void hideProgress();

        void confirmExit();

        /**
         * The presenter passes activity results on here unchanged, with the same request and
         * result codes.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void onSaveComplete();
    }

    /**
     * 拼图页面 presenter 的生命周期回调
     */
    interface PresenterLifecycle extends PageLifecycle {

        /**
         * In PuzzlePresenter this hides the view's progress indicator, and onPause asks the view
         * to confirm exit.
         */
        void onResume();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onPause();
    }
}
