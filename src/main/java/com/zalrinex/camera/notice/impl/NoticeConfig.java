/*
 * Holds one notice filled in by fromJson and decides whether to show it. The int flags finish and
 * once count as true only when they equal 1. For a once notice, shouldShow compares the notice
 * version with the last shown version kept in default shared preferences and records the newer
 * one, so one version is shown a single time.
 */
package com.zalrinex.camera.notice.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrinex.camera.engine.CameraModule;
import com.zalrinex.camera.notice.api.Notice;

import org.json.JSONObject;

import ulric.li.util.JsonUtils;

public class NoticeConfig implements Notice {

    private int version = 0;
    private int btnCount = 0;
    private String url = null;
    private String title = null;
    private String content = null;
    /**
     * Any value other than exactly 1, such as 2 or -1, makes isFinish and isOnce false.
     */
    private int finish = 0;
    private int once = 0;


    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public int getBtnCount() {
        return btnCount;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isFinish() {
        return finish == 1;
    }

    public boolean isOnce() {
        return once == 1;
    }

    @Override
    public boolean shouldShow() {
        if (isOnce()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraModule.getContext());
            // Read from the "notice_version" key, 0 when absent. Example: stored 3 and notice
            // version 4, so 4 is written and true returned; a second call then returns false. A
            // once notice with version 0 never shows.
            int version = sp.getInt("notice_version", 0);
            if (getVersion() > version) {
                sp.edit().putInt("notice_version", getVersion()).apply();
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // Keys absent from the JSON fall back to 0 or an empty string, so url, title and content
        // become "" rather than null after parsing; a null object leaves every field as it was.
        btnCount = JsonUtils.getInt(jsonData, "btn_count", 0);
        url = JsonUtils.getString(jsonData, "url", "");
        finish = JsonUtils.getInt(jsonData, "finish", 0);
        title = JsonUtils.getString(jsonData, "title", "");
        content = JsonUtils.getString(jsonData, "content", "");
        version = JsonUtils.getInt(jsonData, "version", 0);
        once = JsonUtils.getInt(jsonData, "once", 0);
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
