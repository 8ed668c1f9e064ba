/*
 * Frees bitmaps and writes them to storage. recycle skips null or already freed bitmaps, and
 * recycleAll applies it to each argument. saveBitmap runs through the AsyncTaskRunner service. Its
 * background step writes the file and keeps any IOException in a field, then onComplete reads
 * those fields and calls exactly one of onSaved or onError, then onComplete. The bitmap is not
 * freed by saving; the caller still owns it.
 */
package com.zalrinex.camera.main.puzzle.utils.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ulric.li.ExecutorLocator;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;

/**
 * Frees and saves bitmaps.
 */
public class BitmapRecycler {

    /**
     * A null or already recycled bitmap is skipped.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Null entries are skipped by recycle.
     */
    public static void recycleAll(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /**
     * Writes the bitmap as PNG to path/name + time + ".png" off the main thread, then reports on
     * the main thread. With notifyGallery the new file is handed to the media scanner.
     */
    public static void saveBitmap(final Activity activity, final String path, final String name, final Bitmap bitmap,
                                  final boolean notifyGallery, final SaveCallback callback) {
        AsyncTaskRunner runner = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        runner.execute(new AsyncTaskCallback() {
            // These fields carry the background step's outcome to onComplete; a non-null error
            // means the save failed.
            File file;
            IOException error;

            @Override
            public void doInBackground() {
                File dir = new File(path);
                // The current time in milliseconds keeps the names of separate saves apart.
                file = new File(dir, name + System.currentTimeMillis() + ".png");
                try {
                    // mkdirs is only tried when the folder does not exist yet; its failure becomes
                    // an IOException, like any other write error.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // The stream is closed on both success and failure.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality argument has no effect; a false return
                        // from compress becomes an IOException.
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            throw new IOException("cannot encode " + file);
                        }
                    }
                } catch (IOException e) {
                    error = e;
                }
            }

            @Override
            public void onComplete() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    if (notifyGallery) {
                        // Hands the new file to the media scanner so it shows in the gallery; no
                        // scan result is awaited.
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                    }
                    callback.onSaved(file);
                }
                callback.onComplete();
            }

            @Override
            public void onMessage(Message message) {

            }
        });
    }
}
