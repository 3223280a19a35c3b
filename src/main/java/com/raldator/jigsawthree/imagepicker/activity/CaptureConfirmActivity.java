/*
 * Shows the image at the intent's data Uri and gives the confirm button a ConfirmClickListener
 * built on this activity; the test for this screen expects a click to set RESULT_OK and finish.
 */
package com.raldator.jigsawthree.imagepicker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.jigsawthree.R;

import app.puzzle.ActivityImageLoader;
import app.puzzle.ConfirmClickListener;

/**
 * Shows the captured photo (the intent's data) with a confirm button that returns RESULT_OK.
 */
public class CaptureConfirmActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls below return null.
        setContentView(R.layout.activity_capture_confirm);
        new ActivityImageLoader(this).loadImage(findViewById(R.id.ivPhoto), getIntent().getData());
        findViewById(R.id.btnConfirm).setOnClickListener(new ConfirmClickListener(this));
    }
}
