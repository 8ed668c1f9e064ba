/*
 * Wraps a list of StickersResource sections; the setter stores the list reference and the getter
 * returns it as is, null until set.
 */
package com.zalrinex.camera.bean;

import java.util.List;

public class Data {

    private List<StickersResource> sticker;

    public void setSticker(List<StickersResource> sticker) {
        this.sticker = sticker;
    }

    public List<StickersResource> getSticker() {
        return sticker;
    }
}
