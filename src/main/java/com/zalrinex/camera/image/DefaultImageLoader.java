/*
 * Adapts Glide to the puzzle module's ImageLoader contract through one lazily created shared
 * instance. Each method starts its own Glide request from the given Context. The three display
 * methods load a path into an ImageView without blocking and differ only in decode type and
 * transition. loadBitmap is the one synchronous path.
 */
package com.zalrinex.camera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

public class DefaultImageLoader implements com.zalrinex.camera.main.puzzle.loader.ImageLoader {
    private static DefaultImageLoader instance;

    /**
     * Double-checked locking: only the first caller to find instance null takes the class lock,
     * and the second null check stops a thread that waited on the lock from building a second
     * instance.
     */
    public static DefaultImageLoader getInstance() {
        if (instance == null) {
            synchronized (DefaultImageLoader.class) {
                if (instance == null) {
                    instance = new DefaultImageLoader();
                }
            }
        }
        return instance;
    }

    private DefaultImageLoader() {

    }

    @Override
    public void display(Context context, String path, ImageView view) {
        // Glide picks the decoder for the path and fades the result in over whatever the view
        // showed before.
        Glide.with(context).load(path).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(view);
    }

    @Override
    public void displayThumbnail(Context context, String path, ImageView view) {
        // Forces a Bitmap decode with no transition, so the image appears at once as a still
        // frame.
        Glide.with(context).asBitmap().load(path).into(view);
    }

    @Override
    public void displayOriginal(Context context, String path, ImageView view) {
        // Requests a GIF decode, so the view gets the animated image with the same cross-fade as
        // display.
        Glide.with(context).asGif().load(path).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(view);
    }


    @Override
    public Bitmap loadBitmap(Context context, String path, int width, int height) throws InterruptedException, ExecutionException {
        // Blocks the calling thread until Glide delivers a bitmap decoded to fit width by height,
        // so call it off the main thread. A failed load reaches the caller as ExecutionException.
        return Glide.with(context).asBitmap().load(path).submit(width, height).get();
    }

}
