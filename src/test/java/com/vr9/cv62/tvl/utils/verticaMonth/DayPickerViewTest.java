/*
 * Builds a DayPickerView by hand inside a bare activity and fills its dates list. It then checks
 * the row text and bold style for today, the background a tap sets, that scrolling reaches the
 * listener and scrollY, and the adapter's item count. The test sits in the view's package, so it
 * reads the package-level fields dates, scrollY and monthAdapter directly.
 */
package com.vr9.cv62.tvl.utils.verticaMonth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.base.core.util.month.DayViewHolder;

@RunWith(RobolectricTestRunner.class)
public class DayPickerViewTest {

    @Test
    public void rowsMarkTodayAndTappedDayAndScrollReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayPickerView view = new DayPickerView(activity, Robolectric.buildAttributeSet().build());
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // Index 1 holds today and the other entries read 2018.11.(10+i), e.g. i = 0 gives
        // 2018.11.10; the asserts below expect today's row at child 2 and 41 items for these 40
        // dates.
        for (int i = 0; i < 40; i++) view.dates.add(i == 1 ? today : "2018.11." + (10 + i));
        activity.setContentView(view);
        view.setIsToday(true);
        view.setClickBg("#FFC107");
        // The today flag and click colour are set before this idle, so the first layout already
        // uses them.
        shadowOf(Looper.getMainLooper()).idle();

        DayViewHolder first = (DayViewHolder) view.getChildAt(0);
        DayViewHolder todayRow = (DayViewHolder) view.getChildAt(2);
        assertEquals("2018.11.01", first.getText().toString());
        assertEquals(today + " 今天", todayRow.getText().toString());
        assertEquals(Typeface.BOLD, todayRow.getTypeface().getStyle());
        // A row with no typeface set returns null, which counts as normal here.
        assertEquals(Typeface.NORMAL, first.getTypeface() == null ? Typeface.NORMAL : first.getTypeface().getStyle());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#FFC107"), ((ColorDrawable) view.getChildAt(0).getBackground()).getColor());
        // After the tap, the tapped row gets the click colour and the today row turns transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) view.getChildAt(2).getBackground()).getColor());

        int[] heard = new int[1];
        // The listener adds up t - oldt over every callback, so the total is 50 however scrollBy
        // splits the scroll.
        view.setScrollViewListener((recyclerView, l, t, oldl, oldt) -> heard[0] += t - oldt);
        view.scrollBy(0, 50);
        assertEquals(50, heard[0]);
        assertEquals(50, view.scrollY);
        assertEquals(41, view.monthAdapter.getItemCount());
    }
}
