/*
 * Static helpers for a 500 ms click throttle, sizing a view to the first notch's bottom edge or a
 * 20dp fallback, and a press-shrink touch effect that scales a view to 99%. The throttle keeps its
 * own static last-click time, separate from any other helper's.
 */
package app.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.notch.core.NotchManager;

public class TouchHelper {
    /**
     * Starts at 0, so the first call is accepted.
     */
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Math.abs also treats a clock set back by under 500 ms as fast; a jump back further than
        // that accepts the click and restarts the window.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public static void adjustViewHeight(Activity activity, View view){
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (info.hasNotch && info.notchRects.size() > 0) {
                params.height = info.notchRects.get(0).bottom;
            } else {
                float scale = Resources.getSystem().getDisplayMetrics().density;
                // Fallback height: with density 2.0, 20 * 2 + 0.5 = 40.5, cast to 40 px; the 0.5
                // rounds to nearest.
                params.height = (int) (20 * scale + 0.5F);
            }
            view.setLayoutParams(params);
        });
    }
    public static void setScaleTouchListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int action = event.getAction();

                // Down shrinks and schedules a restore after 500 ms, so the view recovers even
                // without an up; up restores at once; other actions are left alone.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    }
                } else {
                    v.animate().scaleX(0.99f).scaleY(0.99f).setDuration(50).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (v != null) {
                                v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            }
                        }
                    }, 500);
                }

                // Returning false leaves the touch unconsumed, so the view's clicks still fire.
                return false;
            }
        });
    }
}
