/*
 * Shows one saved baby record inside one of twelve share templates and lets the user save that
 * template as a PNG image or delete the record. initBaseView reads the record and an isMain flag
 * from the intent, binds the views and calls showShareTemplate. showShareTemplate hides every
 * template, then fills the one picked by photoShareType (0 to 11) with the record's title, time
 * and photo. In picker mode a RecyclerView of template choices changes photoShareType and redraws,
 * and onPause writes the choice back to the database. Saving goes through
 * checkStoragePermissionAndSave, then saveImageToAlbum draws the share view to a bitmap, writes it
 * on a worker thread and records per-template success in shareSavedFlags.
 */
package com.raldator.baby.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.baby.R;
import com.raldator.baby.bean.UserRecordInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.BitmapUtil;

import app.baby.ui.helpers.ImageSaver;
import app.baby.ui.helpers.MonthIconAdapter;
import app.baby.ui.helpers.PermissionRequester;
import app.baby.ui.helpers.SaveBitmapTask;
import app.baby.ui.helpers.SuccessCallback;
import app.baby.ui.helpers.ViewStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Screen state lives in public fields: view references bound once by initViews, the record's text
 * and photo path, and the current template index shared by the picker, the save buttons and the
 * save callback.
 */
public class BabyAddDetailSuccessActivity extends BFYBaseActivity {
    public ImageView backIcon;//返回键
    public TextView addSuccessText;//记录成功
    public TextView backHomeText;//返回首页
    public TextView saveShareText;//保存
    public TextView deleteText;//删除
    public ConstraintLayout bottomLayout;
    public ConstraintLayout saveOrShareLayout;
    public Button savePhotoButton;//保存图片到相册
    public ConstraintLayout shareView;
    public ConstraintLayout middleLayout;//单个模版布局
    public ConstraintLayout shareProLayout1;//模版1
    public ConstraintLayout shareProLayout2;//模版2
    public ConstraintLayout shareProLayout3;//模版3
    public ConstraintLayout shareProLayout4;//模版4
    public ConstraintLayout shareProLayout5;//模版5
    public ConstraintLayout shareProLayout6;//模版6
    public ConstraintLayout shareProLayout7;//模版7
    public ConstraintLayout shareProLayout8;//模版8
    public ConstraintLayout shareProLayout9;//模版9
    public ConstraintLayout shareProLayout10;//模版10
    public ConstraintLayout shareProLayout11;//模版11
    public ConstraintLayout mainLayout;//公共背景布局

    /**
     * Views of template N carry the suffix N (template 0 uses titleText, remakeTimeText and
     * pictureView); the Alt views are second copies of the title or time inside templates 1 to 4
     * and get the same text.
     */
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public TextView title1Alt;
    public TextView title2Alt;
    public TextView title3Alt;
    public TextView title4Alt;
    public TextView title5;
    public TextView title6;
    public TextView title7;
    public TextView title8;
    public TextView title9;
    public TextView title10;
    public TextView title11;
    public TextView remakeTime1;
    public TextView remakeTime2;
    public TextView remakeTime3;
    public TextView remakeTime4;
    public TextView remakeTime5;
    public TextView remakeTime6;
    public TextView remakeTime7;
    public TextView remakeTime8;
    public TextView remakeTime9;
    public TextView remakeTime10;
    public TextView remakeTime11;
    public TextView remakeTime2Alt;
    public TextView remakeTime3Alt;

    public TextView titleText;//模板公用布局-标题
    public TextView addressText;//模版默认布局-地址
    public TextView remakeTimeText;//模版默认布局-时间
    public ImageView pictureView;//图片展示

    public ImageView picture1;
    public ImageView picture2;
    public ImageView picture3;
    public ImageView picture4;
    public ImageView picture5;
    public ImageView picture6;
    public ImageView picture7;
    public ImageView picture8;
    public ImageView picture9;
    public ImageView picture10;
    public ImageView picture11;



    /**
     * Copied from the record in initBaseView; the empty strings only hold until then, and the
     * getters may replace them with null. photoAddress is also the key used by delete and is
     * replaced by the saved file path after a successful save.
     */
    public String photoAddress = "" ;
    public String title = "" ;
    public String recordAddress = "" ;
    public String time = "" ;

    /**
     * Record passed in the "userInfo" extra; without it the screen closes right away.
     */
    public UserRecordInfo userRecordInfo;
    /**
     * True only when the "isMain" extra is exactly the string "true"; a missing extra leaves it
     * false, which enables the template picker.
     */
    public boolean isMain;
    public MonthIconAdapter shareAdapter;
    public RecyclerView recyclerView;
    /**
     * Index of the template shown, 0 for the default layout and 1 to 11 for the numbered
     * templates; it also indexes shareSavedFlags, so a value outside 0 to 11 makes the save
     * buttons' lookup throw IndexOutOfBoundsException.
     */
    public int photoShareType;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_baby_add_detail_success;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    /**
     * Order matters here: the record must be read before showShareTemplate, which reads the copied
     * fields and the views bound by initViews, and the mode switch afterwards decides which
     * controls appear.
     */
    @Override
    public void initBaseView(Bundle saveInstanceState) {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        ViewStyler.applyStyle(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        if (getIntent() != null) {
            // getSerializableExtra gives null when the extra is absent, which the check below
            // handles.
            userRecordInfo = (UserRecordInfo) getIntent().getSerializableExtra("userInfo");
            if(getIntent().getStringExtra("isMain") != null) {
                isMain = getIntent().getStringExtra("isMain").equals("true");
            }
        }
        // The return is needed: finish() does not stop this method, and the lines below would call
        // getters on a null record.
        if (userRecordInfo == null) {
            finish();
            return;
        }
        initViews();
        photoAddress = userRecordInfo.getPhotoAddress();
        title = userRecordInfo.getTitle();
        recordAddress = userRecordInfo.getRecordAddress();
        time = userRecordInfo.getTime();
        // The template stored with the record is the one shown first.
        photoShareType = userRecordInfo.getPhotoShareType();

        // On this first call shareAdapter is still null, so only the template is drawn and no
        // adapter selection is touched.
        showShareTemplate();
        // Main mode: back and delete are shown, the save layout replaces the bottom bar, and no
        // picker adapter is created.
        if(isMain) {
            backIcon.setVisibility(View.VISIBLE);
            addSuccessText.setVisibility(View.GONE);
            backHomeText.setVisibility(View.GONE);
            saveShareText.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
            saveOrShareLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

        }else {
            // Picking an icon shows that template.
            shareAdapter = new MonthIconAdapter(BabyAddDetailSuccessActivity.this, new MonthIconAdapter.MonthSelectListener() {
                @Override
                public void onMonthSelect(int position) {
                    // The clicked position is used directly as the template index, e.g. position 3
                    // shows shareProLayout3 on the shareBackground4_baby colour.
                    photoShareType = position;
                    showShareTemplate();
                }
            });
            // Attached after the first showShareTemplate call, so only later calls from the
            // listener sync the adapter's selectedIndex.
            recyclerView.setAdapter(shareAdapter);
        }
    }

    /**
     * Only in picker mode, stores the chosen template on the row LitePal returns as the last one;
     * this is not a lookup by the shown record's id. An empty table gives null and nothing is
     * written.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(!isMain) {
            UserRecordInfo find = LitePal.findLast(UserRecordInfo.class);
            if (find != null) {
                find.setPhotoShareType(photoShareType);
                find.save();
            }
        }
    }

    /**
     * Must run before showShareTemplate and before any click can arrive, since every other method
     * reads these fields without null checks.
     */
    public final void initViews() {
        recyclerView = findViewById(R.id.rc_bottom_mb);
        backIcon = findViewById(R.id.iv_add_detail_success_back);
        addSuccessText = findViewById(R.id.tv_add_success);
        backHomeText = findViewById(R.id.tv_detail_success_back_home);
        saveShareText = findViewById(R.id.tv_detail_success_save_share);
        deleteText = findViewById(R.id.tv_detail_success_delete);
        bottomLayout = findViewById(R.id.cl_add_detail_success_bottom);
        saveOrShareLayout = findViewById(R.id.cl_add_detail_save_or_share);
        savePhotoButton = findViewById(R.id.bt_detail_success_save_photo);
        shareView = findViewById(R.id.cl_share_view);
        middleLayout = findViewById(R.id.cl_middle);
        mainLayout = findViewById(R.id.csl_add_detail_main);
        titleText = findViewById(R.id.tv_detail_success_title);
        addressText = findViewById(R.id.tv_detail_success_address);
        remakeTimeText = findViewById(R.id.tv_detail_success_remake_time);
        pictureView = findViewById(R.id.iv_detail_success_picture);

        //模版
        shareProLayout1 = findViewById(R.id.cl_share_view_pro_1);
        shareProLayout2 = findViewById(R.id.cl_share_view_pro_2);
        shareProLayout3 = findViewById(R.id.cl_share_view_pro_3);
        shareProLayout4 = findViewById(R.id.cl_share_view_pro_4);
        shareProLayout5 = findViewById(R.id.cl_share_view_pro_5);
        shareProLayout6 = findViewById(R.id.cl_share_view_pro_6);
        shareProLayout7 = findViewById(R.id.cl_share_view_pro_7);
        shareProLayout8 = findViewById(R.id.cl_share_view_pro_8);
        shareProLayout9 = findViewById(R.id.cl_share_view_pro_9);
        shareProLayout10 = findViewById(R.id.cl_share_view_pro_10);
        shareProLayout11 = findViewById(R.id.cl_share_view_pro_11);


        title1Alt = findViewById(R.id.tv_detail_success_title_1_1);
        title2Alt = findViewById(R.id.tv_detail_success_title_2_2);
        title3Alt = findViewById(R.id.tv_detail_success_title_3_3);
        title4Alt = findViewById(R.id.tv_detail_success_title_4_4);

        title1 = findViewById(R.id.tv_detail_success_title_1);
        title2 = findViewById(R.id.tv_detail_success_title_2);
        title3 = findViewById(R.id.tv_detail_success_title_3);
        title4 = findViewById(R.id.tv_detail_success_title_4);
        title5 = findViewById(R.id.tv_detail_success_title_5);
        title6 = findViewById(R.id.tv_detail_success_title_6);
        title7 = findViewById(R.id.tv_detail_success_title_7);
        title8 = findViewById(R.id.tv_detail_success_title_8);
        title9 = findViewById(R.id.tv_detail_success_title_9);
        title10 = findViewById(R.id.tv_detail_success_title_10);
        title11 = findViewById(R.id.tv_detail_success_title_11);
        remakeTime1 = findViewById(R.id.tv_detail_success_remake_time_1);
        remakeTime2 = findViewById(R.id.tv_detail_success_remake_time_2);
        remakeTime3 = findViewById(R.id.tv_detail_success_remake_time_3);
        remakeTime4 = findViewById(R.id.tv_detail_success_remake_time_4);
        remakeTime5 = findViewById(R.id.tv_detail_success_remake_time_5);
        remakeTime6 = findViewById(R.id.tv_detail_success_remake_time_6);
        remakeTime7 = findViewById(R.id.tv_detail_success_remake_time_7);
        remakeTime8 = findViewById(R.id.tv_detail_success_remake_time_8);
        remakeTime9 = findViewById(R.id.tv_detail_success_remake_time_9);
        remakeTime10 = findViewById(R.id.tv_detail_success_remake_time_10);
        remakeTime11 = findViewById(R.id.tv_detail_success_remake_time_11);
        remakeTime2Alt = findViewById(R.id.tv_detail_success_remake_time_2_2);
        remakeTime3Alt = findViewById(R.id.tv_detail_success_remake_time_3_3);
        picture1 = findViewById(R.id.iv_detail_success_picture_1);
        picture2 = findViewById(R.id.iv_detail_success_picture_2);
        picture3 = findViewById(R.id.iv_detail_success_picture_3);
        picture4 = findViewById(R.id.iv_detail_success_picture_4);
        picture5 = findViewById(R.id.iv_detail_success_picture_5);
        picture6 = findViewById(R.id.iv_detail_success_picture_6);
        picture7 = findViewById(R.id.iv_detail_success_picture_7);
        picture8 = findViewById(R.id.iv_detail_success_picture_8);
        picture9 = findViewById(R.id.iv_detail_success_picture_9);
        picture10 = findViewById(R.id.iv_detail_success_picture_10);
        picture11 = findViewById(R.id.iv_detail_success_picture_11);

        ViewStyler.applyStyle(backIcon);
        ViewStyler.applyStyle(backHomeText);
        ViewStyler.applyStyle(saveShareText);
        ViewStyler.applyStyle(deleteText);
        ViewStyler.applyStyle(savePhotoButton);

        // Both back controls only close the screen, with no result code set.
        backIcon.setOnClickListener(this::onBackIconClicked);
        backHomeText.setOnClickListener(this::onBackHomeClicked);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every row whose photoAddress matches, so rows sharing one path go
                // together; result code 312 tells the caller a delete happened.
                LitePal.deleteAll(UserRecordInfo.class," photoAddress=? ",photoAddress);
                Toast.makeText(BabyAddDetailSuccessActivity.this,"删除成功",Toast.LENGTH_LONG).show();
                setResult(312);
                finish();
            }
        });
        saveShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewStyler.isFastClick()) {
                    return;
                }
                // A template that already saved once is not written again; the flag is per index,
                // so switching to another template allows a new save.
                if(shareSavedFlags.get(photoShareType)) {
                    Toast.makeText(BabyAddDetailSuccessActivity.this, "图片已保存", Toast.LENGTH_LONG).show();
                    return;
                }
                // The string is handed to the permission requester as its second argument.
                checkStoragePermissionAndSave("baby_storage_2");
            }
        });
        savePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewStyler.isFastClick()) {
                    return;
                }
                if(shareSavedFlags.get(photoShareType)) {
                    Toast.makeText(BabyAddDetailSuccessActivity.this, "图片已保存", Toast.LENGTH_LONG).show();
                    return;
                }
                // Same flow as the save-share text, with its own name for the permission
                // requester.
                checkStoragePermissionAndSave("baby_storage_3");
            }
        });
    }


    //各模版图片是否已保存
    public List<Boolean> shareSavedFlags = new ArrayList<Boolean>(){
        {
            // Twelve entries, one per template index 0 to 11, all false at start; saveImageToAlbum
            // sets the current template's entry to the save result, so a failed save leaves it
            // false and can be retried.
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
            add(false);
        }
    };

    /**
     * Every template is hidden first so that at most one is visible after the switch; INVISIBLE
     * rather than GONE keeps their space in the layout. An index outside 0 to 11 matches no case
     * and leaves all of them hidden with the background unchanged.
     */
    public final void showShareTemplate() {
        middleLayout.setVisibility(View.INVISIBLE);
        shareProLayout1.setVisibility(View.INVISIBLE);
        shareProLayout2.setVisibility(View.INVISIBLE);
        shareProLayout3.setVisibility(View.INVISIBLE);
        shareProLayout4.setVisibility(View.INVISIBLE);
        shareProLayout5.setVisibility(View.INVISIBLE);
        shareProLayout6.setVisibility(View.INVISIBLE);
        shareProLayout7.setVisibility(View.INVISIBLE);
        shareProLayout8.setVisibility(View.INVISIBLE);
        shareProLayout9.setVisibility(View.INVISIBLE);
        shareProLayout10.setVisibility(View.INVISIBLE);
        shareProLayout11.setVisibility(View.INVISIBLE);
        // Keeps the picker's highlighted icon in step with the shown template; shareAdapter exists
        // only in picker mode after initBaseView created it.
        if(shareAdapter != null) {
            shareAdapter.selectedIndex = photoShareType;
            shareAdapter.notifyDataSetChanged();
        }
        // Each case shows one layout, sets the screen background to the matching colour (template
        // n uses shareBackground(n+1)_baby) and fills that template's views; only case 0 shows the
        // record address. For example photoShareType 2 fills title2, title2Alt, remakeTime2 and
        // remakeTime2Alt and loads the photo into picture2.
        switch (photoShareType){
            case 0:
                middleLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground1_baby);
                titleText.setText(title);
                addressText.setText(recordAddress);
                remakeTimeText.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(pictureView);
                break;
            case 1:
                shareProLayout1.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground2_baby);
                title1.setText(title);
                title1Alt.setText(title);
                remakeTime1.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture1);
                break;
            case 2:
                shareProLayout2.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground3_baby);
                title2.setText(title);
                remakeTime2.setText(time);
                title2Alt.setText(title);
                remakeTime2Alt.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture2);
                break;
            case 3:
                shareProLayout3.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground4_baby);
                title3.setText(title);
                remakeTime3.setText(time);
                title3Alt.setText(title);
                remakeTime3Alt.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture3);
                break;
            case 4:
                shareProLayout4.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground5_baby);
                title4.setText(title);
                title4Alt.setText(title);
                remakeTime4.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture4);
                break;
            case 5:
                shareProLayout5.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground6_baby);
                title5.setText(title);
                remakeTime5.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture5);
                break;
            case 6:
                shareProLayout6.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground7_baby);
                title6.setText(title);
                remakeTime6.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture6);
                break;
            case 7:
                shareProLayout7.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground8_baby);
                title7.setText(title);
                remakeTime7.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture7);
                break;
            case 8:
                shareProLayout8.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground9_baby);
                title8.setText(title);
                remakeTime8.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture8);
                break;
            case 9:
                shareProLayout9.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground10_baby);
                title9.setText(title);
                remakeTime9.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture9);
                break;
            case 10:
                shareProLayout10.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground11_baby);
                title10.setText(title);
                remakeTime10.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture10);
                break;
            case 11:
                shareProLayout11.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundResource(R.color.shareBackground12_baby);
                title11.setText(title);
                remakeTime11.setText(time);
                Glide.with(BabyAddDetailSuccessActivity.this).load(photoAddress).into(picture11);
                break;
        }
    }

    private void onBackIconClicked(View view) {
        finish();
    }
    private void onBackHomeClicked(View view) {
        finish();
    }

    /**
     * Writes a PNG of shareView, that is whatever template is visible right now, under a
     * baby_record folder, then updates the record's photo path in the database. The loading dialog
     * opened here is dismissed on the UI thread in both the callback and the catch block.
     */
    public final void saveImageToAlbum() {
        ViewStyler.showLoading(BabyAddDetailSuccessActivity.this, "图片保存中...");
        // The current time in milliseconds names the file, so saves made in different milliseconds
        // get different names.
        String fileName = System.currentTimeMillis() + ".png";
        try {
            // With external storage mounted the folder is the storage root plus /baby_record;
            // otherwise the bare relative name baby_record is handed to ImageSaver.
            File path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
            StringBuilder stringBuilder = new StringBuilder();
            if (path != null) {
                stringBuilder.append(path.toString()).append("/").append("baby_record");
            } else {
                stringBuilder.append("baby_record");
            }
            ImageSaver imageSaver = new ImageSaver(BabyAddDetailSuccessActivity.this, stringBuilder.toString());

            // The bitmap is drawn here on the UI thread, before the worker starts, so the worker
            // only writes pixels and never touches views.
            Bitmap bitmap = BitmapUtil.createViewBitmap(shareView);
            // SaveBitmapTask runs on a plain new Thread, so the callback below hops back with
            // runOnUiThread before touching views or showing toasts.
            new Thread(new SaveBitmapTask(imageSaver , bitmap, fileName, new ImageSaver.ImageSaveCallback() {
                @Override
                public void onStatus(final boolean status, final String message) {
                    // Runs on whatever thread SaveBitmapTask calls back on, before switching to
                    // the UI thread; photoShareType is read at callback time, so the flag goes to
                    // the template shown at that moment.
                    shareSavedFlags.set(photoShareType, status);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ViewStyler.dismissLoading();
                            if (status) {
                                // On success the callback message is taken as the new image path
                                // and written to the record.
                                photoAddress = message;
                                Toast.makeText(BabyAddDetailSuccessActivity.this, "存入相册成功", Toast.LENGTH_LONG).show();
                                // The row is looked up by the id of the record passed in the
                                // intent; inside the if branch the local userRecordInfo shadows
                                // the field, while the else branch updates the field itself.
                                List<UserRecordInfo> userRecordInfos = LitePal.where("id = ?", userRecordInfo.getId() + "").find(UserRecordInfo.class);
                                if (userRecordInfos.size() > 0) {
                                    UserRecordInfo userRecordInfo = userRecordInfos.get(0);
                                    userRecordInfo.setPhotoAddress(photoAddress);
                                    userRecordInfo.save();
                                } else {
                                    // If no row has this id, the id is reset to 0 and the record
                                    // is saved again with the new path.
                                    userRecordInfo.setId(0);
                                    userRecordInfo.setPhotoAddress(photoAddress);
                                    userRecordInfo.save();
                                }
                            } else {
                                Toast.makeText(BabyAddDetailSuccessActivity.this, "存入相册失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            })).start();

        } catch (Exception e) {
            e.printStackTrace();
            // A screen that is already closing gets no dialog dismissal or toast.
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ViewStyler.dismissLoading();
                    Toast.makeText(BabyAddDetailSuccessActivity.this, "存入相册失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Two routes: with no requester registered on BabyActivity, only the already-granted
     * READ_EXTERNAL_STORAGE state is checked and the user is told to enable it in settings when
     * missing; with a requester, both read and write permission are asked for with the rationale
     * text.
     */
    public final void checkStoragePermissionAndSave(String  permissionName) {
        boolean hasStoragePermission = false;
        // BabyActivity.listener is a static field read on each call, so which route runs can
        // change between taps.
        PermissionRequester requester = BabyActivity.listener ;
        if(requester == null){
            hasStoragePermission = ContextCompat.checkSelfPermission(
                    BabyAddDetailSuccessActivity.this, "android.permission.READ_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED;
            if(hasStoragePermission) {
                saveImageToAlbum();
            }else{
                Toast.makeText(BabyAddDetailSuccessActivity.this,
                        "请到设置-应用-权限管理中开启存储权限", Toast.LENGTH_SHORT).show();
            }
        }else{
            requester.request(this,
                    permissionName,
                    "存储权限:用于保存宝宝图片到系统相册",
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    new SuccessCallback() {

                        @Override
                        public void onSuccess() {
                            // Saving starts only when the requester reports success; no failure
                            // callback is passed, so a denial ends the flow here without a message
                            // from this screen.
                            saveImageToAlbum();

                        }
                    });
        }
    }
}
