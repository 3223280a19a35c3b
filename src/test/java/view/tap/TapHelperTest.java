package view.tap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TapHelperTest {

    /** A tap the given time after the previous one. */
    private static boolean tapAfter(long millis) {
        TapHelper.lastTapTime = System.currentTimeMillis() - millis;
        return TapHelper.isMultiTap();
    }

    @Test
    public void fiveQuickTapsAfterAPauseMakeAMultiTap() {
        assertFalse(tapAfter(5000));
        for (int i = 1; i < 5; i++) {
            assertFalse(tapAfter(100));
        }
        assertTrue(tapAfter(100));
        // The run starts again: a sixth quick tap is not one.
        assertFalse(tapAfter(100));
        // A slow tap breaks the run.
        for (int i = 0; i < 3; i++) {
            tapAfter(100);
        }
        assertFalse(tapAfter(450));
        for (int i = 1; i < 5; i++) {
            assertFalse(tapAfter(100));
        }
        assertTrue(tapAfter(100));
    }

    @Test
    public void fastClickWindowIsHalfASecond() {
        TapHelper.lastClickTime = System.currentTimeMillis() - 600;
        assertFalse(TapHelper.isFastClick());
        assertTrue(TapHelper.isFastClick());
        // A blocked click does not extend the window.
        TapHelper.lastClickTime = System.currentTimeMillis() - 450;
        assertTrue(TapHelper.isFastClick());
        TapHelper.lastClickTime -= 100;
        assertFalse(TapHelper.isFastClick());
    }
}
