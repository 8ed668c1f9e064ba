package com.zalrinex.camera.main.puzzle.utils.bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Result of saving a bitmap; every call arrives on the main thread, onComplete last.
 */
public interface SaveCallback {
    void onSaved(File file);

    void onError(IOException exception);

    void onComplete();
}
