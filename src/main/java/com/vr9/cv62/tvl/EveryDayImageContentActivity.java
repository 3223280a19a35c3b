/*
 * Fills the layout from three intent extras: the drawable resource under src and the strings under
 * title and text; the other base-class hooks do nothing.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Shows one read: its image, title and text.
 */
public class EveryDayImageContentActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_image_content;
    }

    /**
     * A missing src gives 0, which leaves the image empty; missing strings give null and show as
     * empty text.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.iv_content)).setImageResource(getIntent().getIntExtra("src", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("text"));
    }

    @Override
    public void initAnylayerShow() {
    }
}
