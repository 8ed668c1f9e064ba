package com.zalrinex.camera.main.puzzle.utils.file;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Deletes files and tells the media scanner, so the gallery drops them too.
 */
public class FileCleaner {

    public static void delete(Context context, File... files) {
        for (File file : files) {
            if (file != null && file.delete()) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            }
        }
    }
}
