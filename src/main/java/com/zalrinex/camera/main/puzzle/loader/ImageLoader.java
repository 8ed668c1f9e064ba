package com.zalrinex.camera.main.puzzle.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutionException;

/**
 * 拼图数据加载
 */

public interface ImageLoader {

    /**
     * 显示
     */
    void display(Context context, String url, ImageView imageView);

    /**
     * 显示缩略图
     */
    void displayThumbnail(Context context, String url, ImageView imageView);

    /**
     * 显示原图
     */
    void displayOriginal(Context context, String url, ImageView imageView);

    /**
     * 同步方式加载图片为bitmap
     */
    Bitmap loadBitmap(Context context, String url, int width, int height) throws InterruptedException, ExecutionException;
}
