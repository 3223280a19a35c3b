/*
 * Checks the rectangles that the puzzle layouts cut from an outer rectangle. Each case sets the
 * outer rectangle, applies a layout and compares its areas, written as one string, with the
 * expected cut. The fixed themes are checked first, then layouts built step by step from an Info.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import com.raldator.jigsawthree.puzzle.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutTest {

    /**
     * Sets the outer rectangle before applying the layout, then writes each area as
     * "left,top,right,bottom" with the fractions cut off. Areas are separated by single spaces and
     * kept in the order getAreas returns them.
     */
    private static String areas(BaseLayout layout, RectF outer) {
        layout.setOuterRect(outer);
        layout.applyLayout();
        List<String> result = new ArrayList<>();
        for (RectF area : layout.getAreas()) {
            result.add((int) area.left + "," + (int) area.top + "," + (int) area.right + "," + (int) area.bottom);
        }
        return String.join(" ", result);
    }

    /**
     * The default outer rectangle is a 600 by 600 square at the origin, so thirds come out as 200
     * and halves as 300.
     */
    private static String areas(BaseLayout layout) {
        return areas(layout, new RectF(0, 0, 600, 600));
    }

    /** kind, area, direction (0 horizontal, 1 vertical), parts, rows, columns */
    private static PuzzleLayout.Info info(int[]... steps) {
        // Each array fills one Step in order, so an array with fewer than six values throws before
        // the Info is built.
        PuzzleLayout.Info info = new PuzzleLayout.Info();
        for (int[] s : steps) {
            PuzzleLayout.Step step = new PuzzleLayout.Step();
            step.type = s[0];
            step.position = s[1];
            step.direction = s[2];
            step.parts = s[3];
            step.rows = s[4];
            step.columns = s[5];
            info.steps.add(step);
        }
        return info;
    }

    @Test
    public void layoutRules() {
        // each theme; past the last theme the default three rows
        String[] themes = {
                "0,0,600,200 0,200,600,400 0,400,600,600",
                "0,0,200,600 200,0,400,600 400,0,600,600",
                "0,0,300,300 300,0,600,300 0,300,600,600",
                "0,0,600,300 0,300,300,600 300,300,600,600",
                "0,0,300,600 300,0,600,300 300,300,600,600",
                "0,0,300,300 300,0,600,600 0,300,300,600",
                "0,0,600,200 0,200,600,400 0,400,600,600"};
        // The array holds seven strings for indices 0 to 6; index 6 expects the same three
        // horizontal bands as theme 0.
        for (int theme = 0; theme < themes.length; theme++) {
            assertEquals("theme " + theme, themes[theme], areas(new ThemeStraightLayout(theme)));
        }
        // each step kind: line, cross, grid, equal parts, spiral; cross and grid on a rectangle off the origin
        RectF outer = new RectF(10, 20, 310, 320);
        // A line step with direction 1 splits area 0 into a left and a right half.
        assertEquals("0,0,300,600 300,0,600,600", areas(new InfoLayout(info(new int[]{0, 0, 1, 0, 0, 0}))));
        assertEquals("10,20,160,170 160,20,310,170 10,170,160,320 160,170,310,320",
                areas(new InfoLayout(info(new int[]{1, 0, 0, 0, 0, 0})), outer));
        // Rows 2 and columns 3 on the 300 by 300 rectangle give cells 100 wide and 150 high, each
        // shifted by the origin 10,20.
        assertEquals("10,20,110,170 110,20,210,170 210,20,310,170 10,170,110,320 110,170,210,320 210,170,310,320",
                areas(new InfoLayout(info(new int[]{2, 0, 0, 0, 2, 3})), outer));
        assertEquals("0,0,600,150 0,150,600,300 0,300,600,450 0,450,600,600",
                areas(new InfoLayout(info(new int[]{3, 0, 0, 4, 0, 0}))));
        assertEquals("0,0,150,600 150,0,300,600 300,0,450,600 450,0,600,600",
                areas(new InfoLayout(info(new int[]{3, 0, 1, 4, 0, 0}))));
        assertEquals("0,0,400,200 400,0,600,400 0,200,200,600 200,200,400,400 200,400,600,600",
                areas(new InfoLayout(info(new int[]{4, 0, 0, 0, 0, 0}))));
        // the order of steps, the area index of each step, an unknown kind skipped
        assertEquals("0,0,300,300 300,0,600,300 0,300,600,600",
                areas(new InfoLayout(info(new int[]{0, 0, 0, 0, 0, 0}, new int[]{9, 0, 0, 0, 0, 0}, new int[]{0, 0, 1, 0, 0, 0}))));
        // The split area keeps its index for its first half, and the second half goes to the end.
        // Splitting the left column in two gives top-left, then right, then bottom-left.
        assertEquals("0,0,300,300 300,0,600,600 0,300,300,600",
                areas(new InfoLayout(info(new int[]{0, 0, 1, 0, 0, 0}, new int[]{0, 0, 0, 0, 0, 0}))));
        assertEquals("0,0,600,300 0,300,300,600 300,300,600,600",
                areas(new InfoLayout(info(new int[]{0, 0, 0, 0, 0, 0}, new int[]{0, 1, 1, 0, 0, 0}))));
    }
}
