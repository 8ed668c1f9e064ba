/*
 * Fetches the notice asynchronously and keeps the newest one. fetchNotice sends app_version to a
 * fixed notice path through the HttpClient taken from ExecutorLocator in the constructor; the
 * callback parses the body, replaces config when the response code is 1, and tells every listener
 * whether it succeeded. getConfig returns that shared config, null until a fetch succeeds.
 */
package com.zalrinex.camera.notice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.notice.api.Notice;
import com.zalrinex.camera.notice.api.NoticeListener;
import com.zalrinex.camera.notice.api.NoticeService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ulric.li.ExecutorLocator;
import ulric.li.core.impl.BaseObservable;
import ulric.li.net.http.HttpCallback;
import ulric.li.net.http.HttpClient;
import ulric.li.net.http.HttpResponse;
import ulric.li.util.JsonUtils;
import ulric.li.utils.UrlUtils;

public class NoticeManager extends BaseObservable<NoticeListener> implements NoticeService {

    private Context context = null;
    private HttpClient httpClient = null;
    private Notice config = null;

    public NoticeManager() {
        context = CameraModule.getContext();
        initHttpClient();
    }

    private void initHttpClient () {
        httpClient = ExecutorLocator.getInstance().getService(HttpClient.class);
    }


    /**
     * Returns false without a request when appVersion is null or empty. True only means the
     * request was queued; the result arrives through onFetched.
     */
    @Override
    public boolean fetchNotice(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            return false;
        }
        // A fresh parameter map per call; app_version is the only parameter sent.
        Map<String, String> params = new HashMap<>();
        params.put("app_version", appVersion);
        String url = UrlUtils.buildUrl("/api/v3/notice/camera_out4_android");
        httpClient.requestAsync(url, params, null, null, new HttpCallback() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object requestData, HttpResponse response) {
                // A missing response, a non-success status or a null body each report false at
                // once without touching config.
                if (response == null || !response.isSuccess() || response.getBody() == null) {
                    for (NoticeListener listener : getListeners()) {
                        listener.onFetched(false);
                    }
                    return;
                }
                // Starts at -1 so a body that fails to parse counts as failure.
                int code = -1;
                JSONObject data = null;
                try {
                    JSONObject json = new JSONObject(new String(response.getBody()));
                    code = JsonUtils.getInt(json, "code", -1);
                    // code is read before data, so a body with code 1 but no data object leaves
                    // code at 1 with data null when createObject is called.
                    data = json.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only code 1 replaces config. If object creation throws, listeners hear false
                // and the previous config remains.
                if (1 == code) {
                    try {
                        config = JsonUtils.createObject(data, Notice.class, NoticeConfig.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = -1;
                    }
                }
                // Each listener gets the same flag, true only when code stayed 1 through parsing
                // and object creation.
                for (NoticeListener listener : getListeners()) {
                    listener.onFetched(1 == code);
                }
            }
        });
        return true;
    }

    @Override
    public Notice getConfig() {
        // Returns the most recently created config, or null if no fetch has produced one.
        return config;
    }
}
