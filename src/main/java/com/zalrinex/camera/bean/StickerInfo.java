/*
 * Exposes a sticker id and a list of StickersResource sections through getters only; no setter is
 * declared here.
 */
package com.zalrinex.camera.bean;

import java.util.List;

public class StickerInfo {

    private List<StickersResource> resource;
    private int sticker_id;

    public int getSticker_id() {
        return sticker_id;
    }

    public List<StickersResource> getResources() {
        return resource;
    }
}
