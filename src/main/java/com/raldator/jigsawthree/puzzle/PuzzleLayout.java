package com.raldator.jigsawthree.puzzle;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.PuzzleLine;

/**
 * A layout that splits an outer rectangle into photo areas.
 */
public interface PuzzleLayout {
    void applyLayout();

    /** The steps that build a layout, replayed in order. */
    class Info {
        public List<Step> b = new ArrayList<>();
    }

    /** One step: a_4 is the kind (0 line, 1 cross, 2 grid, 3 equal parts, 4 spiral), c the area it splits. */
    class Step {
        public int a_4;
        /** direction: 0 horizontal, 1 vertical */
        public int b;
        public int c;
        /** number of equal parts */
        public int d;
        /** grid rows */
        public int e;
        /** grid columns */
        public int f;

        public PuzzleLine.Direction a() {
            return b == 0 ? PuzzleLine.Direction.HORIZONTAL : PuzzleLine.Direction.VERTICAL;
        }
    }
}
