/*
 * Shows the device's images in a three-column grid, lets the user pick one, crops it, and returns
 * the cropped path to the caller. A background thread queries MediaStore, drops unusable or GIF
 * entries, and groups images by parent directory, with an "all photos" folder first. Those folders
 * are handed to PhotoFolderLoader, and the title opens a FolderPopup over them. Confirming sends
 * selectedPath to ImageCropActivity with request 5004. On success the crop path goes into the
 * "setBabyPhotoPath" preference and result 154 is returned, which BabyAddEventActivity handles for
 * its request 153.
 */
package com.raldator.baby.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.baby.R;
import com.raldator.baby.bean.PhotoInfo;
import com.raldator.baby.crop.ImageCropActivity;
import com.raldator.baby.photoutil.MediaSelectorFile;
import com.raldator.baby.photoutil.MediaSelectorFolder;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.baby.ui.helpers.FolderPopup;
import app.baby.ui.helpers.MediaQuery;
import app.baby.ui.helpers.PhotoActivityCallback;
import app.baby.ui.helpers.PhotoFolderLoader;
import app.baby.ui.helpers.PhotoGridAdapter;
import app.baby.ui.helpers.PhotoResultCallback;
import app.baby.ui.helpers.ViewStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BabyPhotoActivity extends BFYBaseActivity {

  
    public TextView sureText;
    public RecyclerView photoList;
    public TextView titleText;
    public TextView loadingTipsText;

    /**
     * The list backing photoAdapter; the loader thread below builds a separate local list of the
     * same name, so this field is not filled there.
     */
    public ArrayList<PhotoInfo> photos = new ArrayList<>();
    public PhotoGridAdapter photoAdapter;

    public MediaQuery mediaQuery = new MediaQuery(this);
    public List<MediaSelectorFolder> folders;
    public FolderPopup folderPopup;
    /**
     * Empty means nothing is chosen yet, and the confirm button then shows a toast instead of
     * cropping.
     */
    public String selectedPath = "";
    /**
     * True while the loader thread is running; the title click is ignored meanwhile, so the folder
     * popup is not built from an unfilled list.
     */
    public boolean isLoading;
    public String croppedPath = "";

    /**
     * Sets the flag and returns the given value, so it can be used inside an expression.
     */
    public static boolean setLoading(BabyPhotoActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

    /*
     * 初始化标准布局
     * */
    @Override
    public int getBaseLayout() {
        return R.layout.activity_baby_photo;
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

        photoAdapter = new PhotoGridAdapter(this, photos, new PhotoActivityCallback(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        photoList.setLayoutManager(gridLayoutManager);
        photoList.setAdapter(photoAdapter);
        // The media query and file-length checks run on a worker thread so that disk access stays
        // off the UI thread; the results are handed to PhotoFolderLoader.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setLoading(BabyPhotoActivity.this, true);
                PhotoFolderLoader folderLoader = new PhotoFolderLoader(BabyPhotoActivity.this);

                // Only rows with a non-zero _size that match MediaQuery.selectionArgs are
                // returned, with the most recently modified first, so each folder lists its newest
                // file first.
                Cursor cursor = mediaQuery.activity.getContentResolver().query(
                    MediaQuery.uri, MediaQuery.projection, "media_type=? AND _size>0",
                    MediaQuery.selectionArgs, "date_modified desc"
                );
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    List<MediaSelectorFile> photos = new ArrayList<>();
                    List<MediaSelectorFolder> folders = new ArrayList<>();
                    List<MediaSelectorFile> videos = new ArrayList<>();
                    Log.e("hhc", "xxxxxx");
                    while (cursor.moveToNext()) {
                        MediaSelectorFile media = new MediaSelectorFile();
                        media.name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        media.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        media.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        // Rows with an empty or blank name or path, or a name ending in ".gif",
                        // are skipped before the remaining columns are read.
                        if (!TextUtils.isEmpty(media.name) && !TextUtils.isEmpty(media.path) && TextUtils.getTrimmedLength(media.name) != 0 && TextUtils.getTrimmedLength(media.path) != 0 && !media.name.endsWith(".gif")) {
                            media.width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                            media.height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                            media.mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
                            String filePath = media.path;
                            // The file on disk must also be non-empty; a missing file has length 0
                            // and is skipped.
                            if (new File(filePath).length() > 0) {
                                File parentFile = new File(media.path).getParentFile();
                                if (parentFile != null) {
                                    // The parent directory's name goes into mimeType and its
                                    // absolute path into folderName; the mimeType value later
                                    // becomes the folder's display name.
                                    media.mimeType = parentFile.getName();
                                    media.folderName = parentFile.getAbsolutePath();
                                }
                                MediaSelectorFolder mediaFolder = new MediaSelectorFolder();
                                mediaFolder.path = media.folderName;

                                // Files are grouped by MediaSelectorFolder equality. The first
                                // file that matches no listed folder creates one and becomes its
                                // cover, which is the newest file given the sort order.
                                if (folders.size() > 0 && folders.contains(mediaFolder) && folders.indexOf(mediaFolder) >= 0) {
                                    folders.get(folders.indexOf(mediaFolder)).files.add(media);
                                } else {
                                    mediaFolder.name = media.mimeType;
                                    mediaFolder.files.add(media);
                                    mediaFolder.coverPath = media.path;
                                    folders.add(mediaFolder);
                                }
                                photos.add(media);
                            }
                        }
                    }
                    cursor.close();
                    Log.e("hhc", "yyyy");
                    // An empty MediaSelectorFile with compressed set to true is put at index 0.
                    // The real photos move up one place, so get(1) is the newest real photo, and
                    // the "all photos" folder contains this extra entry too.
                    if (photos.size() > 0) {
                        MediaSelectorFile media = new MediaSelectorFile();
                        media.compressed = true;
                        photos.add(0, media);

                        MediaSelectorFolder allPhotoFolder = new MediaSelectorFolder();
                        allPhotoFolder.path = "全部照片";
                        allPhotoFolder.name = "全部照片";
                        allPhotoFolder.coverPath = photos.get(1).path;
                        allPhotoFolder.files.addAll(photos);
                        allPhotoFolder.checked = true;
                        folders.add(0, allPhotoFolder);

                        if (videos.size() > 0) {
                            MediaSelectorFolder allVideoFolder = new MediaSelectorFolder();
                            allVideoFolder.path = "全部视频";
                            allVideoFolder.name = "全部视频";
                            allVideoFolder.coverPath = videos.get(0).path;
                            allVideoFolder.files.addAll(videos);
                            allVideoFolder.selected = true;
                            folders.add(folders.indexOf(allPhotoFolder) + 1, allVideoFolder);
                        }

                        // Gets the grouped list with "all photos" first and checked, or null when
                        // the query gave no rows or every row was filtered out.
                        folderLoader.loadFolders(folders);
                    } else {
                        folderLoader.loadFolders(null);
                    }
                    Log.e("hhc", "zzzz");
                } else {
                    if (cursor != null) cursor.close();
                    folderLoader.loadFolders(null);
                }
                // Cleared only after loadFolders returns.
                setLoading(BabyPhotoActivity.this, false);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) return;
        // Only the crop started by the confirm button uses 5004; any other crop result leaves the
        // screen open.
        if (requestCode == 5004) {
            if (resultCode != ImageCropActivity.RESULT_CROPPED) {
                return;
            }
            if (!croppedPath.equals("")) {
                PreferenceUtil.put("setBabyPhotoPath", croppedPath);
                // 154 is the result BabyAddEventActivity checks before it reads "setBabyPhotoPath"
                // again.
                setResult(154);
                finish();
            } else {
                Toast.makeText(BabyPhotoActivity.this, "裁剪失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void initViews() {
        sureText = findViewById(R.id.tv_sure);
        photoList = findViewById(R.id.rc_all_photo);
        titleText = findViewById(R.id.tv_get_title);
        loadingTipsText = findViewById(R.id.tv_loading_tips);
        ViewStyler.applyStyle(sureText);
        ViewStyler.applyStyle(titleText);
        findViewById(R.id.tv_close).setOnClickListener(this::onCloseClick);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewStyler.isFastClick()) {
                    return;
                }
                if (selectedPath.equals("")) {
                    Toast.makeText(BabyPhotoActivity.this, "请选择一张图片", Toast.LENGTH_LONG).show();
                } else {
                    // The uncropped choice is saved so that the caller can read its EXIF date.
                    PreferenceUtil.put("initBabyPhotoPath", selectedPath);
                    // The crop output path is built like the camera route's: "img_cache2" with the
                    // current milliseconds appended, no separator; the four numbers describe the
                    // same centred square of side width/2.
                    if (getFilesDir() != null) {
                        String cacheDir = getFilesDir().getAbsolutePath() + "/img_cache2";
                        croppedPath = cacheDir + System.currentTimeMillis();
                        Intent intent = ImageCropActivity.newIntent(
                            BabyPhotoActivity.this, selectedPath, croppedPath,
                            (getResources().getDisplayMetrics().widthPixels / 2 - (getResources().getDisplayMetrics().widthPixels / 2 / 2)) + ", " + (getResources().getDisplayMetrics().heightPixels / 2 - (getResources().getDisplayMetrics().widthPixels / 2 / 2)) +
                                    ", " + (getResources().getDisplayMetrics().widthPixels / 2 + (getResources().getDisplayMetrics().widthPixels / 2 / 2)) + ", " + (getResources().getDisplayMetrics().heightPixels / 2 + (getResources().getDisplayMetrics().widthPixels / 2 / 2))
                        );
                        startActivityForResult(intent, 5004);
                    } else {
                        PreferenceUtil.put("setBabyPhotoPath", selectedPath);
                        setResult(154);
                        finish();
                    }
                }
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoading || ViewStyler.isFastClick()) {
                    return;
                }
                // The popup is built once, on the first tap, from the folder list loaded by then;
                // later taps toggle the same instance.
                if (folderPopup == null) {
                    folderPopup = new FolderPopup(BabyPhotoActivity.this, folders);
                    folderPopup.onPickCallback = new PhotoResultCallback(BabyPhotoActivity.this);
                    folderPopup.show(v);
                } else {
                    if (folderPopup.popupWindow.isShowing()) {
                        folderPopup.dismiss();
                        return;
                    }
                    folderPopup.show(v);
                }
            }
        });
    }

    private void onCloseClick(View view) {
        finish();
    }

}
