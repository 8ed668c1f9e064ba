/*
 * Page lifecycle contract with two calls: onViewCreated with the root view and saved state, and
 * onRelease.
 */
package com.zalrinex.camera.page.lifecycle;

import android.os.Bundle;
import android.view.View;

/**
 * @功能描述 页面生命周期接口
 */
public interface PageLifecycle {
    void onViewCreated(View rootView, Bundle savedInstanceState);

    void onRelease();
}
