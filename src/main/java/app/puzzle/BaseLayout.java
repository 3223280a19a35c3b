/*
 * Keeps a list of rectangles that starts as one copy of the outer rectangle. Each split method
 * removes the area at an index, appends its pieces and re-sorts the list. Because of that sort,
 * the index passed to the next split refers to the list as earlier splits renumbered it, not to
 * the order the pieces were added. getAreas returns the live list itself, so a caller's changes to
 * it change the layout.
 */
package app.puzzle;

import android.graphics.RectF;

import com.raldator.jigsawthree.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits an outer rectangle into areas. Areas are kept in reading order (top, then left), so an
 * index given to a split names the area at that place.
 */
public abstract class BaseLayout implements PuzzleLayout {
    public final RectF outerRect = new RectF();
    public final List<RectF> areas = new ArrayList<>();

    /** Sets the outer rectangle; it becomes the only area until applyLayout() splits it. */
    public void setOuterRect(RectF rect) {
        // The rectangle is copied, so later changes to the caller's RectF do not move the layout.
        outerRect.set(rect);
        areas.clear();
        areas.add(new RectF(rect));
    }

    public List<RectF> getAreas() {
        return areas;
    }

    protected void addLine(int position, PuzzleLine.Direction direction, float ratio) {
        RectF area = areas.remove(position);
        if (direction == PuzzleLine.Direction.HORIZONTAL) {
            // ratio is the share taken by the first piece: an area from 0 to 100 high with ratio
            // 0.3 splits at y 30, into 0 to 30 and 30 to 100.
            float y = area.top + area.height() * ratio;
            areas.add(new RectF(area.left, area.top, area.right, y));
            areas.add(new RectF(area.left, y, area.right, area.bottom));
        } else {
            float x = area.left + area.width() * ratio;
            areas.add(new RectF(area.left, area.top, x, area.bottom));
            areas.add(new RectF(x, area.top, area.right, area.bottom));
        }
        sortAreas();
    }

    protected void addCross(int position, float horizontalRatio, float verticalRatio) {
        RectF area = areas.remove(position);
        float y = area.top + area.height() * horizontalRatio;
        float x = area.left + area.width() * verticalRatio;
        areas.add(new RectF(area.left, area.top, x, y));
        areas.add(new RectF(x, area.top, area.right, y));
        areas.add(new RectF(area.left, y, x, area.bottom));
        areas.add(new RectF(x, y, area.right, area.bottom));
        sortAreas();
    }

    protected void cutGrid(int position, int rows, int columns) {
        RectF area = areas.remove(position);
        // With rows or columns of 0, the area is removed and no piece is added.
        float height = area.height() / rows;
        float width = area.width() / columns;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                areas.add(new RectF(area.left + width * column, area.top + height * row,
                        area.left + width * (column + 1), area.top + height * (row + 1)));
            }
        }
        sortAreas();
    }

    /**
     * HORIZONTAL stacks the parts as rows; VERTICAL lines them up as columns.
     */
    protected void cutEqualParts(int position, int parts, PuzzleLine.Direction direction) {
        if (direction == PuzzleLine.Direction.HORIZONTAL) {
            cutGrid(position, parts, 1);
        } else {
            cutGrid(position, 1, parts);
        }
    }

    /** Five areas: four turning round a middle square, each a third of the area wide or high. */
    protected void cutSpiral(int position) {
        // For a 90 by 90 area at the origin, x1 and y1 are 30 and x2 and y2 are 60. After sorting,
        // the middle square (30,30,60,60) lands at index 3, after the two top pieces and the left
        // one.
        RectF a = areas.remove(position);
        float x1 = a.left + a.width() / 3, x2 = a.left + a.width() * 2 / 3;
        float y1 = a.top + a.height() / 3, y2 = a.top + a.height() * 2 / 3;
        areas.add(new RectF(a.left, a.top, x2, y1));
        areas.add(new RectF(x2, a.top, a.right, y2));
        areas.add(new RectF(x1, y2, a.right, a.bottom));
        areas.add(new RectF(a.left, y1, x1, a.bottom));
        areas.add(new RectF(x1, y1, x2, y2));
        sortAreas();
    }

    private void sortAreas() {
        // Ties on top are broken by left. Tops are compared exactly, so two pieces whose tops
        // differ only by float rounding are ordered by top.
        Collections.sort(areas, (first, second) -> first.top != second.top
                ? Float.compare(first.top, second.top) : Float.compare(first.left, second.left));
    }
}
