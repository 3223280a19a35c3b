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
        // Steps replay in list order. step.c indexes areas created by earlier steps, so reordering
        // changes the result. Unknown step codes are skipped. Lines and crosses always sit at the
        // middle.
        final int size = info.b.size();
        for (int i = 0; i < size; i++) {
            final PuzzleLayout.Step step = info.b.get(i);
            switch (step.a_4) {
                case 0:
                    addLine(step.c, step.a(), 0.5f);
                    break;
                case 1:
                    addCross(step.c, 0.5f, 0.5f);
                    break;
                case 2:
                    cutGrid(step.c, step.e, step.f);
                    break;
                case 3:
                    cutEqualParts(step.c, step.d, step.a());
                    break;
                case 4:
                    cutSpiral(step.c);
                    break;
            }
        }
    }
}
