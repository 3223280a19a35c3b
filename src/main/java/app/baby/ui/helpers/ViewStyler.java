package app.baby.ui.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * The baby screens' one screen fit, one press effect, one fast-click guard and one loading
 * dialog.
 */
public class ViewStyler {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;
    private static ProgressDialog loading;

    /** Screen fit: the top spacer view takes the height of the status bar. */
    public static void applyStyle(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /** Press effect: the view shrinks while pressed. */
    public static void applyStyle(View view) {
        view.setOnTouchListener(new ScaleTouchListener());
    }

    /** True for a click that comes within FAST_CLICK_MS of the last one taken. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void showLoading(Activity activity, String text) {
        dismissLoading();
        loading = ProgressDialog.show(activity, null, text, true, false);
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
