package com.zalrinex.camera.main.puzzle.models.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage layouts for 1 to 9 photos. Type 0 lays the photos out in strips, type 1 in a grid; the
 * theme picks one layout of a type.
 */
public class PuzzleLayoutFactory {

    /**
     * A theme past the last one of the type wraps around.
     */
    public static PuzzleLayout createLayout(int type, int photoCount, int theme) {
        List<PuzzleLayout> layouts = type == 0 ? strips(photoCount) : grids(photoCount);
        return layouts.get(Math.abs(theme) % layouts.size());
    }

    /**
     * Every layout for the count, strips first.
     */
    public static List<PuzzleLayout> getLayouts(int photoCount) {
        List<PuzzleLayout> layouts = strips(photoCount);
        layouts.addAll(grids(photoCount));
        return layouts;
    }

    private static List<PuzzleLayout> strips(int count) {
        int n = Math.max(1, count);
        List<PuzzleLayout> layouts = new ArrayList<>();
        // 0: rows, one under the other. 1: columns side by side.
        PuzzleLayout rows = new PuzzleLayout(0, 0);
        PuzzleLayout columns = new PuzzleLayout(0, 1);
        for (int i = 0; i < n; i++) {
            rows.add(0, (float) i / n, 1, (float) (i + 1) / n);
            columns.add((float) i / n, 0, (float) (i + 1) / n, 1);
        }
        layouts.add(rows);
        if (n > 1) {
            layouts.add(columns);
        }
        if (n > 2) {
            // With two photos these two are the rows and the columns again.
            // 2: the first photo over the top half, the others in columns below.
            // 3: the first photo over the left half, the others in rows to its right.
            PuzzleLayout top = new PuzzleLayout(0, 2);
            PuzzleLayout left = new PuzzleLayout(0, 3);
            top.add(0, 0, 1, 0.5f);
            left.add(0, 0, 0.5f, 1);
            int rest = n - 1;
            for (int i = 0; i < rest; i++) {
                top.add((float) i / rest, 0.5f, (float) (i + 1) / rest, 1);
                left.add(0.5f, (float) i / rest, 1, (float) (i + 1) / rest);
            }
            layouts.add(top);
            layouts.add(left);
        }
        return layouts;
    }

    private static List<PuzzleLayout> grids(int count) {
        int n = Math.max(1, count);
        int side = (int) Math.ceil(Math.sqrt(n));
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (n <= 2) {
            // One or two photos in a grid are the strips again.
            return layouts;
        }
        // 0: filled row by row, the last row's photos widened to fill it; 1: the same by columns.
        PuzzleLayout byRows = new PuzzleLayout(1, 0);
        PuzzleLayout byColumns = new PuzzleLayout(1, 1);
        int lines = (n + side - 1) / side;
        for (int line = 0; line < lines; line++) {
            int inLine = Math.min(side, n - line * side);
            for (int i = 0; i < inLine; i++) {
                byRows.add((float) i / inLine, (float) line / lines, (float) (i + 1) / inLine, (float) (line + 1) / lines);
                byColumns.add((float) line / lines, (float) i / inLine, (float) (line + 1) / lines, (float) (i + 1) / inLine);
            }
        }
        layouts.add(byRows);
        // A full square grid has the same pieces either way.
        if (n < side * side) {
            layouts.add(byColumns);
        }
        return layouts;
    }
}
