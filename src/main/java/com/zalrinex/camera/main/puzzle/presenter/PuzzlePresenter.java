/*
 * Connects the puzzle editor view with the sticker service, the template adapter, permission
 * results and saving. The constructor creates the view, but onViewCreated must run before anything
 * else, because it stores the context and root view that the permission and save code cast and
 * use. It passes the root view on to the view, attaches the adapter, registers this object as a
 * sticker listener and starts loading stickers. Loaded stickers come back through
 * onStickersLoaded, and template taps come back through onTemplateSelected. Both are forwarded to
 * the view. savePuzzle hands the finished layout to a sticker controller, using the save path and
 * name from the constructor. onRelease detaches the view and unregisters the sticker listener.
 */
package com.zalrinex.camera.main.puzzle.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.bean.NetStickerBean;
import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.sticker.StickerListener;
import com.zalrinex.camera.sticker.StickerService;
import com.zalrinex.camera.main.puzzle.contract.PuzzleContract.EditorView;
import com.zalrinex.camera.main.puzzle.contract.PuzzleContract.PresenterLifecycle;
import com.zalrinex.camera.main.puzzle.contract.PuzzleContract.PuzzleFactory;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.models.puzzle.PuzzleView;
import com.zalrinex.camera.main.puzzle.models.sticker.PuzzleStickerController;
import com.zalrinex.camera.main.puzzle.ui.adapter.PuzzleAdapter;
import com.zalrinex.camera.main.puzzle.utils.bitmap.SaveCallback;
import com.zalrinex.camera.main.puzzle.utils.permission.PuzzlePermissionHelper;
import com.zalrinex.camera.main.puzzle.utils.system.AppSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PuzzlePresenter implements StickerListener, PresenterLifecycle, PuzzleAdapter.Listener {
    /**
     * Created in the constructor from the selected photos, so it exists before the page creates
     * its views.
     */
    private EditorView view;

    /**
     * Stays null until onViewCreated runs, which is why onRelease checks it.
     */
    private StickerService eventBus;

    /**
     * Used as an Activity for permission handling and saving, so the root view must belong to an
     * Activity.
     */
    private Context context;


    private View rootView;
    /**
     * The destination folder and file name passed to the controller on every save.
     */
    private String saveName;
    private String savePath;

    public PuzzlePresenter(ArrayList<PhotoItem> selectedPhotos,
                           String path, String name) {
        this.view = PuzzleFactory.createView(selectedPhotos);
        this.savePath = path;
        this.saveName = name;
    }

    @Override
    public void onViewCreated(View rootView, Bundle bundle) {
        this.context = rootView.getContext();
        this.rootView = rootView;

        // The view gets its root before the adapter and presenter are set on it, so it can bind
        // its widgets first.
        view.onViewCreated(rootView, bundle);
        setupAdapter();
        view.setPresenter(this);

        eventBus = CameraModule.getInstance().getService(StickerService.class);
        eventBus.addListener(this);
        // The result arrives asynchronously in onStickersLoaded, through the listener registered
        // just above.
        eventBus.loadStickers();
    }

    private void setupAdapter() {
        PuzzleAdapter puzzleAdapter = new PuzzleAdapter();
        puzzleAdapter.setListener(this);
        view.setAdapter(puzzleAdapter);
    }

    @Override
    public void onRelease() {
        if (view != null) {
            view.onDetach();
        }
        // Unregistering here keeps sticker callbacks from reaching a released view.
        if (eventBus != null) {
            eventBus.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onPause() {
        if (view != null) {
            view.confirmExit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (view != null) {
            view.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    public String[] requiredPermissions() {
        // The READ_EXTERNAL_STORAGE permission exists only from API 16, so older devices ask for
        // camera and write access only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // The helper sorts the result into granted, denied, or denied with never ask again, and
        // each case calls back into the matching method below.
        PuzzlePermissionHelper.handleResult((Activity) context, permissions, grantResults, new PuzzlePermissionHelper.Callback() {
            @Override
            public void onGranted() {
                if (view != null) {
                    view.onPermissionsGranted();
                }
            }

            @Override
            public void onDenied() {
                // The indefinite Snackbar stays until the user acts on it. Its action checks the
                // permissions again and goes on only if all of them are now granted.
                Snackbar.make(rootView, R.string.permission_denied, Snackbar.LENGTH_INDEFINITE)
                        .setAction("go", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PuzzlePermissionHelper.hasPermissions((Activity) context, requiredPermissions())) {
                                    view.onPermissionsGranted();
                                }
                            }
                        }).show();
            }

            @Override
            public void onNeverAskAgain() {
                Snackbar.make(rootView, R.string.permissions_message, Snackbar.LENGTH_INDEFINITE)
                        .setAction("go", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the system detail screen for this package so the user can
                                // grant the permissions by hand.
                                AppSettings.openDetails((Activity) context, context.getPackageName());
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onTemplateSelected(int type, int theme) {
        view.applyTemplate(type, theme);
    }

    @Override
    public void onStickersLoaded(boolean ready, NetStickerBean stickers) {
        // Nothing is shown if loading failed or returned no data.
        if (ready && stickers != null) {
            view.showStickers(stickers.getData().getSticker());
        }
    }
    
    public void savePuzzle(final PuzzleStickerController controller, PuzzleView puzzleView, RelativeLayout frameLayout) {
        // The puzzle view is refreshed and redrawn first so that the saved image reflects its
        // current state.
        puzzleView.refresh();

        puzzleView.invalidate();

        if (controller == null) {
            return;
        }

        // The output size comes from the puzzle view's current measured width and height. Each of
        // the controller's callbacks is passed straight on to the view.
        controller.save((Activity) context, frameLayout, puzzleView, puzzleView.getWidth(), puzzleView.getHeight(), savePath, saveName, true, new SaveCallback() {
            @Override
            public void onSaved(File file) {
                view.showSaved(file);
            }

            @Override
            public void onError(IOException exception) {
                view.showSaveError(exception);
            }

            @Override
            public void onComplete() {
                view.onSaveComplete();
            }
        });
    }
}
