/*
 * Starts sticker loading and notifies StickerListener observers of the result.
 */
package com.zalrinex.camera.sticker;

import ulric.li.core.intf.Manager;
import ulric.li.core.api.Observable;

public interface StickerService extends Manager, Observable<StickerListener> {
    void loadStickers();
}
