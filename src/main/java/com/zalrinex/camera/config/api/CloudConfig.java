/*
 * Cloud settings contract: a JSON-serializable component that reports whether ads are enabled.
 */
package com.zalrinex.camera.config.api;

import ulric.li.core.api.BaseComponent;
import ulric.li.data.json.JsonSerializable;

public interface CloudConfig
        extends JsonSerializable,
        BaseComponent {

    boolean isAdEnabled();
}
