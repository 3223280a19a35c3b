/*
 * Lets the user record a dated baby event by choosing a photo, typing an event text and optional
 * place, and picking a day, then saves it as a UserRecordInfo. Photos arrive by two routes: the
 * album route starts BabyPhotoActivity, and the camera route shoots to a cache file and then runs
 * ImageCropActivity. Both routes leave the final image path in the "setBabyPhotoPath" preference,
 * and refreshPhoto reads it back. The fields cacheDir, timestamp, photoPath and photoUri carry
 * state between openCamera and the later onActivityResult calls. If the original photo has an EXIF
 * date, that date replaces the chosen day.
 */
package com.raldator.baby.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.raldator.baby.R;
import com.raldator.baby.bean.UserRecordInfo;
import com.raldator.baby.crop.ImageCropActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.baby.ui.helpers.AlbumClickListener;
import app.baby.ui.helpers.BanAdSuccessCallback;
import app.baby.ui.helpers.BirthDatePicker;
import app.baby.ui.helpers.BottomSlideAnim;
import app.baby.ui.helpers.CameraClickListener;
import app.baby.ui.helpers.DialogClickHandler;
import app.baby.ui.helpers.PermissionRequester;
import app.baby.ui.helpers.StoragePermissionCallback;
import app.baby.ui.helpers.ViewStyler;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;

public class BabyAddEventActivity extends BFYBaseActivity {

  
    public ImageView addPhotoView;
    public TextView cancelText;
    public TextView saveText;
    public EditText remarkEdit;
    public EditText addressEdit;
    public ConstraintLayout mainLayout;
    public ConstraintLayout timeLayout;
    public TextView timeText;

    /**
     * Today's date, read once in initBaseView; the month is 1-based.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    /**
     * Chosen event day. initBaseView overwrites these start values with today, the date picker or
     * applyPhotoDate can change them later, and the save handler reads them.
     */
    public int selectedYear = 2019;
    public int selectedMonth = 1;
    public int selectedDay = 1;

    /**
     * Taken from BabyActivity.listener; when it is null, each dialog choice checks its permission
     * directly instead of asking through it.
     */
    public PermissionRequester permissionRequester;
    /**
     * Both are set by openCamera and read when request 102 returns; if the activity was rebuilt in
     * between, photoUri is null and only a toast is shown.
     */
    public String photoPath;
    public Uri photoUri;
    /**
     * Empty until openCamera sets it; crop outputs are named by appending timestamp with no
     * separator, giving a file such as "<filesDir>/img_cache2" followed by the millisecond count.
     */
    public String cacheDir = "";
    /**
     * Set only by refreshPhoto from the "setBabyPhotoPath" preference; while it is empty, saving
     * is refused.
     */
    public String selectedPhotoPath = "";
    /**
     * Stored at request 102 so that the 5003 result can rebuild the same crop output path.
     */
    public long timestamp;
    public InputMethodManager inputMethodManager;

    /*
     * 初始化标准布局
     * */
    @Override
    public int getBaseLayout() {
        return R.layout.activity_baby_add_event;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        ViewStyler.applyStyle(this, findViewById(R.id.iv_screen));
        setBarForBlack();

        initViews();

        // Read once here, so later changes to BabyActivity.listener are not seen by this screen.
        permissionRequester = BabyActivity.listener;

        // Runs after the first layout pass, when getHeight() has its measured value, and fixes the
        // layout's height at that pixel count; a height of 0 (not yet laid out) is left alone.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mainLayout != null && mainLayout.getHeight() > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainLayout.getLayoutParams();
                    params.height = mainLayout.getHeight();
                    mainLayout.setLayoutParams(params);
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month used by the
        // picker and the save code.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);

        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;

        // The date is shown as year.month.day without zero padding, e.g. month 3, day 5 ends in
        // ".3.5"; the save handler stores this text as the record time.
        timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the activity is closing are ignored.
        if (isFinishing()) return;
        // Album route: BabyPhotoActivity was started with 153 and returns 154 after storing the
        // cropped path in "setBabyPhotoPath".
        if (requestCode == 153 && resultCode == 154) {
            refreshPhoto();
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (photoUri == null) {
                Toast.makeText(BabyAddEventActivity.this, "获取图片错误,请重试", Toast.LENGTH_LONG).show();
                return;
            }
            // The uncropped camera file is stored so that refreshPhoto can read its EXIF date
            // later.
            PreferenceUtil.put("initBabyPhotoPath", photoPath);
            timestamp = System.currentTimeMillis();
            String destinationPath = cacheDir + timestamp;
            // The four numbers are half the screen width around the screen centre, so they span a
            // square of side width/2: for 1080x1920 pixels, w/2=540 and w/4=270, giving "270, 690,
            // 810, 1230".
            startActivityForResult(
                    ImageCropActivity.newIntent(
                            this, photoPath, destinationPath,
                            ((getResources().getDisplayMetrics().widthPixels / 2 - (getResources().getDisplayMetrics().widthPixels / 2 / 2)) + ", " + (getResources().getDisplayMetrics().heightPixels / 2 - (getResources().getDisplayMetrics().widthPixels / 2 / 2)) + ", " + (getResources().getDisplayMetrics().widthPixels / 2 + (getResources().getDisplayMetrics().widthPixels / 2 / 2)) + ", " + (getResources().getDisplayMetrics().heightPixels / 2 + (getResources().getDisplayMetrics().widthPixels / 2 / 2)))
                    ), 5003
            );
        }
        // Only a successful crop counts; the path matches the destination given at request 102
        // because cacheDir and timestamp are unchanged.
        if (requestCode == 5003 && resultCode == ImageCropActivity.RESULT_CROPPED) {
            PreferenceUtil.put("setBabyPhotoPath", cacheDir + timestamp);
            refreshPhoto();
        }
    }

    public final void initViews() {
        addPhotoView = findViewById(R.id.iv_add_photo);
        cancelText = findViewById(R.id.tv_cancel);
        saveText = findViewById(R.id.tv_save);
        remarkEdit = findViewById(R.id.et_detail_remake);
        addressEdit = findViewById(R.id.et_detail_address);
        mainLayout = findViewById(R.id.cl_add_main);
        timeLayout = findViewById(R.id.csl_detail_time);
        timeText = findViewById(R.id.tv_detail_time);
        ViewStyler.applyStyle(addPhotoView);
        ViewStyler.applyStyle(cancelText);
        ViewStyler.applyStyle(saveText);
        // Opens a bottom sheet with camera and album choices; the keyboard is hidden first so that
        // it does not cover the sheet.
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                DialogClickHandler dialogClickHandler = new DialogClickHandler() {
                    @Override
                    public void onAlbumSelected(AnyLayer dialog) {
                        // When ViewStyler.isFastClick() returns true, the tap is dropped, so one
                        // press cannot start two pickers.
                        if (ViewStyler.isFastClick()) {
                            return;
                        }

                        // Without a requester there is no runtime prompt: a granted permission
                        // opens the picker, and otherwise a toast points the user to system
                        // settings.
                        if (permissionRequester == null) {
                            // The dialog is dismissed only after the picker has been started.
                            if (ContextCompat.checkSelfPermission(BabyAddEventActivity.this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                startActivityForResult(new Intent(BabyAddEventActivity.this, BabyPhotoActivity.class), 153);
                                if (dialog != null && dialog.isShow()) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(BabyAddEventActivity.this, "请到设置-应用-权限管理中开启存储权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The key and rationale text go to the requester with both storage
                            // permissions; StoragePermissionCallback receives this activity and
                            // the dialog to continue once the request ends.
                            permissionRequester.request(
                                    BabyAddEventActivity.this, "baby_storage_1",
                                    "存储权限:用于打开系统相册选取宝宝照片",
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                                    new StoragePermissionCallback(BabyAddEventActivity.this, dialog)
                            );
                        }
                    }

                    @Override
                    public void onCameraSelected(AnyLayer dialog) {
                        if (ViewStyler.isFastClick()) {
                            return;
                        }

                        if (permissionRequester == null) {
                            if (ContextCompat.checkSelfPermission(BabyAddEventActivity.this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                                // The "banAd" preference is set to true before the camera app is
                                // launched.
                                PreferenceUtil.put("banAd", true);
                                openCamera();
                                if (dialog != null && dialog.isShow()) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(BabyAddEventActivity.this, "请到设置-应用-权限管理中开启相机权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            permissionRequester.request(
                                    BabyAddEventActivity.this, "baby_camera",
                                    "相机权限:用于打开相机拍摄宝宝照片",
                                    new String[]{"android.permission.CAMERA"},
                                    new BanAdSuccessCallback(BabyAddEventActivity.this, dialog)
                            );
                        }
                    }
                };
                // A tap outside the sheet does not cancel it, but the rl_dialog_outside and
                // rl_dialog_cancel views dismiss it, and the other two rows forward to
                // dialogClickHandler.
                AnyLayer.with(BabyAddEventActivity.this)
                        .contentView(R.layout.dialog_photo_select_baby)
                        .backgroundColorInt(ContextCompat.getColor(BabyAddEventActivity.this, R.color.cl_90000_baby))
                        .cancelableOnTouchOutside(false)
                        .gravity(Gravity.BOTTOM)
                        .contentAnim(new BottomSlideAnim())
                        .onClickToDismiss(R.id.rl_dialog_outside, R.id.rl_dialog_cancel)
                        .onClick(R.id.rl_dialog_take_phone, new CameraClickListener(dialogClickHandler))
                        .onClick(R.id.rl_dialog_album, new AlbumClickListener(dialogClickHandler))
                        .show();
            }
        });
        cancelText.setOnClickListener(this::onCancelClick);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewStyler.isFastClick()) {
                    return;
                }
                hideKeyboard();
                // Checks run in order (photo first, then event text) and stop at the first failure
                // with a toast; the address may be empty.
                if (selectedPhotoPath.equals("")) {
                    Toast.makeText(BabyAddEventActivity.this, "请上传宝宝照片", Toast.LENGTH_LONG).show();
                } else if (remarkEdit.getText().toString().equals("")) {
                    Toast.makeText(BabyAddEventActivity.this, "请输入事件", Toast.LENGTH_LONG).show();
                } else {
                    UserRecordInfo recordInfo = new UserRecordInfo();
                    recordInfo.setTitle(remarkEdit.getText().toString());
                    recordInfo.setPhotoAddress(selectedPhotoPath);
                    recordInfo.setRecordAddress(addressEdit.getText().toString());
                    // The stored time is the displayed text, so it may also include the EXIF clock
                    // part added by applyPhotoDate.
                    recordInfo.setTime(timeText.getText().toString());
                    recordInfo.setPhotoShareType(0);
                    String dataStr1 = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                    String dataStr2 = "1999-11-11";
                    // Parsing with "MM" and "dd" accepts the unpadded month and day in dataStr1,
                    // because SimpleDateFormat takes fewer digits for numeric fields when parsing.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date d1 = null;
                    Date d2 = null;
                    try {
                        d1 = sdf.parse(dataStr1);
                        d2 = sdf.parse(dataStr2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Both calendars are moved to midnight in the default time zone, so the
                    // difference is a whole number of days.
                    Calendar cal=Calendar.getInstance();
                    cal.setTime(d1);
                    cal.set(Calendar.HOUR_OF_DAY,0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND,0);
                    Calendar cal2=Calendar.getInstance();
                    cal2.setTime(d2);
                    cal2.set(Calendar.HOUR_OF_DAY,0);
                    cal2.set(Calendar.MINUTE, 0);
                    cal2.set(Calendar.SECOND, 0);
                    cal2.set(Calendar.MILLISECOND,0);
                    // A positive value means the selected day is before the fixed 1999-11-11
                    // reference, and a negative value means it is after.
                    long diff = cal2.getTime().getTime() - cal.getTime().getTime();
                    // 1000*60*60*24 = 86,400,000 fits in an int; the division truncates toward
                    // zero.
                    int days = (int) (diff / (1000 * 60 * 60 * 24));
                    // Example: a day ten days after the reference gives diff = -10 days, so days
                    // becomes 131 - (-10) = 141, which is stored as timeNum.
                    days = 131 - days;
                    Log.e("af1a3f1", days + "w");
                    recordInfo.setTimeNum(days);
                    recordInfo.setYear(selectedYear);
                    recordInfo.setMonth(selectedMonth);
                    recordInfo.setDay(selectedDay);
                    // The record is persisted before the success screen opens with it as the
                    // "userInfo" extra; result 312 then tells the caller that a record was added.
                    recordInfo.save();
                    Intent intent = new Intent(BabyAddEventActivity.this, BabyAddDetailSuccessActivity.class);
                    intent.putExtra("userInfo", recordInfo);
                    startActivity(intent);
                    setResult(312);
                    finish();
                }
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // The picker opens on the current selection; a confirmed day overwrites the three
                // fields and the display but keeps no EXIF clock part.
                BirthDatePicker.show(
                    BabyAddEventActivity.this,
                    selectedYear,
                    selectedMonth,
                    selectedDay,
                    new BirthDatePicker.BirthSelectListener() {
                        @Override
                        public void onSelect(int year, int month, int day) {
                            selectedYear = year;
                            selectedMonth = month;
                            selectedDay = day;
                            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
                        }
                    }
                );
            }
        });
    }

    /**
     * The InputMethodManager is fetched on first use and cached; if no view has focus, nothing is
     * hidden.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        }

        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Prepares the crop folder path and an empty output file, then starts the camera app with
     * request 102 and the file's URI as the "output" extra.
     */
    public final void openCamera() {
        cacheDir = getFilesDir().getAbsolutePath() + "/img_cache2";
        // The same file name is reused, so any old file is deleted and recreated before each shot;
        // an IOException is only logged.
        File cacheFile = new File(getExternalCacheDir(), "output_photo.jpg");
        photoPath = cacheFile.getPath();
        try {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cacheFile);
        } else {
            photoUri = Uri.fromFile(cacheFile);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", photoUri);
        // If no app can take the picture, the exception is caught and logged and no result
        // arrives.
        try {
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the final photo path into the preview; the EXIF date comes from "initBabyPhotoPath",
     * the photo before cropping, not from the cropped file.
     */
    public final void refreshPhoto() {
        selectedPhotoPath = PreferenceUtil.getString("setBabyPhotoPath", "");
        if (!selectedPhotoPath.equals("")) {
            Glide.with(BabyAddEventActivity.this).load(selectedPhotoPath).into(addPhotoView);
            String photoPath = PreferenceUtil.getString("initBabyPhotoPath", "");
            if (!photoPath.equals("")) {
                try {
                    ExifInterface exIf = new ExifInterface(photoPath);
                    String date = exIf.getAttribute(ExifInterface.TAG_DATETIME);
                    Log.e("asdaf", "date=" + date);
                    // EXIF DateTime is "YYYY:MM:DD HH:MM:SS"; at least 10 characters are needed
                    // for the substrings in applyPhotoDate, and any exception is caught.
                    if (date != null && date.length() >= 10) {
                        applyPhotoDate(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Takes fixed positions of an EXIF date string: characters 0-3 are the year, 5-6 the month and
     * 8-9 the day, and a leading zero is removed, so a month of "07" becomes 7.
     */
    public final void applyPhotoDate(String date) {
        String yearStr = date.substring(0, 4);
        String monthStr = date.substring(5, 7);
        String dayStr = date.substring(8, 10);
        if (monthStr.charAt(0) == '0') {
            monthStr = monthStr.substring(1);
        }
        if (dayStr.charAt(0) == '0') {
            dayStr = dayStr.substring(1);
        }
        selectedYear = Integer.valueOf(yearStr);
        selectedMonth = Integer.valueOf(monthStr);
        selectedDay = Integer.valueOf(dayStr);
        // A full EXIF stamp is 19 characters long; anything beyond 14 has its text from index 10
        // (the space and the clock part) appended after the date.
        if (date.length() > 14) {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay + " " + date.substring(10));
        } else {
            timeText.setText(selectedYear + "." + selectedMonth + "." + selectedDay);
        }
    }

}
