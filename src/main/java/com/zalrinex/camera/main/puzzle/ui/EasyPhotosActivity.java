/*
 * Lets the user pick photos and returns them to the caller. onCreate sets up a three-column grid
 * backed by the activity's own list and a horizontal row backed by SelectedItems.items. The grid's
 * list is filled from PhotoCache.getPhotos() through the AsyncTaskRunner service. The selection
 * lives in the shared SelectedItems rather than in this activity. Every tap in either list edits
 * that selection, then refreshes the row and the Done button. done copies the selection and its
 * paths into the result intent.
 */
package com.zalrinex.camera.main.puzzle.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.puzzle.models.photo.PhotoCache;
import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.selection.SelectedItems;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;
import com.zalrinex.camera.main.puzzle.ui.adapter.EasyPhotosAdapter;
import com.zalrinex.camera.main.puzzle.ui.adapter.PreviewPhotosAdapter;

import java.util.ArrayList;

import ulric.li.ExecutorLocator;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;

/**
 * Photo picker: the photos on the device's storage in a grid, the chosen ones in a row below.
 * A tap on a photo adds it (up to PuzzleSettings.count; with a count of 1 it replaces the choice),
 * a tap on a chosen photo's delete icon takes it out. Done returns the chosen photos and their
 * paths; back returns nothing.
 */
public class EasyPhotosActivity extends AppCompatActivity implements EasyPhotosAdapter.OnItemClickListener,
        PreviewPhotosAdapter.OnDeleteClickListener {
    /**
     * Empty until the background load completes; the grid adapter holds this same list, so addAll
     * plus notifyDataSetChanged shows the photos.
     */
    private final ArrayList<PhotoItem> photos = new ArrayList<>();
    private EasyPhotosAdapter photosAdapter;
    private PreviewPhotosAdapter previewAdapter;
    private TextView tvDone;

    /**
     * The start overloads differ only in the caller type; each asks for a result under
     * requestCode, delivered to that caller's onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), EasyPhotosActivity.class), requestCode);
    }

    public static void start(android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), EasyPhotosActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_photos);
        if (!TextUtils.isEmpty(PuzzleSettings.name)) {
            ((TextView) findViewById(R.id.tv_title)).setText(PuzzleSettings.name);
        }
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        photosAdapter = new EasyPhotosAdapter(this, photos, this);
        rvPhotos.setAdapter(photosAdapter);
        RecyclerView rvPreview = findViewById(R.id.rv_preview_photos);
        rvPreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The row shares SelectedItems.items, so it shows selection changes once it is notified.
        previewAdapter = new PreviewPhotosAdapter(this, SelectedItems.items, this);
        rvPreview.setAdapter(previewAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvDone = findViewById(R.id.tv_done);
        tvDone.setOnClickListener(v -> done());
        // Shows the size of whatever is already in SelectedItems before any photo has loaded.
        updateDone();

        AsyncTaskRunner runner = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        runner.execute(new AsyncTaskCallback() {
            ArrayList<PhotoItem> found;

            @Override
            public void doInBackground() {
                // Runs off the main thread; the activity's list and adapter are touched only in
                // onComplete.
                found = PhotoCache.getPhotos();
            }

            @Override
            public void onComplete() {
                photos.addAll(found);
                photosAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMessage(Message message) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Membership uses PhotoItem's equals.
        if (SelectedItems.items.contains(photos.get(position))) {
            // A second tap on a chosen photo unselects it.
            SelectedItems.deselect(photos.get(position));
        } else {
            // E.g. with a count of 9 and 9 chosen, a new tap is ignored and nothing is refreshed.
            // With a count of 1 and one chosen, the old choice is cleared and the tapped photo
            // takes its place.
            if (SelectedItems.size() >= PuzzleSettings.count) {
                if (PuzzleSettings.count != 1) {
                    return;
                }
                SelectedItems.deselectAll();
            }
            SelectedItems.select(photos.get(position));
        }
        previewAdapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void onDeleteClick(int position) {
        // Row positions match SelectedItems indexes, because the row adapter shows that list.
        SelectedItems.deselectAt(position);
        previewAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // The string gets the number chosen and the maximum, e.g. 2 and 9.
        tvDone.setText(getString(R.string.done_count, SelectedItems.size(), PuzzleSettings.count));
        // Disabled while nothing is chosen, so the button cannot return an empty result.
        tvDone.setEnabled(!SelectedItems.isEmpty());
    }

    private void done() {
        // A copy, so later changes to the shared selection do not alter the returned list. Paths
        // are added in the same order, so index i of both lists is the same photo.
        ArrayList<PhotoItem> result = new ArrayList<>(SelectedItems.items);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < SelectedItems.size(); i++) {
            paths.add(SelectedItems.getPath(i));
        }
        Intent data = new Intent();
        // The caller reads the result under these two keys.
        data.putParcelableArrayListExtra("keyOfEasyPhotosResult", result);
        data.putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
