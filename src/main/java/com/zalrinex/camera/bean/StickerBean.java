/*
 * Pairs one group image path with the list of StickerResource items in that group; both fields
 * start null and are returned exactly as last set.
 */
package com.zalrinex.camera.bean;

import java.util.List;

public class StickerBean {

    private String groupImagePath;
    private List<StickerResource> stickerImagePathList;

    public String getGroupImagePath() {
        return groupImagePath;
    }

    public void setGroupImagePath(String groupImagePath) {
        this.groupImagePath = groupImagePath;
    }

    public List<StickerResource> getStickerImagePathList() {
        return stickerImagePathList;
    }

    public void setStickerImagePathList(List<StickerResource> stickerImagePathList) {
        this.stickerImagePathList = stickerImagePathList;
    }
}
