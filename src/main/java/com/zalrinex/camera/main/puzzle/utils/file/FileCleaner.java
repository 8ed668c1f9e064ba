/*
 * Deletes each non-null file given; each delete's result goes unchecked, so failures pass
 * silently.
 */
package com.zalrinex.camera.main.puzzle.utils.file;

import android.content.Context;

import java.io.File;

/**
 * Deletes files.
 */
public class FileCleaner {

    public static void delete(Context context, File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }
}
