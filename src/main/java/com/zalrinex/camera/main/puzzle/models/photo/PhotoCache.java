package com.zalrinex.camera.main.puzzle.models.photo;

import android.os.Environment;

import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The photos found on the device's storage, read once per picker session. PuzzleBuilder clears it
 * when a new session starts.
 */
public class PhotoCache {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"};

    private static ArrayList<PhotoItem> photos;

    /**
     * Walks the external storage directory for image files, newest first. Runs on a worker
     * thread; later calls return the same list until clear().
     */
    public static synchronized ArrayList<PhotoItem> getPhotos() {
        if (photos == null) {
            ArrayList<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            photos = new ArrayList<>();
            for (File file : files) {
                photos.add(new PhotoItem(file.getName(), file.getAbsolutePath()));
            }
        }
        return photos;
    }

    private static void collect(File dir, ArrayList<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Hidden folders hold caches and thumbnails, not the user's photos.
                if (!child.getName().startsWith(".")) {
                    collect(child, files);
                }
            } else if (isImage(child.getName())) {
                files.add(child);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void clear() {
        photos = null;
    }
}
