/*
 * A daily-reading tab: it shows today's date, fills a list of six reading items, and shows them in
 * an auto-playing banner. Six radio buttons track the selected page, and tapping a page opens
 * either an image-and-text screen or a long-image screen. finishCreateView has to build the list
 * before the banner, because the banner reads it when pages are set.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.common.core.module.bean.ReadBean;
import shared.app.common.core.module.adapter.BannerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.rb_poster1)
    public RadioButton rb_poster1;
    @BindView(R.id.rb_poster2)
    public RadioButton rb_poster2;
    @BindView(R.id.rb_poster3)
    public RadioButton rb_poster3;
    @BindView(R.id.rb_poster4)
    public RadioButton rb_poster4;
    @BindView(R.id.rb_poster5)
    public RadioButton rb_poster5;
    @BindView(R.id.rb_poster6)
    public RadioButton rb_poster6;
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * Created in initBanner; the item click listener is attached to this adapter after the pages
     * are set.
     */
    public BannerAdapter bannerAdapter;

    /**
     * Its order sets the banner page order, and the click switch and radio buttons rely on that
     * order too.
     */
    public ArrayList<ReadBean> readItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }

    @Override
    public void finishCreateView(Bundle state) {

        setStatusHeight(iv_screen);
        // initReadList must run before initBanner, since setPages and the offscreen limit both
        // read readItems.
        initDate();
        initReadList();
        initBanner();

    }

    public final void initBanner() {
        bannerAdapter = new BannerAdapter();
        banner.setPages(readItems, bannerAdapter);
        banner.setCurrentItem(0);
        // With six items the limit is 5, so every page stays in memory.
        banner.setOffscreenPageLimit(readItems.size() - 1);
        banner.start();
        //点击事件
        bannerAdapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        startLongPage(750, 2188, R.mipmap.ic_content_1);
                        break;
                    case 1:
                        startImagePage(R.mipmap.ic_content_2, "百年体育史，百年中国史", getString(R.string.content_2));
                        break;
                    case 2:
                        startImagePage(R.mipmap.ic_content_3, "这几个北方方言你听得懂吗？", getString(R.string.content_3));
                        break;
                    case 3:
                        startImagePage(R.mipmap.ic_content_4, "注意低龄幼儿疫情防护", getString(R.string.content_4));
                        break;
                    case 4:
                        startLongPage(1125, 5796, R.mipmap.ic_content_5);
                        break;
                    case 5:
                        startImagePage(R.mipmap.ic_content_6, "唱歌技巧", getString(R.string.content_6));
                        break;
                }
            }
        });
        //banner监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one button is checked for positions 0 to 5; any other position leaves
                // all six unchecked.
                rb_poster1.setChecked(position == 0);
                rb_poster2.setChecked(position == 1);
                rb_poster3.setChecked(position == 2);
                rb_poster4.setChecked(position == 3);
                rb_poster5.setChecked(position == 4);
                rb_poster6.setChecked(position == 5);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    public final void initDate() {
        // The date is formatted in the device's default zone, unlike HomeFragment's GMT+8. Month
        // and day are zero-padded, so month 3, day 5 shows as the year followed by ·03·05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy·MM·dd");
        tv_date.setText(sdf.format(new Date()));
    }

    /**
     * Appends to the existing list, and each entry's title is also the title passed for the image
     * pages.
     */
    public final void initReadList() {
        readItems.add(new ReadBean(R.mipmap.ic_read_1, "食物的“四性”", "温热为阳，寒冷为阴"));
        readItems.add(new ReadBean(R.mipmap.ic_read_2, "百年体育史，百年中国史", "从东亚病夫到双奥之国"));
        readItems.add(new ReadBean(R.mipmap.ic_read_3, "这几个北方方言你听得懂吗？", "南方人表示一头雾水"));
        readItems.add(new ReadBean(R.mipmap.ic_read_4, "注意低龄幼儿疫情防护", "幼童防护更需加倍注意"));
        readItems.add(new ReadBean(R.mipmap.ic_read_5, "养生小技巧", "养生顺口溜，简单易记，方便实用"));
        readItems.add(new ReadBean(R.mipmap.ic_read_6, "唱歌技巧", "教你如何正确发声"));
    }

    /**
     * Passes the image resource id, title and body as the extras "src", "title" and "text" for
     * EveryDayImageContentActivity to read.
     */
    public final void startImagePage(int src, String title, String text) {
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src", src);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * Passes the width and height given by the caller as int extras next to the image resource id
     * under "src".
     */
    public final void startLongPage(int width, int height, int src) {
        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("src", src);
        startActivity(intent);
    }
}
