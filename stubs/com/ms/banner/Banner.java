// Stand-in for the com.ms.banner page-turning banner: an androidx ViewPager that turns its pages by itself.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class Banner extends ViewPager {
    public static final long TURN_DELAY = 3000;

    /** Makes the view of one page. */
    public interface PageCreator<T> {
        View createView(ViewGroup parent, int position, T item);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count);
            handler.postDelayed(this, TURN_DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the pages, one view per item. */
    public <T> void setPages(final List<T> items, final PageCreator<T> creator) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = creator.createView(container, position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Starts turning the pages. */
    public void start() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
