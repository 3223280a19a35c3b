package app.puzzle;

import com.raldator.jigsawthree.puzzle.PuzzleLayout;

/**
 * Layout built by replaying the steps of a {@link PuzzleLayout.Info}.
 */
public class InfoLayout extends BaseLayout {
    public final PuzzleLayout.Info info;

    public InfoLayout(PuzzleLayout.Info info) {
        super();
        this.info = info;
    }

    @Override
    public void applyLayout() {
        // Steps replay in list order. step.position indexes areas created by earlier steps, so
        // reordering changes the result. Unknown step codes are skipped. Lines and crosses always
        // sit at the middle.
        final int size = info.steps.size();
        for (int i = 0; i < size; i++) {
            final PuzzleLayout.Step step = info.steps.get(i);
            switch (step.type) {
                case 0:
                    addLine(step.position, step.lineDirection(), 0.5f);
                    break;
                case 1:
                    addCross(step.position, 0.5f, 0.5f);
                    break;
                case 2:
                    cutGrid(step.position, step.rows, step.columns);
                    break;
                case 3:
                    cutEqualParts(step.position, step.parts, step.lineDirection());
                    break;
                case 4:
                    cutSpiral(step.position);
                    break;
            }
        }
    }
}
