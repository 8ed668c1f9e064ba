package com.zalrinex.camera.main.puzzle.ui.adapter;

/**
 * Picks the collage background kind: 0 a colour, 1 a picture.
 */
public class PuzzleTemplateSelector {
    private OnTemplateSelectListener listener;

    public void setListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateSelectListener {
        void onSelected(int code);
    }
}
