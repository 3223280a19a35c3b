package app.puzzle;

/**
 * A line that splits a layout area.
 */
public class PuzzleLine {
    /** HORIZONTAL splits an area into a top and a bottom part, VERTICAL into a left and a right part. */
    public enum Direction {
        HORIZONTAL, VERTICAL
    }
}
