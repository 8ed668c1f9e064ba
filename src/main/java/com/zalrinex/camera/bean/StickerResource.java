/*
 * Describes one sticker item by an int product id and four strings for ad icon, download icon,
 * resource and thumbnail; every setter stores its argument and every getter returns the field
 * unchanged.
 */
package com.zalrinex.camera.bean;

public class StickerResource {

    private String ad_icon;
    private String download_icon;
    /**
     * An int, so an item whose id was never set reads as 0 rather than null.
     */
    private int product_id;
    private String resource_url;
    private String thumb_url;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public String getDownload_icon() {
        return download_icon;
    }

    public void setDownload_icon(String download_icon) {
        this.download_icon = download_icon;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }
}
