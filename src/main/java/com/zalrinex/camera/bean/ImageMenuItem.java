/*
 * Holds one menu entry as three ints, type, icon and name; the constructor sets all three and each
 * setter replaces one value with no checks, so any int, including zero or a negative, is kept as
 * given.
 */
package com.zalrinex.camera.bean;

/**
 * Menu entry of three ints: type, icon and name.
 */
public class ImageMenuItem {

    private int mMenuType;
    private int mNormalIcon;
    private int mMenuName;

    public int getMenuName() {
        return mMenuName;
    }

    public void setMenuName(int mMenuName) {
        this.mMenuName = mMenuName;
    }

    public ImageMenuItem(int mMenuType, int mNormalIcon, int mMenuName) {
        this.mMenuType = mMenuType;
        this.mNormalIcon = mNormalIcon;
        this.mMenuName = mMenuName;
    }

    public int getMenuType() {
        return mMenuType;
    }

    public void setMenuType(int mMenuType) {
        this.mMenuType = mMenuType;
    }

    public int getNormalIcon() {
        return mNormalIcon;
    }

    public void setNormalIcon(int mNormalIcon) {
        this.mNormalIcon = mNormalIcon;
    }
}
