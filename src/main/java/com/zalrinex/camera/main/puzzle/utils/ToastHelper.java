package com.zalrinex.camera.main.puzzle.utils;

import android.widget.Toast;

import com.zalrinex.camera.engine.CameraModule;

/**
 * Short toasts on the app's Context, for callers that have no Context at hand.
 */
public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(CameraModule.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
