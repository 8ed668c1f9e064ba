/*
 * Holds a list of text style strings; the getter returns the stored list, null until set.
 */
package com.zalrinex.camera.bean;

import java.util.List;

public class TextStickerBean {

    private List<String> textStyle;

    public List<String> getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(List<String> textStyle) {
        this.textStyle = textStyle;
    }
}
