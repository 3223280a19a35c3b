// Stand-in for the notch library under its minified name: the same helper as app.notch.core.NotchManager.
package g.l.a;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

import app.notch.core.NotchManager;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public interface Callback {
        void a(Info info);
    }

    public static class Info {
        /** has a notch */
        public boolean a;
        /** the notch rectangles */
        public List<Rect> b;
    }

    public void a(Activity activity) {
        NotchManager.getInstance().attach(activity);
    }

    public void a(Activity activity, Callback callback) {
        NotchManager.getInstance().getNotchInfo(activity, result -> {
            Info info = new Info();
            info.a = result.hasNotch;
            info.b = result.notchRects;
            callback.a(info);
        });
    }
}
