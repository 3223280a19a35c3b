/*
 * Wires each bottom bar label to showTab with its index and starts on tab 0. showTab finds tab
 * fragments by the tag "tab" plus the index, creates one only if none exists, hides all others and
 * recolours the labels. current records the shown tab so a repeated click on it does nothing.
 */
package com.vr9.cv62.tvl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC8;
import com.vr9.cv62.tvl.copy.tab3fragment.FragmentC9;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;

/**
 * The launcher: a bottom bar with one tab per fragment; one fragment is shown at a time, Home first.
 */
public class MainActivity extends BFYBaseActivity {
    /**
     * TABS and TAB_IDS are parallel: label TAB_IDS[i] opens fragment TABS[i], so both must keep
     * the same order and length.
     */
    public static final Class<?>[] TABS = {HomeFragment.class, FragmentC8.class, FragmentC9.class, TabThreeFragment.class, SettingFragment.class};
    public static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_c8, R.id.tv_tab_c9, R.id.tv_tab_read, R.id.tv_tab_setting};

    /**
     * -1 means no tab shown yet, so the first showTab(0) is never skipped.
     */
    public int current = -1;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForBlack();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy of i for the listener to capture.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    @Override
    public void initAnylayerShow() {
    }

    /** Shows the tab's fragment (made on first use) and hides every other tab the manager holds, restored ones too. */
    public void showTab(int index) {
        // Clicking the tab already shown does nothing, which also keeps the transaction from
        // running again.
        if (index == current) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Looks up by tag so fragments the manager restored after recreation are found and reused
        // rather than added a second time.
        Fragment fragment = manager.findFragmentByTag("tab" + index);
        // Hides every other tab the manager holds, not just the previous one, since after
        // recreation current is -1 and several restored tabs may be visible.
        for (int i = 0; i < TABS.length; i++) {
            Fragment other = manager.findFragmentByTag("tab" + i);
            if (other != null && other != fragment) transaction.hide(other);
        }
        if (fragment == null) {
            // The manager instantiates the class itself; the tag is what later calls use to find
            // it.
            transaction.add(R.id.fl_content, TABS[index].asSubclass(Fragment.class), null, "tab" + index);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the transaction at once, so the next showTab already finds the new
        // fragment by its tag.
        transaction.commitNow();
        // The selected label turns blue and all others grey.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#757575"));
        }
        // Recorded only after the commit, so the early return above matches what is on screen.
        current = index;
    }
}
