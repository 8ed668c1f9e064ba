package com.zalrinex.camera.main.puzzle.setting;

import com.zalrinex.camera.main.puzzle.loader.ImageLoader;

/**
 * Options of the current picker session. PuzzleBuilder writes them; the picker, its adapters and
 * the collage page read them.
 */
public class PuzzleSettings {
    public static ImageLoader imageLoader;
    /**
     * Title of the picker page; empty keeps the default title.
     */
    public static String name = "";
    /**
     * Most photos that can be chosen.
     */
    public static int count = 1;
    public static boolean enabled = true;
    public static boolean launchCamera = false;
    public static boolean cameraEnabled = false;
    public static boolean gifEnabled = false;
    public static boolean sizeEnabled = false;
    public static boolean decodeSizes = false;
    public static int displayMode = 0;

    /**
     * Back to the defaults; the loader stays.
     */
    public static void reset() {
        name = "";
        count = 1;
        enabled = true;
        launchCamera = false;
        cameraEnabled = false;
        gifEnabled = false;
        sizeEnabled = false;
        decodeSizes = false;
        displayMode = 0;
    }
}
