// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): dp to pixels on this screen.
package com.raldator.zh.bafenyilib.util;

import android.content.res.Resources;

public class DisplayUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
