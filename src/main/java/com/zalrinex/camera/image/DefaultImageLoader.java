package com.zalrinex.camera.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.c_2;

import java.util.concurrent.ExecutionException;

public class DefaultImageLoader implements com.zalrinex.camera.main.puzzle.loader.ImageLoader {
    private static DefaultImageLoader instance;

    /**
     * One shared loader is created on the first call and reused afterwards.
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
        c_2.b(context).a(path).a(com.a.a.c.d.c.c.c()).a(view);
    }

    @Override
    public void displayThumbnail(Context context, String path, ImageView view) {
        c_2.b(context).f().a(path).a(view);
    }

    @Override
    public void displayOriginal(Context context, String path, ImageView view) {
        c_2.b(context).g().a(path).a(com.a.a.c.d.c.c.c()).a(view);
    }


    @Override
    public Bitmap loadBitmap(Context context, String path, int width, int height) throws InterruptedException, ExecutionException {
        return (Bitmap) c_2.b(context).f().a(path).a(width, height).get();
    }

}
