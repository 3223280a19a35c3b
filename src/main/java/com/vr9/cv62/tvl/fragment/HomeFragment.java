/*
 * The main tab shows a strip of seven day numbers around today plus a year.month label, and opens
 * one of four card-generation screens from its four tab images. updateDates fills the labels once
 * the view is bound. Each launch passes a callback that the opened screen uses to ask for
 * permissions. That callback forwards the request to PermissionUtil and reports success back only
 * when every permission is granted.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.business_card_generation.ui.BusinessCardGenerationActivity;
import com.raldator.personalized_card_generation.ui.PersonalizedCardGenerationActivity;
import com.raldator.science_card_generation.ui.ScienceCardGenerationActivity;
import com.raldator.wechat_business_card_generation.ui.WechatBusinessCardGenerationActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.share.PermissionApply;
import app.share.SuccessCallback;
import share.card.ShareCardGrantListener;
import share.card.ShareCardPermissionRequester;
import share.contact.ShareContactGrantListener;
import share.contact.ShareContactPermissionRequester;
import share.picker.SharePickerGrantListener;
import share.picker.SharePickerPermissionRequester;
import shared.app.common.core.util.ToastUtil;
import shared.app.common.core.util.PermissionUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_tab_one)
    public ImageView iv_tab_one;
    @BindView(R.id.iv_tab_two)
    public ImageView iv_tab_two;
    @BindView(R.id.iv_tab_three)
    public ImageView iv_tab_three;
    @BindView(R.id.iv_tab_four)
    public ImageView iv_tab_four;
    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.tv_day1)
    public TextView tv_day1;
    @BindView(R.id.tv_day2)
    public TextView tv_day2;
    @BindView(R.id.tv_day3)
    public TextView tv_day3;
    @BindView(R.id.tv_day4)
    public TextView tv_day4;
    @BindView(R.id.tv_day5)
    public TextView tv_day5;
    @BindView(R.id.tv_day6)
    public TextView tv_day6;
    @BindView(R.id.tv_day7)
    public TextView tv_day7;
    /**
     * Month number from 1 to 12, already shifted from Calendar's zero-based value.
     */
    public int month;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    public String year;
    /**
     * Shared by every step of updateDates and re-pointed to the current time before each offset,
     * so offsets never stack.
     */
    public Calendar calendar;
    /**
     * The day numbers below are kept as strings of the day of month only, without month or year.
     */
    public String dayMinus4;
    public String dayMinus3;
    public String dayMinus2;
    public String dayMinus1;
    public String dayPlus1;
    public String dayPlus2;
    public String today;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Fills tv_month and the seven day labels, with today in the fifth slot. The Calendar is
     * re-set to now before each add, so every offset is taken from today rather than from the
     * previous step. add carries across month ends, so on the 2nd of a month that follows a 28-day
     * month, tv_day1 shows 26.
     */
    public final void updateDates() {

        calendar = Calendar.getInstance();
        // Setting the zone recomputes the fields, so year, month and every day number below are
        // read in GMT+8 rather than the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //第五天为今天，后两天，前四天
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 0 becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;

        // The month is not zero-padded, so the label reads like "2024.3"; it stays the current
        // month even when some day labels fall in the next or previous one.
        tv_month.setText(year + "." + month);

        today = String.valueOf(calendar.get(Calendar.DATE));
        tv_day5.setText(today);

        //日期减四天
        calendar.setTime(new Date());
        // setTime keeps the GMT+8 zone set above, so the offset days are also read in that zone.
        calendar.add(Calendar.DAY_OF_MONTH, -4);
        dayMinus4 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day1.setText(dayMinus4);

        //日期减三天
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        dayMinus3 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day2.setText(dayMinus3);

        //日期减两天
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        dayMinus2 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day3.setText(dayMinus2);

        //日期减一天
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        dayMinus1 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day4.setText(dayMinus1);

        //日期加一天
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dayPlus1 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day6.setText(dayPlus1);

        //日期加两天
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        dayPlus2 = String.valueOf(calendar.get(Calendar.DATE));
        tv_day7.setText(dayPlus2);

    }

    @Override
    public void finishCreateView(Bundle state) {

        // Labels are filled only after binding, since updateDates writes straight to the bound
        // TextViews.
        setStatusHeight(iv_screen); //调节状态栏高度

        updateDates();

    }

    /**
     * Each tab opens a different card screen, but all four pass the same permission handling: one
     * request code, and the same denial toast.
     */
    @OnClick({R.id.iv_tab_one, R.id.iv_tab_two,R.id.iv_tab_three, R.id.iv_tab_four})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_tab_four:
                // The launched screen calls requestPermission when it needs access;
                // listener.onSuccess lets it continue, and a denial leaves it waiting while the
                // user sees the toast.
                ScienceCardGenerationActivity.startActivity(requireContext(), "YOUR_APP_ID", new ShareContactPermissionRequester() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String title, String rationale, String[] permissions, ShareContactGrantListener listener) {
                        // Every tab uses 1085 as the request code, so a result cannot be told
                        // apart by tab from the code alone.
                        PermissionUtil.requestPermission(activity, title, 1085, rationale, permissions, new PermissionUtil.OnPermissionResultListener() {
                            @Override
                            public void onResult(boolean isAllGranted) {
                                // onSuccess is only called when all requested permissions are
                                // granted; one denial is enough to take the toast path.
                                if (isAllGranted) {
                                    listener.onSuccess();
                                } else {
                                    // The toast text points the user to the system settings to
                                    // enable storage permission manually.
                                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_one:
                // This library takes a PermissionApply callback and a SuccessCallback, but the
                // flow is the same as the other tabs.
                BusinessCardGenerationActivity.startActivity(requireContext(), "YOUR_APP_ID", new PermissionApply() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String title, String rationale, String[] permissions, SuccessCallback listener) {
                        PermissionUtil.requestPermission(activity, title, 1085, rationale, permissions, new PermissionUtil.OnPermissionResultListener() {
                            @Override
                            public void onResult(boolean isAllGranted) {
                                if (isAllGranted) {
                                    listener.onSuccess();
                                } else {
                                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_three:
                // SharePickerPermissionRequester and its grant listener follow the same pattern:
                // grant, then onSuccess, otherwise a toast.
                WechatBusinessCardGenerationActivity.startActivity(requireContext(), "YOUR_APP_ID", new SharePickerPermissionRequester() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String title, String rationale, String[] permissions, SharePickerGrantListener listener) {
                        PermissionUtil.requestPermission(activity, title, 1085, rationale, permissions, new PermissionUtil.OnPermissionResultListener() {
                            @Override
                            public void onResult(boolean isAllGranted) {
                                if (isAllGranted) {
                                    listener.onSuccess();
                                } else {
                                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.iv_tab_two:
                // This library uses the ShareCard requester types, but its behavior matches the
                // three branches above.
                PersonalizedCardGenerationActivity.startActivity(requireContext(), "YOUR_APP_ID", new ShareCardPermissionRequester() {
                    @Override
                    public void requestPermission(BFYBaseActivity activity, String title, String rationale, String[] permissions, ShareCardGrantListener listener) {
                        PermissionUtil.requestPermission(activity, title, 1085, rationale, permissions, new PermissionUtil.OnPermissionResultListener() {
                            @Override
                            public void onResult(boolean isAllGranted) {
                                if (isAllGranted) {
                                    listener.onSuccess();
                                } else {
                                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
