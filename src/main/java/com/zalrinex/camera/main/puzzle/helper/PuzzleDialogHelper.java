package com.zalrinex.camera.main.puzzle.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity: the visible part of its window shrinks while the
 * keyboard is up. The listener gets the keyboard height on each change.
 */
public class PuzzleDialogHelper {

    public static void setListener(Activity activity, final PuzzleDialogListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight() - visible.bottom;
                // Less than a fifth of the window is a navigation or status bar, not a keyboard.
                boolean shown = height > root.getHeight() / 5;
                if (shown && keyboardHeight == 0) {
                    keyboardHeight = height;
                    listener.onShow(height);
                } else if (!shown && keyboardHeight != 0) {
                    listener.onHide(keyboardHeight);
                    keyboardHeight = 0;
                }
            }
        });
    }

    public interface PuzzleDialogListener {
        void onShow(int keyboardHeight);

        void onHide(int keyboardHeight);
    }
}
