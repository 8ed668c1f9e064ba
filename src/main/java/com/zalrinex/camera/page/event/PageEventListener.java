/*
 * Callback pair for a page: onViewCreated receives the root view and saved state, and onDetach
 * signals detachment.
 */
package com.zalrinex.camera.page.event;

import android.os.Bundle;
import android.view.View;

/**
 * @功能描述 页面事件监听器
 */
public interface PageEventListener {
    void onViewCreated(View rootView, Bundle savedInstanceState);

    void onDetach();

}
