// Stand-in for the pager2banner library's page transformer: scales the pages beside the current one down (an
// androidx ViewPager2.PageTransformer).
package com.to.aboomy.pager2banner;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE + (1 - Math.min(1f, Math.abs(position))) * (1 - MIN_SCALE);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleY(scale);
    }
}
