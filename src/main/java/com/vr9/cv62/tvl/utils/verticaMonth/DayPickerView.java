/*
 * A vertical RecyclerView that lists date strings through DayAdapter, set up during construction.
 * Every constructor chains to the three-argument one. That constructor reads and recycles the
 * DayPickerView styled attributes, sets match-parent layout params and calls init. init fills
 * dates, attaches the adapter and installs a scroll listener that stores the latest vertical
 * delta. Scroll position changes also go to an optional ScrollViewListener. setIsToday and
 * setClickBg pass straight to the adapter, which init has always created by then.
 */
package com.vr9.cv62.tvl.utils.verticaMonth;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.calendar.base.core.util.month.DayAdapter;
import app.calendar.base.core.util.month.DayViewHolder;
import app.calendar.base.core.util.month.data.DayItem;
import app.calendar.base.core.util.month.data.MonthItem;

import java.util.ArrayList;
import java.util.List;

public class DayPickerView extends RecyclerView {
    public int currentScrollY = 0;
    public int lastScrollY;

    /**
     * Created in init and used by the setters below.
     */
    public DayAdapter monthAdapter;

    public String clickBg = "";


    public RecyclerView.OnScrollListener scrollListener;
    public long scrollY;


    /**
     * Passes the flag straight to the adapter.
     */
    public void setIsToday(boolean isToday) {
        monthAdapter.setIsToday(isToday);
    }



    public void setClickBg(final String clickBg) {
        this.clickBg = clickBg;
        // An empty string is stored but not passed on, so the adapter keeps its earlier
        // background.
        if (!clickBg.equals("")) {
            monthAdapter.setClickBg(clickBg);
        }
    }


    public DayPickerView(Context context) {
        this(context, null);
        // This runs after the chained constructors, so only the one-argument path sets this
        // background.
        setBackgroundResource(R.color.color_ffffff_0);
    }


    public void init(Context context) {

        setLayoutManager(new LinearLayoutManager(context));

        initDates();
        // The adapter gets the same dates list that initDates just filled.
        monthAdapter = new DayAdapter(dates);
        setAdapter(monthAdapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                DayViewHolder holder = (DayViewHolder) recyclerView.getChildAt(0);
                if (holder == null) {
                    return;
                }


                // scrollY keeps only the latest vertical delta, not the total scroll offset.
                scrollY = dy;
                lastScrollY = currentScrollY;

            }
        };
        setupScrollView();
    }

    public void setupScrollView() {
        setVerticalScrollBarEnabled(false);

        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is optional. It stays null until setScrollViewListener is called.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public ScrollViewListener scrollViewListener = null;

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context.obtainStyledAttributes(attrs, R.styleable.DayPickerView).recycle();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init(context);
    }


    public interface ScrollViewListener {
        void onScrollChanged(DayPickerView recyclerView, int l, int t, int oldl, int oldt);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    /**
     * Instance initializers run once super() returns and before the rest of the constructor body.
     * So this list already exists when init calls initDates.
     */
    public List<String> dates = new ArrayList<>();

    public void setBg(List<MonthItem> dateInfos ){


    }

    public void setConnect(List<DayItem> dates){

    }



    /**
     * Adds a single fixed entry each time init runs.
     */
    public void initDates() {


            dates.add("2018.11.01");

    }
}
