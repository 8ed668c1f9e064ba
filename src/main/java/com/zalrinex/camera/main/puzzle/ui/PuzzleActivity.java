/*
 * Hosts the collage page. start puts the photos, save folder and file name in the intent, and the
 * image loader in the static PuzzleSettings. onCreate reads them back and has
 * PuzzleContract.PuzzleFactory build the presenter. It then passes the inflated root to the
 * presenter's onViewCreated. The activity's later callbacks are forwarded to the presenter, so it
 * must exist before any of them run, which creating it in onCreate ensures.
 */
package com.zalrinex.camera.main.puzzle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.puzzle.contract.PuzzleContract;
import com.zalrinex.camera.main.puzzle.loader.ImageLoader;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;

import java.util.ArrayList;

/**
 * The collage page. It hosts the presenter and view made by PuzzleContract.PuzzleFactory and
 * hands them the page's lifecycle.
 */
public class PuzzleActivity extends AppCompatActivity {
    /**
     * These keys are shared by start and onCreate and must match in both.
     */
    private static final String KEY_PHOTOS = "keyOfPuzzlePhotos";
    private static final String KEY_PATH = "keyOfPuzzleSavePath";
    private static final String KEY_NAME = "keyOfPuzzleSaveName";

    private PuzzleContract.PresenterLifecycle presenter;

    /**
     * The collage of photos is saved to path/name...; requestCode is the caller's code for this
     * page's result.
     */
    public static void start(Activity activity, ArrayList<PhotoItem> photos, String path, String name,
                             int requestCode, boolean canReplace, ImageLoader imageLoader) {
        // The loader goes through a static field, not the intent, so it must be set before the
        // page starts.
        PuzzleSettings.imageLoader = imageLoader;
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putParcelableArrayListExtra(KEY_PHOTOS, photos);
        intent.putExtra("keyOfPuzzleFilesTypeIsPhoto", true);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_NAME, name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand so the same view can be given to the presenter.
        View root = getLayoutInflater().inflate(R.layout.activity_puzzle, null);
        setContentView(root);
        Intent intent = getIntent();
        ArrayList<PhotoItem> photos = intent.getParcelableArrayListExtra(KEY_PHOTOS);
        presenter = PuzzleContract.PuzzleFactory.createPresenter(photos, intent.getStringExtra(KEY_PATH),
                intent.getStringExtra(KEY_NAME));
        presenter.onViewCreated(root, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * The back key asks before leaving, as the page's own back button does: the presenter's pause
     * step shows the exit dialog.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the page stays open here; closing is up to the
        // presenter.
        presenter.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, including the return from the app details page.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onRelease();
        super.onDestroy();
    }
}
