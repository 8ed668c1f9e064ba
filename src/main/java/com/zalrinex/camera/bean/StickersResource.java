/*
 * Groups StickerResource items into one section with an int id and two string URLs; setters and
 * getters pass the values through without checks.
 */
package com.zalrinex.camera.bean;

import java.util.List;

public class StickersResource {

    private String image_url;
    private String newest_url;
    /**
     * Uses the same StickerResource item type as StickerBean; stays null until setResource is
     * called.
     */
    private List<StickerResource> resource;
    private int section_id;

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getNewest_url() {
        return newest_url;
    }

    public void setNewest_url(String newest_url) {
        this.newest_url = newest_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setResource(List<StickerResource> resource) {
        this.resource = resource;
    }

    public int getSection_id() {
        return section_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<StickerResource> getResource() {
        return resource;
    }
}
