/*
 * Drives MainActivity's reading tab under Robolectric. After a click on the tab it checks the date
 * label, the banner's page count and the radio indicator that follows the current page. It then
 * taps two banner pages, takes each intent the tap started and builds that activity from it to
 * check what the screen shows. page finds a banner child by its title text, and text reads a
 * TextView by id.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ms.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Scans only the banner's current children and treats each one as a ViewGroup whose second
     * child is the title TextView; a title with no matching child fails with the AssertionError
     * below.
     */
    private static View page(Banner banner, String title) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) banner.getChildAt(i);
            if (((TextView) page.getChildAt(1)).getText().toString().equals(title)) return page;
        }
        throw new AssertionError("no page " + title);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerPagesFollowIndicatorsAndTapsOpenTheReads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_read).performClick();
        // Runs the tasks posted on the main looper, so the work of the tab switch is done before
        // any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern must match the label's format exactly, down to the · separators between
        // year, month and day.
        assertEquals(new SimpleDateFormat("yyyy·MM·dd").format(new Date()), text(main, R.id.tv_date));
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(6, banner.getAdapter().getCount());
        // Index 2 is the third page, so the third radio button should be checked and the first one
        // cleared.
        banner.setCurrentItem(2);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_poster3)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_poster1)).isChecked());

        page(banner, "食物的“四性”").performClick();
        // Robolectric only records startActivity, so the intent is taken from the shadow and the
        // activity is built from it by hand.
        Intent longPage = shadowOf(main).getNextStartedActivity();
        assertEquals(EveryDayLongActivity.class.getName(), longPage.getComponent().getClassName());
        assertEquals(750, longPage.getIntExtra("width", 0));
        assertEquals(2188, longPage.getIntExtra("height", 0));
        assertEquals(R.mipmap.ic_content_1, longPage.getIntExtra("src", 0));
        EveryDayLongActivity longActivity = Robolectric.buildActivity(EveryDayLongActivity.class, longPage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = longActivity.findViewById(R.id.iv_long);
        int width = longActivity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, image.getWidth());
        // The image fills the screen width and keeps the 750 by 2188 ratio; multiplying before
        // dividing keeps precision, e.g. width 320 gives 320 * 2188 / 750 = 700160 / 750 = 933.
        assertEquals(width * 2188 / 750, image.getHeight());
        assertEquals(R.mipmap.ic_content_1, shadowOf(image.getDrawable()).getCreatedFromResId());

        page(banner, "唱歌技巧").performClick();
        // getNextStartedActivity takes the next recorded intent, so this is the one started by the
        // second tap.
        Intent imagePage = shadowOf(main).getNextStartedActivity();
        assertEquals(EveryDayImageContentActivity.class.getName(), imagePage.getComponent().getClassName());
        EveryDayImageContentActivity content = Robolectric.buildActivity(EveryDayImageContentActivity.class, imagePage).setup().get();
        assertEquals("唱歌技巧", text(content, R.id.tv_title));
        assertEquals(main.getString(R.string.content_6), text(content, R.id.tv_text));
        assertEquals(R.mipmap.ic_content_6, shadowOf(((ImageView) content.findViewById(R.id.iv_content)).getDrawable()).getCreatedFromResId());
    }
}
