// Stand-in for the notch library (app.notch.core): reports the window's display cutout.
package app.notch.core;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    public interface NotchCallback {
        void onResult(NotchInfo result);
    }

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    /** Lets the content reach into the cutout area. */
    public void attach(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Calls back once the window's insets are known. */
    public void getNotchInfo(Activity activity, NotchCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            NotchInfo info = new NotchInfo();
            WindowInsets insets = decor.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    info.notchRects.addAll(cutout.getBoundingRects());
                }
            }
            info.hasNotch = !info.notchRects.isEmpty();
            callback.onResult(info);
        });
    }
}
