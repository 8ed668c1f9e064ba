/*
 * Loads and fetches app configuration on background tasks and notifies ConfigListener observers
 * from each task's onComplete. loadLocalConfig reads the cached config file and applies it when
 * the ad config service is enabled. fetchRemoteConfig posts device details to the config endpoint,
 * then applies a response with code 1 and writes it to the same cache file. applyConfig routes the
 * cloud section to CloudConfig loading and the ad section to the ad config service.
 */
package com.zalrinex.camera.config.impl;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.config.api.CloudConfig;
import com.zalrinex.camera.config.api.ConfigContract;
import com.zalrinex.camera.config.api.ConfigListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ulric.li.ExecutorLocator;
import ulric.li.ServiceLocator;
import ulric.li.core.api.AsyncTaskCallback;
import ulric.li.core.api.AsyncTaskRunner;
import ulric.li.core.impl.BaseObservable;
import ulric.li.net.http.HttpClient;
import ulric.li.net.http.HttpResponse;
import ulric.li.ad.core.ConfigService;
import ulric.li.utils.AppUtils;
import ulric.li.util.DeviceUtils;
import ulric.li.utils.EventTracker;
import ulric.li.util.JsonUtils;
import ulric.li.util.TimeUtils;
import ulric.li.utils.UrlUtils;

public class ConfigManager
        extends BaseObservable<ConfigListener>
        implements ConfigContract {

    private Context appContext = null;

    private AsyncTaskRunner taskRunner = null;

    private HttpClient httpClient = null;

    private ConfigService adConfigService = null;

    /**
     * Cache file shared by both load paths: fetchRemoteConfig writes it and loadLocalConfig reads
     * it.
     */
    private String configFileName = "config.dat";

    /**
     * Services are looked up once here; both load methods then use these fields without null
     * checks.
     */
    public ConfigManager() {
        appContext = CameraModule.getContext();
        initServices();
    }

    private void initServices() {
        taskRunner = ExecutorLocator.getInstance().getService(AsyncTaskRunner.class);
        httpClient = ExecutorLocator.getInstance().getService(HttpClient.class);
        adConfigService = ServiceLocator.getInstance().getService(ConfigService.class);
    }

    @Override
    public boolean loadLocalConfig() {
        taskRunner.execute(new AsyncTaskCallback() {
            @Override
            public void doInBackground() {
                // Apply the config cached by the last successful fetch
                if (adConfigService.isEnabled()) {
                    // The read result may be null; applyConfig then returns false and leaves every
                    // setting unchanged.
                    JSONObject cfg = JsonUtils.readFromFile(appContext, configFileName);
                    applyConfig(cfg);
                }
            }

            @Override
            public void onComplete() {
                // This fires even when the ad config service is disabled or no cached file could
                // be read.
                for(ConfigListener listener : getListeners()) {
                    listener.onConfigApplied();
                }
            }

            @Override
            public void onMessage(Message message) {

            }
        });
        // Returns true whatever the outcome; callers learn the result only through
        // onConfigApplied.
        return true;
    }

    @Override
    public boolean fetchRemoteConfig() {
        // One-element array so the anonymous task can store the server code that onComplete reads
        // later; -1 means no code was parsed.
        final int[] code = new int[]{-1};
        taskRunner.execute(new AsyncTaskCallback() {
            @Override
            public void doInBackground() {
                // Request body: country, formatted time and app version, sent as JSON text under
                // the single form field data.
                JSONObject reqParams = new JSONObject();
                JsonUtils.putValue(reqParams, "country_code", DeviceUtils.getCountryCode());
                JsonUtils.putValue(reqParams, "time", TimeUtils.formatTime(System.currentTimeMillis()));
                JsonUtils.putValue(reqParams, "app_version", String.valueOf(AppUtils.getVersionCode(appContext)));
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("data", reqParams.toString());
                Log.i("jdoe","request");
                HttpResponse response = httpClient.requestSync(UrlUtils.buildUrl("/api/v3/config/camera_out4_android"), postParams, null);
                // A null, failed or bodiless response is logged as a failed event and ends the
                // task with code still -1, so listeners receive false.
                if (response == null || !response.isSuccess() || response.getBody() == null) {
                    JSONObject event = new JSONObject();
                    try {
                        event.put("success", false);
                        event.put("exception", response != null ? response.getException() : null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventTracker.logEvent("debug", "request_config", event);
                    return;
                }
                JSONObject payload = null;
                try {
                    // If parsing fails before code is read, code stays -1; if only data is
                    // missing, code can already be set while payload stays null.
                    JSONObject node = new JSONObject(new String(response.getBody()));
                    code[0] = JsonUtils.getInt(node, "code", code[0]);
                    payload = node.getJSONObject("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A code of 1 means the server sent a valid config; apply and cache it
                if (1 == code[0]) {
                    applyConfig(payload);
                    // The payload is written right after it is applied, so the next
                    // loadLocalConfig reads this latest valid config.
                    JsonUtils.writeToFile(appContext, configFileName, payload);
                }
                JSONObject event = new JSONObject();
                try {
                    // This event records HTTP success even when the server code was not 1.
                    event.put("success", response.isSuccess());
                    event.put("exception", response.getException());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventTracker.logEvent("debug", "request_config", event);
            }

            @Override
            public void onComplete() {
                for(ConfigListener listener : getListeners()) {
                    // Success here means only that the server code was 1, regardless of what
                    // applyConfig returned.
                    listener.onConfigFetched(1 == code[0]);
                }
            }

            @Override
            public void onMessage(Message message) {

            }
        });
        return true;
    }

    /**
     * Returns true when every present section loads without an exception; absent sections are
     * skipped and null input returns false.
     */
    private boolean applyConfig(JSONObject cfg) {
        if (cfg == null) {
            return false;
        }
        try {
            if (cfg.has("cloud")) {
                JsonUtils.loadObject(cfg, "cloud", CloudConfig.class, CloudConfigImpl.class);
            }
            if (cfg.has("ad")) {
                // getJSONObject throws if ad is not an object; the catch below then returns false,
                // after any cloud section has already been loaded.
                adConfigService.updateConfig(cfg.getJSONObject("ad"));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
