/*
 * Screen for setting up a custom focus session: the user types a theme or taps a preset to copy it
 * in, picks a duration and a music track from dialogs, then saves. Saving checks theme, time and
 * music in that order. It then sends focusTime, the musicIds entry at musicIndex and the theme to
 * StartFocusActivity, and clears the three texts. The time and music labels act as the chosen
 * flags: the picker callbacks fill them and a save empties them, which forces new picks for the
 * next session.
 */
package com.raldator.customfocus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.widget.PickerDialogs;
import app.widget.TouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Page for setting up a custom focus theme
 */
@SuppressLint("SetTextI18n")
public class CustomFocusActivity extends BFYBaseActivity {
    public ImageView backButton;
    public ImageView statusBarView;
    public EditText themeEditText;
    public TextView sizeText;
    public TextView cleanText;
    public TextView walkDogText;
    public TextView reciteWordsText;
    public TextView keepDiaryText;
    public TextView timeText;
    public TextView musicText;
    public TextView saveText;
    public ConstraintLayout timeLayout;
    public ConstraintLayout musicLayout;
    /**
     * Raw resource ids in the order initMusicList adds them; the index from setMusic is used
     * directly as a position here, so one outside 0 to 9 makes save throw.
     */
    public List<Integer> musicIds = new ArrayList<>();
    public int focusTime;
    public int musicIndex;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_custom_focus;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        String security = getIntent().getStringExtra("security");
        // The security notice stays visible unless SecurityVerify accepts this package name with
        // the token passed through startActivity.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);
        setBarForWhite();
        initViews();
    }

    /**
     * Entry point that carries the security token the screen checks in initBaseView.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, CustomFocusActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onViewClick(View view) {
        Intent startIntent;
        // Each branch first drops taps that TouchHelper reports as too fast; preset branches copy
        // the preset's text into the theme field and refresh the counter, so a 2-char preset shows
        // 2/6.
        if (view.getId() == R.id.tv_clean) {
            if (TouchHelper.isFastClick()) return;
            themeEditText.setText(cleanText.getText());
            sizeText.setText(themeEditText.getText().length() + "/" + 6);
        } else if (view.getId() == R.id.tv_walk_dog) {
            if (TouchHelper.isFastClick()) return;
            themeEditText.setText(walkDogText.getText());
            sizeText.setText(themeEditText.getText().length() + "/" + 6);
        } else if (view.getId() == R.id.tv_recite_words) {
            if (TouchHelper.isFastClick()) return;
            themeEditText.setText(reciteWordsText.getText());
            sizeText.setText(themeEditText.getText().length() + "/" + 6);
        } else if (view.getId() == R.id.keep_diary) {
            if (TouchHelper.isFastClick()) return;
            themeEditText.setText(keepDiaryText.getText());
            sizeText.setText(themeEditText.getText().length() + "/" + 6);
        } else if (view.getId() == R.id.csl_choice_custom_time) {
            if (TouchHelper.isFastClick()) return;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.csl_choice_custom_time).getWindowToken(), 0);
            PickerDialogs.showTimePicker(this, this::setFocusTime);
        } else if (view.getId() == R.id.csl_choice_custom_music) {
            if (TouchHelper.isFastClick()) return;
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.csl_choice_custom_music).getWindowToken(), 0);
            PickerDialogs.showMusicPicker(this, this::setMusic);
        } else if (view.getId() == R.id.tv_save_custom_focus) {
            if (TouchHelper.isFastClick()) return;
            // A Toast names only the first missing piece, so the user fixes theme, time and music
            // one at a time.
            if (themeEditText.getText().length() == 0) {
                Toast.makeText(this, "请输入专注主题", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(timeText.getText())) {
                Toast.makeText(this, "请选择专注时间", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(musicText.getText())) {
                Toast.makeText(this, "请选择专注音乐", Toast.LENGTH_SHORT).show();
            } else if (themeEditText.getText().length() > 0 && timeText.getText().length() > 0 && musicText.getText().length() > 0) {
                startIntent = new Intent(this, StartFocusActivity.class);
                startIntent.putExtra("focusTime", focusTime);
                startIntent.putExtra("musicId", musicIds.get(musicIndex));
                startIntent.putExtra("focusName", themeEditText.getText().toString());
                startActivity(startIntent);
                // Only the texts are cleared; focusTime and musicIndex keep their values until the
                // next picks overwrite them, which the empty labels force.
                themeEditText.setText("");
                timeText.setText("");
                musicText.setText("");
            }
        }
    }

    /**
     * Appends, so it runs once per activity; a second call would grow the list without changing
     * what indexes 0 to 9 point to.
     */
    public final void initMusicList() {
        musicIds.add(R.raw.focus_life_meditation);
        musicIds.add(R.raw.focus_life_wash);
        musicIds.add(R.raw.focus_life_nap);
        musicIds.add(R.raw.focus_life_breakfast);
        musicIds.add(R.raw.focus_life_make_plan);
        musicIds.add(R.raw.focus_sport_jogging);
        musicIds.add(R.raw.focus_sport_warm_up);
        musicIds.add(R.raw.focus_sport_skip_rope);
        musicIds.add(R.raw.focus_sport_yoga);
        musicIds.add(R.raw.focus_sport_ride);
    }

    /**
     * A pick of 25 shows 25分钟 and stores 25, which StartFocusActivity turns into 1,500,000 ms;
     * label and field change only when the view exists.
     */
    private void setFocusTime(int focusTime) {
        if (timeText != null) {
            timeText.setText(focusTime + "分钟");
            this.focusTime = focusTime;
        }
    }

    /**
     * Stores the picker's index for save to look up in musicIds, and shows the track name as the
     * label.
     */
    private void setMusic(String music, int musicIndex) {
        if (musicText != null) {
            musicText.setText(music);
            this.musicIndex = musicIndex;
        }
    }

    /**
     * Views are looked up first because the listeners and the text watcher set up below use these
     * fields.
     */
    public final void initViews() {
        backButton = findViewById(R.id.iv_back);
        statusBarView = findViewById(R.id.iv_screen);
        themeEditText = findViewById(R.id.et_custom_theme);
        sizeText = findViewById(R.id.tv_et_size);
        cleanText = findViewById(R.id.tv_clean);
        walkDogText = findViewById(R.id.tv_walk_dog);
        reciteWordsText = findViewById(R.id.tv_recite_words);
        keepDiaryText = findViewById(R.id.keep_diary);
        timeText = findViewById(R.id.tv_time);
        musicText = findViewById(R.id.tv_music);
        saveText = findViewById(R.id.tv_save_custom_focus);
        timeLayout = findViewById(R.id.csl_choice_custom_time);
        musicLayout = findViewById(R.id.csl_choice_custom_music);
        TouchHelper.setScaleTouchListener(backButton);
        TouchHelper.setScaleTouchListener(cleanText);
        TouchHelper.setScaleTouchListener(walkDogText);
        TouchHelper.setScaleTouchListener(reciteWordsText);
        TouchHelper.setScaleTouchListener(keepDiaryText);
        TouchHelper.setScaleTouchListener(saveText);
        TouchHelper.adjustViewHeight(this, statusBarView);
        backButton.setOnClickListener(this::onBackClick);
        themeEditText.addTextChangedListener(textWatcher);
        initMusicList();
        setClickListeners();
    }

    /**
     * Created with the activity, so it exists before initViews attaches it; all three callbacks
     * write the counter, the last with the text after the edit, so abc shows 3/6.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            sizeText.setText(s.length() + "/" + 6);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sizeText.setText(s.length() + "/" + 6);
        }

        @Override
        public void afterTextChanged(Editable s) {
            sizeText.setText(s.length() + "/" + 6);
        }
    };

    /**
     * One listener serves the presets, both pickers and save, with onViewClick telling them apart
     * by view id; the back button has its own handler.
     */
    public final void setClickListeners() {
        View.OnClickListener listener = this::onViewClick;
        cleanText.setOnClickListener(listener);
        walkDogText.setOnClickListener(listener);
        reciteWordsText.setOnClickListener(listener);
        keepDiaryText.setOnClickListener(listener);
        timeLayout.setOnClickListener(listener);
        musicLayout.setOnClickListener(listener);
        saveText.setOnClickListener(listener);
    }

}
