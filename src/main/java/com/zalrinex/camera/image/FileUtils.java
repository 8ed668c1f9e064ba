package com.zalrinex.camera.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.zalrinex.camera.main.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /**
     * ROOT_PATH is concatenated without a separator, so it must end with one for the path to read
     * root/MagicCamera/cache.
     */
    public static File getCacheDir() {
        File rootDir = new File(StoragePaths.ROOT_PATH + "MagicCamera");
        File cacheDir = new File(rootDir, "cache");

        if (cacheDir.isDirectory()) {
            return cacheDir;
        }

        if (cacheDir.isFile()) {
            cacheDir.delete();
        }

        // try to create the cache directory if it does not exist
        if (cacheDir.mkdirs()) {
            return cacheDir;
        }

        // If the directory cannot be created, callers get the external storage root instead of the
        // cache folder.
        return Environment.getExternalStorageDirectory();
    }


    /**
     * The name is "tietu" plus the current milliseconds, so two calls in the same millisecond
     * return the same file.
     */
    public static File newImageFile() {
        String substring = "tietu" + System.currentTimeMillis() + ".png";
        return getCacheFile(substring);
    }


    /**
     * Returns null when the cache folder does not exist; the file itself is not created.
     */
    public static File getCacheFile(String cacheFileName) {

        File file = null;
        File folder = getCacheDir();
        if (folder != null && folder.exists()) {
            file = new File(folder, cacheFileName);
        }
        return file;
    }

    /**
     * Null or nonexistent input is ignored; plain files are deleted directly.
     */
    public static void deleteRecursively(File mFile) {
        if (mFile == null) {
            return;
        }
        if (mFile.exists()) {
            if (mFile.isFile()) {
                mFile.delete();
            } else {
                File[] temps = mFile.listFiles();
                if (temps != null) {
                    if (temps.length == 0) {
                        mFile.delete();
                    }
                    for (File temp : temps) {
                        deleteRecursively(temp);
                    }
                    // Emptied now, so the folder itself can go.
                    mFile.delete();
                }
            }
        }

    }

    /**
     * Returns null on empty names, a null bitmap, a recycled bitmap or a failed write. An existing
     * file is left untouched, and its path is still returned. Output is always JPEG at quality 100
     * whatever the extension.
     */
    public static String saveBitmap(String dirPath, String filename, Bitmap bitmap) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(filename) || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = new File(dirPath, filename);
        FileOutputStream out = null;
        try {
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Unlike saveBitmap, the createNewFile result is ignored, so an existing file is overwritten.
     */
    public static String saveBitmapToCache(String filename, Bitmap bitmap) {
        if (TextUtils.isEmpty(filename) || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File dir = getCacheDir();
        File file = new File(dir.getAbsolutePath(), filename);
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies in 1 KB chunks; dest is truncated first, and IO errors are only printed.
     */
    public static void copyFile(File source, File dest){
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(dest)) {
            int readLength = 0;
            byte[] buffer = new byte[1024];
            while ( (readLength = in.read(buffer)) != -1){
                out.write(buffer,0, readLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
