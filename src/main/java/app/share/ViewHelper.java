/*
 * Static view and sharing helpers: a click throttle based on the last accepted click time, sizing
 * a view to the notch height or a 20dp fallback, a press-shrink touch effect, and sending an image
 * through a share intent to a given app or a chooser. The throttle state is one static field
 * shared by both throttle methods and all their callers.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.notch.core.NotchManager;

import java.util.List;

public class ViewHelper {
    /**
     * Starts at 0, so the first call is accepted.
     */
    public static long lastClickTime;
    //防止快速双击
    public synchronized static boolean isFastClick() {
        return isFastClickWithin(500);
    }
    //防止快速双击
    public static synchronized boolean isFastClickWithin(int ms) {
        long time = System.currentTimeMillis();
        // A click within ms of the last accepted one is rejected without updating the time, so
        // rapid taps don't extend the window: with ms 500, taps at 1000, 1300 and 1600 give
        // accept, reject, accept.
        if ( time - lastClickTime < ms) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 调整指定 view 的高度
     * @param activity 页面
     * @param view 需要调整高度的 view
     */
    public static void adjustViewHeight(Activity activity, View view){
        // Falls back to 20dp when there is no notch. With density 3.0: 20 * 3 + 0.5 = 60.5, cast
        // to 60 px. The 0.5 rounds to nearest.
        NotchManager.getInstance().attach(activity);
        NotchManager.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (info.hasNotch && info.notchRects.size() > 0) {
                // Uses the bottom edge of the first notch rect as the height in pixels.
                params.height = info.notchRects.get(0).bottom;
            } else {
                float scale = Resources.getSystem().getDisplayMetrics().density;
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

                // Down shrinks to 95% and schedules a restore after 500 ms, so the view recovers
                // even if no up arrives; up restores at once; cancel, move and other actions are
                // left alone.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    }
                } else {
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                    // A Handler with no looper argument binds to the calling thread's looper, the
                    // UI thread for touch events.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (v != null) {
                                v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            }
                        }
                    }, 500);
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }
    //分享
    @SuppressLint("NewApi")
    public static void shareToApp(Context context,String pkg, String componentName, String name, String title, Uri path) {
        // An empty pkg skips the install check and opens a chooser; otherwise the package must be
        // installed, matched case-insensitively, or a toast asks the user to install name and
        // nothing is sent.
        if (!(pkg.isEmpty())) {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            boolean installed = false;
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase(pkg)) {
                    installed = true;
                    break;  //找到目标了，提前结束for循环
                }
            }
            if (!installed) {
                Toast.makeText(context, "请先安装" + name, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Image share intent carrying the Uri as the stream, title as subject and a fixed greeting
        // as both text and a custom extra.
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/*");
        share_intent.putExtra(Intent.EXTRA_STREAM, path);
        share_intent.putExtra(Intent.EXTRA_SUBJECT, title);
        share_intent.putExtra("Kdescription", "大家好这是我的名片！欢迎指教！");
        share_intent.putExtra(Intent.EXTRA_TEXT, "大家好这是我的名片！欢迎指教！");
        // NEW_TASK lets a non-activity context start the activity.
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!pkg.isEmpty()) {
            // componentName must be a full class name inside pkg, since it targets that app's
            // activity directly.
            share_intent.setComponent(new ComponentName(pkg, componentName));
            context.startActivity(share_intent);
        } else {
            // The chooser is a new intent wrapping share_intent, so it gets its own NEW_TASK flag.
            context.startActivity(Intent.createChooser(share_intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }




}
