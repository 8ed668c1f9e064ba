/*
 * Loads sticker images into views through Glide and downloads sticker packages into a shared
 * sticker folder. The display methods differ in request options and in whether the result becomes
 * the view's image or its background. downloadSticker keeps its state on disk: a .temp file marks
 * a download in progress and a .p file marks a finished one. A background task writes the .temp
 * file and posts each step of progress to progressHandler, which moves a CircleSeekbar. When the
 * task ends, the file is renamed to .p and the caller is notified.
 */
package com.zalrinex.camera.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.magic.camera.selfie.beauty.R;
import com.zalrinex.camera.main.StoragePaths;
import com.zalrinex.camera.view.CircleSeekbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ulric.li.ExecutorLocator;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.utils.FileHelper;

public class StickerDownloader {

    public static StickerDownloader getInstance(){
        return StickerDownloader.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final StickerDownloader INSTANCE = new StickerDownloader();
    }

    private StickerDownloader() {

    }

    // request options with high priority
    @SuppressLint("CheckResult")
    private com.bumptech.glide.request.RequestOptions createDefaultRequestOptions() {
        // Used only by load: crops to fill the view and asks Glide to schedule the request ahead
        // of normal ones.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.centerCrop();
        requestOptions.priority(Priority.HIGH);
        return requestOptions;
    }

    @SuppressLint("CheckResult")
    private com.bumptech.glide.request.RequestOptions createSizedRequestOptions(int w, int h) {
        // Decodes at exactly w by h with no animation, and shows the default sticker background
        // both while loading and when the load fails.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.priority(Priority.NORMAL);
        requestOptions.override(w, h);
        requestOptions.placeholder(R.drawable.cutecamera_sticker_def_bg);
        requestOptions.error(R.drawable.cutecamera_sticker_def_bg);

        return requestOptions;
    }

    public void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).apply(createDefaultRequestOptions()).into(view);
    }

    public void loadResource(Context context, final ImageView view, int rscId) {
        // The SimpleTarget sets the drawable by hand, so Glide delivers the resource rather than
        // binding the request to the view.
        Glide.with(context).load(Integer.valueOf(rscId)).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    public void loadSized(Context context, final ImageView view, String url, int w, int h) {
        Glide.with(context).load(url).apply(createSizedRequestOptions(w, h)).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    public void loadBackground(Context context, final View view, String url) {
        // Same hand-off as the image loaders, but the drawable becomes the view's background, so
        // any View works, not only an ImageView.
        Glide.with(context).load(url).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    public void loadBackgroundSized(final ImageView view, String url, int w, int h) {
        // Takes its Context from the view itself, so no separate Context parameter is needed.
        Glide.with(view.getContext()).load(url).apply(createSizedRequestOptions(w, h)).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    public void loadBitmap(Context context, final ImageView view, Bitmap bitmap) {
        // Wraps an in-memory Bitmap so it goes through Glide's Drawable pipeline like the URL
        // loads.
        Glide.with(context).load(bitmap).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }


    /**
     * Handler() binds to the Looper of the thread that first calls getInstance. Each message
     * carries the seekbar in obj and a percentage in arg1, and the percentage is scaled by 4.5, so
     * 50 percent becomes 225.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CircleSeekbar seekbar = (CircleSeekbar) msg.obj;
            seekbar.setProgress(msg.arg1 * 4.5f);
        }
    };


    /**
     * Never starts a second download while a .temp file exists. The callback fires either at once,
     * for a finished file with no .temp beside it, or after a later successful download. seekbar
     * must be non-null on the download path.
     */
    public void downloadSticker(final String url, final CircleSeekbar seekbar, final String fileName, final DownloadCallback callback) {
        // Creates the sticker folder first, because the FileOutputStream below cannot open a file
        // in a missing folder.
        boolean dirExists = FileUtils.exists(StoragePaths.ROOT_PATH + "MagicCamera/sticker");
        if (!dirExists) {
            FileHelper.createDir(StoragePaths.ROOT_PATH + "MagicCamera", "/sticker");
        }
        boolean downloaded = FileUtils.exists(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".p");
        if (downloaded) {
            if (callback != null) {
                // A .p file next to a .temp file counts as a download still running, so the
                // callback is withheld.
                boolean downloading = FileUtils.exists(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".temp");
                if (!downloading) {
                    callback.onComplete();
                }
            }
            return;
        }

        // A .temp file alone means another call's task is writing it, so this call returns with no
        // callback and no progress ring.
        downloaded = FileUtils.exists(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".temp");
        if (downloaded) {
            return;
        }

        seekbar.setVisibility(View.VISIBLE);
        AsyncTaskRunner taskRunner =
                ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        taskRunner.execute(new AsyncTaskCallback() {
            // Set only once the whole file is written; a network error or another response
            // leaves it false.
            boolean finished;

            @Override
            public void doInBackground() {
                try {
                    URL stickerUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) stickerUrl.openConnection();
                    conn.setRequestProperty("Accept-Encoding", "identify");
                    // Caps the connection attempt at 5000 ms. A timeout surfaces as an IOException
                    // and leaves finished false.
                    conn.setConnectTimeout(5000);
                    conn.connect();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        int length = conn.getContentLength();

                        int len = -1;
                        byte[] buffer = new byte[1024];
                        int total = 0;
                        // Writing to .temp rather than .p keeps a half-written file from ever
                        // passing the finished check above.
                        OutputStream output = new FileOutputStream(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".temp");

                        while ((len = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                            total += len;
                            // Example: 512 of 1024 bytes gives 51200 / 1024 = 50 percent.
                            // Without a length (-1, e.g. chunked) the progress stays 0.
                            int progress = length > 0 ? (int) ((total * 100) / length) : 0;

                            // A fresh Message goes out for every buffer read of up to 1024 bytes,
                            // so a large file posts many progress updates.
                            Message mes = new Message();
                            mes.obj = seekbar;
                            mes.arg1 = progress;
                            progressHandler.sendMessage(mes);
                        }

                        output.flush();
                        output.close();
                        inputStream.close();
                        finished = true;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                // The code relies on the runner calling onComplete after doInBackground, since it
                // reads the finished flag set there.
                File stickerFile = new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".p");
                File tempFile = new File(StoragePaths.ROOT_PATH + "MagicCamera/sticker/" + fileName + ".temp");
                // A failed download hides its ring, keeps no file and reports nothing, so a
                // later call starts it again.
                if (!finished) {
                    seekbar.setVisibility(View.GONE);
                    tempFile.delete();
                    return;
                }
                // The rename is what turns the download into a finished .p file, and only after it
                // is the caller told.
                tempFile.renameTo(stickerFile);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onMessage(Message message) {

            }
        });
    }

    public interface DownloadCallback {
        void onComplete();
    }

}
