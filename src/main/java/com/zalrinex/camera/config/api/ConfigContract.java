/*
 * Config component contract: load the cached config or fetch the remote one, and notify observed
 * listeners of each.
 */
package com.zalrinex.camera.config.api;

import ulric.li.core.api.BaseComponent;
import ulric.li.core.api.Observable;

public interface ConfigContract
        extends BaseComponent,
        Observable<ConfigListener> {

    boolean loadLocalConfig();

    boolean fetchRemoteConfig();
}
