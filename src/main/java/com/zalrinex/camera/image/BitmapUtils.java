package com.zalrinex.camera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, saving and reshaping of pictures. Every reshaping call returns a new mutable bitmap
 * and recycles its input, so callers can draw on the result.
 */
public class BitmapUtils {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * The largest power of two that keeps both decoded sides at or above the requested size. An
     * unreadable file gives 1.
     */
    public static int calculateSampleSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Returns null when the file cannot be decoded. May throw OutOfMemoryError.
     */
    public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG. False for a null or recycled bitmap, a null file or a failed
     * write.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads a local sticker: an asset addressed as file:///android_asset/..., else a file path.
     * Returns null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String resourceUrl) {
        if (resourceUrl == null) {
            return null;
        }
        if (resourceUrl.startsWith(ASSET_PREFIX)) {
            try (InputStream in = context.getAssets().open(resourceUrl.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return BitmapFactory.decodeFile(resourceUrl);
    }

    /**
     * Decodes camera JPEG data into a mutable bitmap; null when the data is not an image.
     */
    public static Bitmap decode(byte[] jpeg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }

    /**
     * Stretches the bitmap to exactly width x height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, null, new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();
        return out;
    }

    /**
     * Mode 1 mirrors left to right, any other mode top to bottom.
     */
    public static Bitmap flip(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.setScale(-1, 1, bitmap.getWidth() / 2f, 0);
        } else {
            matrix.setScale(1, -1, 0, bitmap.getHeight() / 2f);
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();
        return out;
    }

    /**
     * Keeps the centred square whose side is the shorter side.
     */
    public static Bitmap cropSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
                new Rect(0, 0, side, side), null);
        bitmap.recycle();
        return out;
    }
}
