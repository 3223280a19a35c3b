/*
 * Tests the main screen under Robolectric: launch resolution, tab switching, the home date strip,
 * the generator tiles, the shared permission requester, the settings view and the debounced
 * function cards. Each test relaunches `MainActivity` from the manifest's launcher intent, so it
 * starts on the home tab. `tap` and `press` click and then drain the main looper. `shown` asserts
 * that exactly one fragment is visible, and `card` looks views up inside that fragment. The static
 * `TouchHelper.lastClickTime` is cleared before a click that must not be swallowed by the
 * fast-click window.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldator.business_card_generation.ui.BusinessCardGenerationActivity;
import com.raldator.business_card_generation.ui.FillInfoBusinessCardGenerationActivity;
import com.raldator.personalized_card_generation.ui.PersonalizedCardGenerationActivity;
import com.raldator.science_card_generation.ui.ScienceCardGenerationActivity;
import com.raldator.settings.ui.SettingsView;
import com.raldator.wechat_business_card_generation.ui.WechatBusinessCardGenerationActivity;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC8;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import app.widget.TouchHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Cleared before each test because it is static and survives across tests.
        TouchHelper.lastClickTime = 0;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.vr9.cv62.tvl");
        Intent resolved = new Intent(launcher);
        // Resolves the launcher activity through the package manager. The first test then checks
        // the resolved class really is `MainActivity`.
        resolved.setClassName("com.vr9.cv62.tvl", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        controller = Robolectric.buildActivity(MainActivity.class, resolved).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        press(activity.findViewById(id));
    }

    private void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if two fragments are visible at once. The method returns null when none
                // is.
                assertNull("one fragment shown at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    private View card(int id) {
        // `requireView` throws if the shown fragment has no view yet.
        return shown().requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsHomeAndTabsSwitchFragments() {
        assertEquals(MainActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertTrue(shown() instanceof HomeFragment);
        // The tabs and expected fragments are parallel arrays. Home comes last, so the loop also
        // checks returning to it.
        int[] tabs = {R.id.tv_tab_c8, R.id.tv_tab_c9, R.id.tv_tab_read, R.id.tv_tab_setting, R.id.tv_tab_home};
        Class<?>[] fragments = {FragmentC8.class, FragmentC9.class, TabThreeFragment.class, SettingFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(tabs[i]);
            assertEquals(fragments[i], shown().getClass());
        }
    }

    @Test
    public void recreatedOnReadingTabShowsOneTab() {
        tap(R.id.tv_tab_read);
        // After recreation the screen is back on home rather than the reading tab. `shown` also
        // checks that only one fragment ends up visible.
        activity = controller.recreate().get();
        assertTrue(shown() instanceof HomeFragment);
        tap(R.id.tv_tab_c8);
        assertTrue(shown() instanceof FragmentC8);
    }

    @Test
    public void homeStripShowsTodayFifthInGmt8() {
        // Dates are taken in GMT+8. The month label is year.month without zero padding.
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        assertEquals(today.getYear() + "." + today.getMonthValue(), text(R.id.tv_month));
        int[] days = {R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4, R.id.tv_day5, R.id.tv_day6, R.id.tv_day7};
        for (int i = 0; i < days.length; i++) {
            // The seven cells run from four days before today to two days after: i = 4 gives
            // offset 0, so today sits in the fifth cell. `plusDays` crosses month boundaries.
            assertEquals(String.valueOf(today.plusDays(i - 4).getDayOfMonth()), text(days[i]));
        }
    }

    @Test
    public void eachHomeTileStartsItsGenerator() {
        int[] tiles = {R.id.iv_tab_one, R.id.iv_tab_two, R.id.iv_tab_three, R.id.iv_tab_four};
        Class<?>[] started = {BusinessCardGenerationActivity.class, PersonalizedCardGenerationActivity.class,
                WechatBusinessCardGenerationActivity.class, ScienceCardGenerationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Reset for each tile because the taps come faster than the click window allows.
            TouchHelper.lastClickTime = 0;
            tap(tiles[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(started[i].getName(), intent.getComponent().getClassName());
            // Every generator intent carries the app id under the `security` extra.
            assertEquals("YOUR_APP_ID", intent.getStringExtra("security"));
        }
    }

    @Test
    public void tilePermissionAnswerCallsListenerOrTellsTheUser() {
        // Tapping the first tile must leave `permissionApply` set on the form activity, since the
        // steps below use that static requester.
        tap(R.id.iv_tab_one);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean[] granted = {false};
        // refused: the system is asked, says no, the user is told where to turn it on
        FillInfoBusinessCardGenerationActivity.permissionApply.requestPermission(activity, "storage2", "存储权限", storage, () -> granted[0] = true);
        // The request code the shadow recorded is fed back with a denial, standing in for the
        // user's answer to the system dialog.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(granted[0]);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        // all granted already: the listener hears at once
        shadowOf(activity.getApplication()).grantPermissions(storage);
        FillInfoBusinessCardGenerationActivity.permissionApply.requestPermission(activity, "storage2", "存储权限", storage, () -> granted[0] = true);
        assertTrue(granted[0]);
        // The count stays at 1: the granted path shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void settingsViewShowsWhatItIsGiven() {
        tap(R.id.tv_tab_setting);
        SettingsView view = activity.findViewById(R.id.settingView);
        assertEquals("YOUR_APP_ID", view.appId.getText().toString());
        assertEquals("保活文案", view.text.getText().toString());
        // An opaque light grey background.
        assertEquals(0xFFF6F6F6, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(R.mipmap.ic_launcher_round, shadowOf(view.icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void functionCardsToastOncePerFastTaps() throws InterruptedException {
        tap(R.id.tv_tab_c8);
        View one = card(R.id.cl_function_one);
        // A bare down event shrinks the card; after 100 ms its scale is 0.99.
        one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(0.99f, one.getScaleX(), 0.001f);
        TouchHelper.lastClickTime = 0;
        press(one);
        // The second press falls inside the click window, so only one toast appears.
        press(one);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("点击功能1", ShadowToast.getTextOfLatestToast());
        // Sleeps 510 ms of real time to pass the 500 ms window before the next press.
        Thread.sleep(510);
        press(card(R.id.cl_function_three));
        assertEquals("点击功能3", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_tab_c9);
        // The tab tap was itself a click, so the window is waited out again before pressing a
        // card.
        Thread.sleep(510);
        press(card(R.id.cl_function_two));
        assertEquals("点击功能2", ShadowToast.getTextOfLatestToast());
        // Three presses got through the window, one per card, giving three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
