package com.zalrinex.camera.main.puzzle.models.puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Where each photo of a collage goes: one area per piece, in fractions (0 to 1) of the collage's
 * width and height. type and theme name the layout in PuzzleLayoutFactory.
 */
public class PuzzleLayout {
    public final int type;
    public final int theme;
    public final List<RectF> areas = new ArrayList<>();

    public PuzzleLayout(int type, int theme) {
        this.type = type;
        this.theme = theme;
    }

    void add(float left, float top, float right, float bottom) {
        areas.add(new RectF(left, top, right, bottom));
    }
}
