/*
 * Sizes the image to the full screen width and a height scaled by the height/width ratio from the
 * intent, then shows the drawable resource under src.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Shows one long read image at the screen's width, keeping the width/height ratio it is sent.
 */
public class EveryDayLongActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ImageView image = findViewById(R.id.iv_long);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = screenWidth;
        // The product is taken as long before dividing so a large width times height cannot
        // overflow int; e.g. screen 1080, width 750, height 3000 gives 1080 * 3000 / 750 = 4320
        // px. A missing height gives 0.
        params.height = (int) ((long) screenWidth * getIntent().getIntExtra("height", 0) / getIntent().getIntExtra("width", 1));
        image.setLayoutParams(params);
        image.setImageResource(getIntent().getIntExtra("src", 0));
    }

    @Override
    public void initAnylayerShow() {
    }
}
