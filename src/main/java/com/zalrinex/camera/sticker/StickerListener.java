/*
 * Receives the sticker load result: a success flag and a NetStickerBean, which may be an earlier
 * cached result or null.
 */
package com.zalrinex.camera.sticker;

import com.zalrinex.camera.bean.NetStickerBean;

public interface StickerListener {
    void onStickersLoaded(boolean success, NetStickerBean netStickerBean);
}
