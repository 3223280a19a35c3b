/*
 * Straight-line layout that cuts the starting area into one of six fixed arrangements picked by
 * theme.
 */
package app.puzzle;

/**
 * Straight-line layout whose lines are chosen by the theme number.
 */
public class ThemeStraightLayout extends ThemedLayout {

    public ThemeStraightLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyLayout() {
        switch (theme) {
            case 1:
                // Theme 1 splits area 0 into three equal parts along the VERTICAL direction.
                cutEqualParts(0, 3, PuzzleLine.Direction.VERTICAL);
                break;
            case 2:
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5F);
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5F);
                break;
            // Themes 3 and 4 halve area 0, then cut area 1 the other way; themes 2 and 5 cut area
            // 0 twice in opposite orders.
            case 3:
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5F);
                addLine(1, PuzzleLine.Direction.VERTICAL, 0.5F);
                break;
            case 4:
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5F);
                addLine(1, PuzzleLine.Direction.HORIZONTAL, 0.5F);
                break;
            case 5:
                addLine(0, PuzzleLine.Direction.VERTICAL, 0.5F);
                addLine(0, PuzzleLine.Direction.HORIZONTAL, 0.5F);
                break;
            // Theme 0 and any number outside 1 to 5 end here, giving three equal HORIZONTAL parts.
            default:
                cutEqualParts(0, 3, PuzzleLine.Direction.HORIZONTAL);
                break;

        }
    }

    /**
     * Six themes, 0 to 5, matching the switch cases.
     */
    @Override
    public int getThemeCount() {
        return 6;
    }

}
