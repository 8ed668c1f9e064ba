/*
 * Receives a dialog's answer: true for positive, false for negative.
 */
package com.zalrinex.camera.permission;

public interface BooleanCallback {
    void accept(boolean result);
}
