package com.zalrinex.camera.main.puzzle.models.data;

/**
 * A collage bound to the open picker session (PuzzleApi.attachPuzzle); the builder keeps only a
 * weak reference to it.
 */
public class PuzzleModel {
}
