/*
 * Drives the custom focus feature through its three screens under Robolectric. The set-up screen
 * fills a theme and picks a time and a track from wheel pickers, and saving hands them to the run
 * screen as intent extras. The run screen counts down once a second, loops the track in a
 * `MediaPlayer`, and on ending starts the result screen with the time spent. Time moves only when
 * a test idles the main looper. Taps reset the static `TouchHelper.lastClickTime` first, so
 * consecutive taps are not dropped as fast clicks.
 */
package com.raldator.customfocus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.customfocus.ui.CustomFocusActivity;
import com.raldator.customfocus.ui.CustomFocusResultActivity;
import com.raldator.customfocus.ui.R;
import com.raldator.customfocus.ui.StartFocusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.widget.TouchHelper;

@RunWith(RobolectricTestRunner.class)
public class CustomFocusTest {

    @Before
    public void addTracks() {
        for (int id : new int[]{R.raw.focus_life_meditation, R.raw.focus_life_nap}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap; the 500 ms fast-click window is left behind first. */
    private static void tap(Activity activity, int id) {
        // The field is static, so a click time left by an earlier tap or test would otherwise
        // still be inside the window.
        TouchHelper.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle();
    }

    /** Drags the open picker's wheel up by some rows and lets go: held still first, or flung. */
    private static void swipeWheel(Activity activity, int rows, boolean fling) {
        View wheel = activity.findViewById(R.id.wheelpicker_age);
        // One row is 40 dp in pixels. At density 1 a four-row drag goes from y = 300 up to y =
        // 140.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Ten moves 10 ms apart (100 ms in all) give the wheel a fling velocity. Moves 50 ms apart
        // (500 ms) are slow enough to stop where the finger stops.
        long step = fling ? 10 : 50;
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE, 50, y - rows * row * i / 10, 0));
        }
        // For a held drag the final move and the release come 1000 ms after the last motion. The
        // velocity tracker then sees no speed, and the wheel settles on the row under the finger.
        long up = t + 10 * step + (fling ? 0 : 1000);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_MOVE, 50, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, 50, y - rows * row, 0));
        // Three seconds of looper time lets the scroll or fling animation finish before the picker
        // is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static CustomFocusActivity startSetUp() {
        // A finished plain `Activity` acts as the caller, so `startActivity` builds its real
        // intent. The screen under test is then created from that captured intent with its extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CustomFocusActivity.startActivity(host, "YOUR_APP_ID");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CustomFocusActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setUpFocusWithPickersOpensIt() {
        CustomFocusActivity activity = startSetUp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSecurity).getVisibility());

        tap(activity, R.id.tv_walk_dog);
        assertEquals("遛狗", text(activity, R.id.et_custom_theme));
        // The counter reads length over limit: the preset theme has 2 characters of a 6-character
        // maximum.
        assertEquals("2/6", text(activity, R.id.tv_et_size));

        tap(activity, R.id.csl_choice_custom_time);
        assertEquals("选择时长", text(activity, R.id.tv_title));
        // The list starts at 1 minute, so a held four-row drag lands on the fifth item, "5分钟".
        swipeWheel(activity, 4, false);
        tap(activity, R.id.tv_save);
        assertEquals("5分钟", text(activity, R.id.tv_time));

        tap(activity, R.id.csl_choice_custom_music);
        // A fling runs on past the finger, here to the last track.
        swipeWheel(activity, 4, true);
        tap(activity, R.id.btn_save);
        assertEquals("一起摇摆", text(activity, R.id.tv_music));

        // Saving sends the chosen values on and then clears all three fields, as the asserts after
        // it show.
        tap(activity, R.id.tv_save_custom_focus);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartFocusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("focusTime", 0));
        assertEquals(R.raw.focus_sport_ride, started.getIntExtra("musicId", 0));
        assertEquals("遛狗", started.getStringExtra("focusName"));
        assertEquals("", text(activity, R.id.et_custom_theme));
        assertEquals("", text(activity, R.id.tv_time));
        assertEquals("", text(activity, R.id.tv_music));
    }

    @Test
    public void saveChecksThemeThenTimeThenMusic() {
        CustomFocusActivity activity = startSetUp();
        tap(activity, R.id.tv_save_custom_focus);
        // The checks run in order, theme first, so the empty form reports the theme even though
        // time and music are also missing.
        assertEquals("请输入专注主题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_custom_theme)).setText("读书");
        assertEquals("2/6", text(activity, R.id.tv_et_size));
        tap(activity, R.id.tv_save_custom_focus);
        assertEquals("请选择专注时间", ShadowToast.getTextOfLatestToast());

        // Saving the pickers untouched takes their first items.
        tap(activity, R.id.csl_choice_custom_time);
        tap(activity, R.id.tv_save);
        assertEquals("1分钟", text(activity, R.id.tv_time));
        tap(activity, R.id.tv_save_custom_focus);
        assertEquals("请选择专注音乐", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.csl_choice_custom_music);
        tap(activity, R.id.btn_save);
        tap(activity, R.id.tv_save_custom_focus);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("focusTime", 0));
        // Untouched, the music picker gives its first track, `focus_life_meditation`, matching the
        // 1-minute default of the time picker.
        assertEquals(R.raw.focus_life_meditation, started.getIntExtra("musicId", 0));
    }

    private static StartFocusActivity startRun(int minutes) {
        // Builds the run screen straight from extras, bypassing set-up; `focus_life_nap` is one of
        // the tracks registered in `addTracks`.
        Intent intent = new Intent().putExtra("focusTime", minutes)
                .putExtra("musicId", R.raw.focus_life_nap).putExtra("focusName", "遛狗");
        return Robolectric.buildActivity(StartFocusActivity.class, intent).setup().get();
    }

    @Test
    public void runFocusCountsDownTogglesMusicAndEnds() {
        StartFocusActivity activity = startRun(2);
        assertEquals("遛狗", text(activity, R.id.tv_focus));
        // The first tick comes a frame after the start, so the whole minutes are never shown.
        assertEquals("01:59", text(activity, R.id.tv_remaining_time));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.isLooping());

        // 5.5 s later five more ticks have fired: 01:59 becomes 01:54.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("01:54", text(activity, R.id.tv_remaining_time));

        ImageView music = activity.findViewById(R.id.iv_start_music);
        tap(activity, R.id.iv_start_music);
        // Tapping the music icon pauses the player, swaps the icon drawable and hides the
        // `iv_click_unselect` view; a second tap undoes all three.
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_unselect_music, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_click_unselect).getVisibility());
        tap(activity, R.id.iv_start_music);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.mipmap.icon_click_music_custom_focus, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_click_unselect).getVisibility());

        tap(activity, R.id.tv_end_focus);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomFocusResultActivity.class.getName(), result.getComponent().getClassName());
        // 5.5 s spent: the second under way counts.
        assertEquals("00:06", result.getStringExtra("allTime"));
        // `END` means the player was released when the session ended, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());

        // The result page closing with no result closes the run too.
        shadowOf(activity).receiveResult(result, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastTickEndsWithTheWholeTime() {
        StartFocusActivity activity = startRun(1);
        // A 1-minute run starts at 00:59.
        assertEquals("00:59", text(activity, R.id.tv_remaining_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        // After 51 s it shows 00:08, and no result screen has been started yet.
        assertEquals("00:08", text(activity, R.id.tv_remaining_time));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent result = shadowOf(activity).getNextStartedActivity();
        // Another 8 s (59 s of looper time) ends the run. The result reports the full 01:00, not
        // the elapsed clock time.
        assertEquals("01:00", result.getStringExtra("allTime"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void hourLongSessionShowsAllItsMinutes() {
        StartFocusActivity activity = startRun(90);
        // Minutes are not folded into hours: 90 minutes shows 89:59.
        assertEquals("89:59", text(activity, R.id.tv_remaining_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        // 61 minutes later the display reads 89:59 − 61:00 = 28:59.
        assertEquals("28:59", text(activity, R.id.tv_remaining_time));
        tap(activity, R.id.tv_end_focus);
        // Ending here reports 61:01, one second more than the looper time, because the second
        // under way counts.
        assertEquals("61:01", shadowOf(activity).getNextStartedActivity().getStringExtra("allTime"));
    }

    @Test
    public void pageDestroyedWhileRunningOpensNoResult() {
        // No `focusName` extra is given, so the run screen must start without one.
        Intent intent = new Intent().putExtra("focusTime", 1).putExtra("musicId", R.raw.focus_life_nap);
        ActivityController<StartFocusActivity> run = Robolectric.buildActivity(StartFocusActivity.class, intent).setup();
        // The screen is destroyed before its minute is up; 61 s of looper time is then run past
        // the end.
        run.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // No result screen starts, so the pending ticks must have been stopped when the page went
        // away.
        assertTrue(shadowOf(run.get()).getNextStartedActivity() == null);
    }

    @Test
    public void backStopsTimerAndMusic() {
        StartFocusActivity activity = startRun(2);
        // After 3 s the display has reached 01:56.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds leave 01:56 on screen, so the back button stopped the countdown as
        // well as the music.
        assertEquals("01:56", text(activity, R.id.tv_remaining_time));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // The system back key stops the timer too, and the music goes with the page.
        ActivityController<StartFocusActivity> run = Robolectric.buildActivity(StartFocusActivity.class, activity.getIntent()).setup();
        // Both key-down and key-up are dispatched, because the activity's back handling acts on
        // the complete key press.
        run.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(run.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Still 01:59 after 3 s: the back key halted the countdown right after the first tick.
        assertEquals("01:59", text(run.get(), R.id.tv_remaining_time));
        run.pause().stop().destroy();
        // The player is released only once the page is destroyed, not by the back key itself.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(run.get().mediaPlayer).getState());
    }

    @Test
    public void resultShowsTimeAndBackClosesIt() {
        Intent intent = new Intent().putExtra("allTime", "05:00");
        CustomFocusResultActivity activity = Robolectric.buildActivity(CustomFocusResultActivity.class, intent).setup().get();
        // The result screen shows the `allTime` extra exactly as passed in.
        assertEquals("05:00", text(activity, R.id.tv_all_time_total));
        tap(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
