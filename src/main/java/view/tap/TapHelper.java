package view.tap;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.notch.core.NotchManager;

/**
 * Tap counters are static and shared by every caller.
 */
public class TapHelper {
    public static long lastClickTime;
    public static long lastTapTime;
    public static int tapCount;

    // True on the fifth quick tap in a row, each within 400 ms of the previous one.
    public static synchronized boolean isMultiTap() {
        boolean result;
        long currentTime = System.currentTimeMillis();
        // The first tap after a pause resets the count to 0, so five further quick taps are
        // needed. A clock moved backwards still counts as quick because of abs.
        if (Math.abs(currentTime - lastTapTime) < 400) {
            tapCount++;
        } else {
            tapCount = 0;
        }
        lastTapTime = currentTime;
        if (tapCount >= 5) {
            // Resetting here means a sixth quick tap starts a new run.
            tapCount = 0;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Uses abs, so a clock set backwards by under 500 ms still counts as a fast click.
     */
    public static synchronized boolean isFastClick() {
        boolean result;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 500) {
            result = true;
        } else {
            lastClickTime = currentTime;
            result = false;
        }
        return result;
    }

    // Sizes the view to the notch height, or to a 10dp default when there is no notch.
    public static void applyStatusBarPadding(Activity activity, final View view) {
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, result -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (result.hasNotch && result.notchRects.size() > 0) {
                params.height = result.notchRects.get(0).bottom;
            } else {
                // Example: density 2.0 gives 2.0 * 10 + 0.5 = 20.5, which truncates to 20 px.
                params.height = (int) ((Resources.getSystem().getDisplayMetrics().density * 10.0f) + 0.5f);
            }
            view.setLayoutParams(params);
        });
    }
}
