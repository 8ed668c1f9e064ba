package com.zalrinex.camera.image;

import android.text.TextUtils;

import com.zalrinex.camera.main.StoragePaths;

import java.io.File;

public class FileUtils {

    /**
     * Null and empty paths count as missing.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A new file name under ROOT_PATH/MagicCamera for a saved picture. Returns null when the folder
     * cannot be created; the file itself is not created.
     */
    public static File getOutputFile() {
        File dir = new File(StoragePaths.ROOT_PATH + "MagicCamera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
