// Stand-in for the pager2banner library (com.to.aboomy.pager2banner.Banner): a banner of pages on androidx ViewPager2
// that shows the edges of its neighbours and turns to the next page on its own.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends FrameLayout {
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private MarginPageTransformer marginTransformer;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
            }
            postDelayed(this, interval);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setPageTransformer(transformers);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows multiWidth of each neighbouring page, pageMargin apart. */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        list.setPadding(multiWidth + pageMargin, 0, multiWidth + pageMargin, 0);
        list.setClipToPadding(false);
        if (marginTransformer != null) {
            transformers.removeTransformer(marginTransformer);
        }
        marginTransformer = new MarginPageTransformer(pageMargin);
        transformers.addTransformer(marginTransformer);
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    /** The time between two turns. */
    public Banner setAutoTurningTime(long time) {
        interval = time;
        startTurning();
        return this;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(turn);
        if (interval > 0) {
            postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
