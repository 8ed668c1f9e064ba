/*
 * Callbacks for when a cached config is applied and when a remote fetch finishes.
 */
package com.zalrinex.camera.config.api;

public interface ConfigListener {

    void onConfigApplied();

    void onConfigFetched(boolean success);
}
