/*
 * Shows the total focus time that StartFocusActivity formats as mm:ss and passes in the allTime
 * extra; the back button closes the page and returns to that activity, which opened it with
 * request code 1.
 */
package com.raldator.customfocus.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.widget.TouchHelper;

/**
 * Page shown when a custom focus ends
 */
@SuppressLint("SetTextI18n")
public class CustomFocusResultActivity extends BFYBaseActivity {
    public ImageView backButton;
    public ImageView statusBarView;
    public TextView allTimeText;
    public String allTime;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_custom_focus_result;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        allTime = getIntent().getStringExtra("allTime");
        initViews();
    }

    @Override
    public void onPrepareCreate() {

    }


    @Override
    public void initAnylayerShow() {

    }

    /**
     * Fast repeated taps are ignored, so one tap closes the page once.
     */
    private void onBackClick(View view) {
        if (TouchHelper.isFastClick()) return;
        finish();
        setResult(2);
    }

    public final void initViews() {
        allTimeText = findViewById(R.id.tv_all_time_total);
        backButton = findViewById(R.id.iv_back);
        statusBarView = findViewById(R.id.iv_screen);
        TouchHelper.setScaleTouchListener(backButton);
        backButton.setOnClickListener(this::onBackClick);
        TouchHelper.adjustViewHeight(this, statusBarView);
        // A missing extra leaves allTime null, which TextView shows as empty text.
        allTimeText.setText(allTime);
    }
}
