package com.zalrinex.camera.notice.api;

/**
 * Called once per fetch attempt, with false on network, status or code failure.
 */
public interface NoticeListener {

    /**
     * @param succeed 公告是否请求成功
     */
    void onFetched(boolean succeed);
}
