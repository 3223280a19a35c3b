/*
 * Static helpers that debounce taps, fit a header view to the notch, shrink views on press and
 * send an image via ACTION_SEND. Both isFastClick overloads share the one static lastClickTime, so
 * taps on any views using this class debounce together. Sharing either launches a named activity
 * after finding its package installed, or opens a chooser when packageName is empty.
 */
package share.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.notch.core.NotchManager;

import java.util.List;

public class ShareContactHelper {
    /**
     * Epoch milliseconds of the last click let through; it starts at 0, so the first check passes.
     */
    public static long lastClickTime;

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * True while fewer than MIN_CLICK_DELAY ms separate now from the last click that returned
     * false, and only such clicks update lastClickTime. With 500, clicks at 2000, 2400 and 2500 ms
     * give false, true, false, since 2500 - 2000 = 500.
     */
    public static synchronized boolean isFastClick(int MIN_CLICK_DELAY) {
        long currentTime = System.currentTimeMillis();
        long delayTime = currentTime - lastClickTime;
        if (delayTime >= MIN_CLICK_DELAY) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    // Sizes the view to the notch height, or to a 20dp default when there is no notch.
    public static void applyStatusBarPadding(Activity activity, final View view) {
        NotchManager.getInstance().attach(activity);
        // The view keeps its current height until this callback delivers the notch info.
        NotchManager.getInstance().getNotchInfo(activity, result -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Checking the size keeps get(0) from failing when a notch comes with no rectangles.
            if (result.hasNotch && result.notchRects.size() > 0) {
                params.height = result.notchRects.get(0).bottom;
            } else {
                // 20dp in pixels with rounding: at density 1.5, 30 + 0.5 = 30.5, truncated to 30.
                params.height = (int) ((Resources.getSystem().getDisplayMetrics().density * 20.0f) + 0.5f);
            }
            view.setLayoutParams(params);
        });
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still handles clicks itself.
     */
    public static void setTouchScaleEffect(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Scale is reset after 500 ms even if no ACTION_UP arrives, as when the
                    // gesture is cancelled.
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50L).start();
                        // Every press schedules its own reset on the current thread's looper, and
                        // a later ACTION_UP does not cancel it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) {
                                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
                                }
                            }
                        }, 500L);
                        break;
                    // Restores full size right away.
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Package names are matched case-insensitively before the direct launch; packageName must be
     * non-null, because isEmpty is called on it.
     */
    @SuppressLint({"NewApi"})
    public static void shareContactCard(Context context, String packageName, String className, String appName, String title, Uri uri) {
        boolean hasInstalled = false;
        if (!packageName.isEmpty()) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            int i = 0;
            while (true) {
                if (i < packageInfos.size()) {
                    if (!packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                        i++;
                    } else {
                        hasInstalled = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!hasInstalled) {
                // The toast tells the user to install appName first.
                Toast.makeText(context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("image/*");
        textIntent.putExtra(Intent.EXTRA_STREAM, uri);
        textIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The fixed greeting is put both in a custom Kdescription extra and in EXTRA_TEXT, so a
        // target reading either one gets it.
        textIntent.putExtra("Kdescription", "大家好这是我的名片！欢迎指教！");
        textIntent.putExtra(Intent.EXTRA_TEXT, "大家好这是我的名片！欢迎指教！");
        // Needed when context is not an activity.
        textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!packageName.isEmpty()) {
            // The explicit component skips the chooser; startActivity throws if className cannot
            // be started in that package.
            textIntent.setComponent(new ComponentName(packageName, className));
            context.startActivity(textIntent);
            return;
        }
        context.startActivity(Intent.createChooser(textIntent, title));
    }
}
