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
        public List<Step> steps = new ArrayList<>();
    }

    /** One step: type is the kind (0 line, 1 cross, 2 grid, 3 equal parts, 4 spiral), position the area it splits. */
    class Step {
        public int type;
        /** 0 horizontal, 1 vertical */
        public int direction;
        public int position;
        /** number of equal parts */
        public int parts;
        public int rows;
        public int columns;

        public PuzzleLine.Direction lineDirection() {
            return direction == 0 ? PuzzleLine.Direction.HORIZONTAL : PuzzleLine.Direction.VERTICAL;
        }
    }
}
