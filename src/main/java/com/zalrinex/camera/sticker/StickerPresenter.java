/*
 * Loads the sticker list in the background. loadStickers runs a request through AsyncTaskRunner,
 * parses the body with Gson into NetStickerBean, caches it under the key "sticker" when its code
 * is 1, then onComplete passes the success flag and the cached bean to every listener.
 */
package com.zalrinex.camera.sticker;

import android.os.Message;

import com.google.gson.Gson;
import com.zalrinex.camera.bean.NetStickerBean;

import java.util.HashMap;
import java.util.Map;

import ulric.li.ExecutorLocator;
import ulric.li.core.impl.BaseObservable;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.net.http.HttpClient;
import ulric.li.net.http.HttpResponse;
import ulric.li.utils.UrlUtils;

public class StickerPresenter extends BaseObservable<StickerListener> implements StickerService {
    private Gson gson = new Gson();
    private HttpClient httpClient = ExecutorLocator.getInstance().getService(HttpClient.class);
    private AsyncTaskRunner taskRunner = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
    /**
     * Holds at most one entry, "sticker", overwritten by each successful load and kept across
     * failed ones.
     */
    private Map<String, NetStickerBean> stickerCache = new HashMap<>();

    @Override
    public void loadStickers() {
        // Empty map, so the request sends no parameters.
        final Map<String, String> params = new HashMap<>();
        // A one-element array lets the anonymous callback change a flag captured from this method,
        // since captured locals must be effectively final.
        final boolean[] loaded = {false};
        taskRunner.execute(new AsyncTaskCallback() {
            @Override
            public void doInBackground() {
                HttpResponse response = httpClient.requestSync(UrlUtils.buildUrl("/api/v3/camera/collage/android"), params, null);
                // A null body or a non-success status returns early, leaving loaded false.
                if (response.getBody() == null || !response.isSuccess()) {
                    return;
                }
                // process data
                NetStickerBean netStickerBean = gson.fromJson(new String(response.getBody()), NetStickerBean.class);
                if (netStickerBean != null && netStickerBean.getCode() == 1) {
                    stickerCache.put("sticker", netStickerBean);
                    loaded[0] = true;
                }
            }

            @Override
            public void onComplete() {
                for (StickerListener listener : getListeners()) {
                    // On failure the flag is false but the bean may be the one cached by an
                    // earlier success; before any success it is null.
                    listener.onStickersLoaded(loaded[0], stickerCache.get("sticker"));
                }
            }

            @Override
            public void onMessage(Message message) {

            }
        });

    }
}
