/*
 * Read-only view of a server notice, implemented by NoticeConfig: version, button count, URL,
 * title, content, and two display flags.
 */
package com.zalrinex.camera.notice.api;

import java.io.Serializable;

import ulric.li.core.intf.DataObject;
import ulric.li.data.json.JsonSerializable;

public interface Notice extends Serializable, JsonSerializable, DataObject {

    int getVersion();

    int getBtnCount();

    String getUrl();

    String getTitle();

    String getContent();

    boolean isFinish();

    boolean shouldShow();

}
