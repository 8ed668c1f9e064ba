/*
 * Fetches a notice for an app version, keeps the last parsed one and notifies NoticeListener
 * observers.
 */
package com.zalrinex.camera.notice.api;

import ulric.li.core.intf.Manager;
import ulric.li.core.api.Observable;

public interface NoticeService extends Manager, Observable<NoticeListener> {

    Notice getConfig();

    boolean fetchNotice(String appVersion);

}
