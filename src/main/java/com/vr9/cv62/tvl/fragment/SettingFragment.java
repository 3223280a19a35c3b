package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.common.core.AppConfig;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle state) {

        // The settings view is configured once, when the view is created.
        settingView.setData("YOUR_APP_ID", R.mipmap.ic_launcher_round, R.color.color_f6f6f6_100, "保活文案", AppConfig.settingsOption);

    }
}
