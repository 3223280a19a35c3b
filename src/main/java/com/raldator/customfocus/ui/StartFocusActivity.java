/*
 * Runs a timed focus session: the theme, music resource and minutes come from the intent, the
 * track loops from the start, and a one-second countdown shows the time left as mm:ss. Each tick
 * stores remainingMillis, which openResultPage reads to work out the time spent. That happens when
 * the countdown ends or the user taps end focus, and openResultPage then opens the result page
 * with request code 1 and releases the player. Going back instead cancels the countdown and closes
 * the page without a result page.
 */
package com.raldator.customfocus.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.widget.AppCountDownTimer;
import app.widget.TouchHelper;

/**
 * Page that runs a custom focus session
 */
@SuppressLint("SetTextI18n")
public class StartFocusActivity extends BFYBaseActivity {
    public ImageView backButton;
    public ImageView statusBarView;
    public ImageView musicButton;
    public ImageView musicSelectedIcon;
    public TextView focusNameText;
    public TextView endFocusText;
    public TextView remainingTimeText;
    public int musicId;
    public String minuteText;
    public String secondText;
    /**
     * Milliseconds left at the last tick, 0 until the first tick.
     */
    public long remainingMillis;

    public String focusName;
    public int focusTime;
    /**
     * Created and started in initBaseView before the views are set up; the end, back and destroy
     * paths release it.
     */
    public MediaPlayer mediaPlayer;
    public AppCountDownTimer countDownTimer;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_custom_focus;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        focusName = intent.getStringExtra("focusName");
        musicId = intent.getIntExtra("musicId", 1);
        // Without extras the session lasts 2 minutes.
        focusTime = intent.getIntExtra("focusTime", 2);
        mediaPlayer = MediaPlayer.create(this, musicId);
        // Looping keeps the track playing for the whole session, whatever its length.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        initViews();
    }

    @Override
    public void onPrepareCreate() {

    }


    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.i("TAG", "onActivityResult: " + resultCode + requestCode);
        // Request 1 is the result page. RESULT_CANCELED (e.g. system back) closes
        // this session page too.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Cancelling first keeps a later tick from opening the result page after the user has
        // left.
        countDownTimer.cancel();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // release() can run twice here after the end or back buttons already released it. The
        // timer stops with the page, so a page destroyed while it runs opens no result page.
        countDownTimer.cancel();
        mediaPlayer.release();
        super.onDestroy();
    }

    public final void initViews() {
        statusBarView = findViewById(R.id.iv_screen);
        backButton = findViewById(R.id.iv_back);

        musicButton = findViewById(R.id.iv_start_music);
        focusNameText = findViewById(R.id.tv_focus);
        endFocusText = findViewById(R.id.tv_end_focus);
        remainingTimeText = findViewById(R.id.tv_remaining_time);
        musicSelectedIcon = findViewById(R.id.iv_click_unselect);
        TouchHelper.adjustViewHeight(this, statusBarView);
        TouchHelper.setScaleTouchListener(backButton);
        TouchHelper.setScaleTouchListener(endFocusText);
        focusNameText.setText(focusName);
        // The 60L makes the product a long, so 25 minutes becomes 1,500,000 ms in long arithmetic.
        countDownTimer = new AppCountDownTimer(focusTime * 60L * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("TAGTAG", "onTick: "+millisUntilFinished);
                // Example: 1,499,000 ms left gives 1499 s, shown as 24:59.
                long seconds = millisUntilFinished / 1000;
                // Whole minutes, so sessions of 60 minutes or more show all of them, e.g. 89:59.
                long minute = seconds / 60;
                long second = seconds % 60;
                // Single digits get a leading zero so the display keeps the mm:ss shape.
                if (minute < 10) {
                    minuteText = "0" + minute;
                } else {
                    minuteText = "" + minute;
                }
                if (second < 10) {
                    secondText = "0" + second;
                } else {
                    secondText = "" + second;
                }
                remainingTimeText.setText(minuteText + ":" + secondText);
                remainingMillis = millisUntilFinished;
                // With 1 s or less left, the timer is cancelled and onFinish is called directly,
                // so the result page opens at this last tick.
                if (remainingMillis - 1000 <= 0) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }

            @Override
            public void onFinish() {
                openResultPage();

            }
        };
        countDownTimer.start();
        endFocusText.setOnClickListener(this::onEndFocusClick);
        backButton.setOnClickListener(this::onBackClick);
        musicButton.setOnClickListener(this::onMusicToggle);
    }

    /**
     * If no tick has run yet, remainingMillis is 0 and the full session length counts as spent.
     */
    public final void openResultPage() {
        long allTimeMillis = focusTime * 60L * 1000;
        // remainingMillis holds the remaining time from the last tick, so this is the time
        // spent. Adding 1 second compensates for the final tick, with 60 carried into the minute.
        // Example: 10 min, 301000 left gives 299 s, shown as 05:00.
        long spentSeconds = (allTimeMillis - remainingMillis) / 1000;
        long minute = spentSeconds / 60;
        long second = spentSeconds % 60 + 1;
        if (second == 60) {
            second = 0;
            minute++;
        }
        String allTime;
        String minuteStr;
        String secondStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        allTime = minuteStr + ":" + secondStr;
        Intent intent = new Intent(this, CustomFocusResultActivity.class);
        intent.putExtra("allTime", allTime);
        startActivityForResult(intent, 1);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void onEndFocusClick(View view) {
        if (TouchHelper.isFastClick()) return;
        // Stops the countdown before computing the time spent, so a later tick cannot open a
        // second result page.
        countDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        openResultPage();
    }

    /**
     * Leaves without showing a result page.
     */
    private void onBackClick(View view) {
        if (TouchHelper.isFastClick()) return;
        countDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        finish();
    }

    /**
     * The icon and the selected marker follow the player state: paused shows the unselected icon
     * with the marker hidden, and playing shows the music icon with the marker shown.
     */
    private void onMusicToggle(View view) {
        if (TouchHelper.isFastClick()) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            musicButton.setImageResource(R.mipmap.icon_unselect_music);
            musicSelectedIcon.setVisibility(View.INVISIBLE);
        } else {
            mediaPlayer.start();
            musicButton.setImageResource(R.mipmap.icon_click_music_custom_focus);
            musicSelectedIcon.setVisibility(View.VISIBLE);
        }
    }
}
