package com.zalrinex.camera.bean;

/**
 * Gson target for the sticker catalogue response. A code of 1 means the server sent a valid list.
 */
public class NetStickerBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
