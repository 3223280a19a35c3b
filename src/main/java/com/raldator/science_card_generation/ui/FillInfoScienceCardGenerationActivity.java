/*
 * Collects six text fields and an optional cropped photo, then fills the chosen card template with
 * them and renders it to a gallery image that can be shared. initBaseView reads the template
 * number, finds the views, builds the two AnyLayer dialogs and attaches the click handlers. Each
 * field's watcher keeps its slot in makingCardEnableList and its counter in step with the text,
 * and restyles the make button. A valid make click shows the result layer: bindData fills it,
 * onShown draws cl_select_model_result into a bitmap and stores it in MediaStore, and the share
 * handlers send the resulting uri. The photo goes from pick to crop into mCropUri, then into
 * mPhotoUri.
 */
package com.raldator.science_card_generation.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.science_card_generation.R;
import com.raldator.science_card_generation.view.ScienceCardGenerationCusTextView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import share.contact.ShareContactHelper;
import share.contact.ShareContactPermissionRequester;
import lib.share.config.keys.ShareKeyHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Any dismissal of the result layer finishes the activity, and so does OK on the back
 * confirmation, so each screen produces at most one card.
 */
public class FillInfoScienceCardGenerationActivity extends BFYBaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the gallery pick from the
     * crop by them.
     */
    public static final int REQUEST_PICK_IMAGE = 111;
    public static final int REQUEST_CROP_IMAGE = 112;
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Static and not assigned in this class; the photo click calls requestPermission on it.
     */
    public static ShareContactPermissionRequester permissionApply;
    public ImageView iv_back, iv_photo_selector;
    public EditText et_name_value, et_job_value, et_phone_value, et_email_value, et_company_value, et_location_value;
    public TextView tv_name_input_num, tv_job_input_num, tv_phone_input_num, tv_email_input_num, tv_company_input_num, tv_location_input_num, tv_btn_making_card;
    /**
     * Replaced in initBaseView by the "selectModel" extra (1 when absent). It picks the result
     * layout, and values 1 and 2 also switch to the combined name/job view.
     */
    public Integer selectModelCardNum = 0;
    public AnyLayer anyLayerConfirmBack, anyLayerResultCard;
    public Uri cardFaceImage = null;
    /**
     * Shared by every instance; getChinesePinYin sets upper case, no tones and 'v' for ü on it
     * before each conversion.
     */
    public static HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();//拼音显示格式对象
    public Uri realPathFormUri;//相册获取图片
    public ConstraintLayout cl_select_model_result;
    /**
     * Holds the last rendered card; uri below is the gallery entry made from it and the one all
     * share handlers send.
     */
    public Bitmap shareCardBitmap;
    public Uri uri;
    public String shareCardPath = "";
    /**
     * One flag per field, in the order name, job, phone, email, company, location, matching the
     * changeIndex values in initComponentVision. Arrays.asList gives a fixed-size list, so set
     * works but add would throw.
     */
    public List<Boolean> makingCardEnableList = Arrays.asList(false, false, false, false, false, false);
    /**
     * Used only when loading the cropped photo into the selector. Skipping the memory cache makes
     * each load come from the disk cache or the file rather than from a bitmap already held in
     * memory.
     */
    public RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);

    /**
     * Null until a crop returns RESULT_OK; while null, the avatar views on the card are hidden.
     */
    public Uri mPhotoUri;
    /** The file the crop screen is asked to write; it becomes mPhotoUri once the crop succeeds. */
    public Uri mCropUri;


    /**
     * Builds both dialogs once. The result layout is fixed here from selectModelCardNum, so this
     * has to run after initBaseView has read the extra.
     */
    private void initAnyLayerCardResult() {
        // Back-confirmation dialog: cancel only dismisses it, OK finishes the activity, and a tap
        // outside or the back key closes it.
        anyLayerConfirmBack = AnyLayer.with(this).contentView(R.layout.anylayer_model_confirm_info_science_card_generation)
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onClickToDismiss(R.id.tv_anylayer_confirm_cancel)
                .onClick(R.id.tv_anylayer_confirm_ok, (layer, v) -> onConfirmBackOk(layer, v))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);
        // bindData runs before onShown, and that order matters: fillResultCardViews assigns
        // cl_select_model_result, which onShown then measures and draws.
        anyLayerResultCard = AnyLayer.with(this).contentView(switchGetCardModel(selectModelCardNum)).bindData(layer -> fillResultCardViews(layer))
                .backgroundColorInt(Color.parseColor("#CC000000"))
                //监听 layer 显示回调
                .onLayerShowListener(new LayerManager.OnLayerShowListener() {
                    @Override
                    public void onShown(AnyLayer anyLayer) {
                        // The card is rendered and saved only while shareCardPath is empty;
                        // nothing assigns it, so every show renders and inserts a fresh image
                        // into the gallery.
                        if (shareCardPath.equals("")) {

                            // The size comes from the laid-out card. Bitmap.createBitmap rejects
                            // zero or negative sizes, so this relies on layout being done by the
                            // time onShown fires.
                            int bitmap_width = cl_select_model_result.getWidth();
                            int bitmap_height = cl_select_model_result.getHeight();

                            // ARGB_8888 keeps full colour and alpha; drawing the view onto this
                            // canvas captures the card without the dimmed background.
                            Bitmap bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            cl_select_model_result.draw(canvas);
                            shareCardBitmap = bitmap;

                            // The title is CARD_IMG_ followed by year, month, day, hour, minute
                            // and second joined by underscores.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            Date date = new Date();
                            String fileName = "CARD_IMG_" + format.format(date);
                            // insertImage returns the content URL of the new gallery row as a
                            // string, or null when the insert fails.
                            String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), shareCardBitmap, fileName, null);
                            uri = insertedUrl == null ? null : Uri.parse(insertedUrl);

                            // Dismissing here also fires onDismissed, so a failed save ends the
                            // activity after the toast.
                            if (uri == null) {
                                anyLayerResultCard.dismiss();
                                Toast.makeText(FillInfoScienceCardGenerationActivity.this, "名片制作失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onShowing(AnyLayer anyLayer) {

                    }
                })
                //监听 layer 隐藏回调
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Runs for every dismissal (cancel button, back key, or the failure path
                        // above), so leaving the result card always leaves this screen.
                        finish();
                    }

                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }
                })
                .onClick(R.id.iv_card_result_cancel, (layer, v) -> onResultCardCancel(layer, v))
                .onClick(R.id.cl_share_friend, (layer, v) -> shareToWeChatMoments(layer, v))
                .onClick(R.id.cl_selector_share_wx, (layer, v) -> shareToWeChat(layer, v))
                .onClick(R.id.cl_selector_share_qq, (layer, v) -> shareToQq(layer, v))
                .onClick(R.id.cl_selector_share_wb, (layer, v) -> shareToWeibo(layer, v))
                .onClick(R.id.cl_selector_share_more, (layer, v) -> shareToSystem(layer, v))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);

    }

    /**
     * Leaves without keeping any of the entered data.
     */
    private void onConfirmBackOk(AnyLayer anyLayer, View v) {
        finish();
    }

    /**
     * Finds the form views and wires each field with its length cap: name 6, job 6, phone 11,
     * email 20, company 20, location 30. The last argument is the field's index in
     * makingCardEnableList.
     */
    private void initComponentVision() {
        iv_photo_selector = findViewById(R.id.iv_photo_selector);
        et_name_value = findViewById(R.id.et_name_value);
        tv_name_input_num = findViewById(R.id.tv_name_input_num);
        addTextChangedListenerAndNumChange(et_name_value, tv_name_input_num, 6, 0);

        et_job_value = findViewById(R.id.et_job_value);
        tv_job_input_num = findViewById(R.id.tv_job_input_num);
        addTextChangedListenerAndNumChange(et_job_value, tv_job_input_num, 6, 1);

        et_phone_value = findViewById(R.id.et_phone_value);
        tv_phone_input_num = findViewById(R.id.tv_phone_input_num);
        addTextChangedListenerAndNumChange(et_phone_value, tv_phone_input_num, 11, 2);

        et_email_value = findViewById(R.id.et_email_value);
        tv_email_input_num = findViewById(R.id.tv_email_input_num);
        addTextChangedListenerAndNumChange(et_email_value, tv_email_input_num, 20, 3);


        et_company_value = findViewById(R.id.et_company_value);
        tv_company_input_num = findViewById(R.id.tv_company_input_num);
        addTextChangedListenerAndNumChange(et_company_value, tv_company_input_num, 20, 4);


        et_location_value = findViewById(R.id.et_location_value);
        tv_location_input_num = findViewById(R.id.tv_location_input_num);
        addTextChangedListenerAndNumChange(et_location_value, tv_location_input_num, 30, 5);

        iv_back = findViewById(R.id.iv_back);
        tv_btn_making_card = findViewById(R.id.tv_btn_making_card);
    }

    /**
     * Caps the field at maxNum characters and keeps its counter, its flag and the make button in
     * step with the text.
     */
    private void addTextChangedListenerAndNumChange(EditText editText, TextView tv_input_num, int maxNum, int changeIndex) {
        // setFilters replaces any filters already on the view, so the LengthFilter is the only
        // input filter left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                Log.i("TAG", "beforeTextChanged: =====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Log.i("TAG", "onTextChanged: =====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag only records non-empty; format checks for phone and email happen at
                // click time.
                if (editable.length() != 0) {
                    makingCardEnableList.set(changeIndex, true);
                    tv_input_num.setTextColor(Color.parseColor("#2C2C2C"));
                } else {
                    makingCardEnableList.set(changeIndex, false);
                    tv_input_num.setTextColor(Color.parseColor("#D1DEEA"));
                }
                // For example, three characters typed into the name field show "3/6".
                tv_input_num.setText(editable.length() + "/" + maxNum);
                Log.i("TAG", "afterTextChanged==" + editable.length());

                // All six fields are checked again on every edit. Only the button's look changes;
                // the click handler repeats the check itself.
                if (isButtonBooleanListConfirm(makingCardEnableList)) {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirmed_making_card_science_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirm_making_card_science_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }
        });
    }


    private void onResultCardCancel(AnyLayer anyLayer, View v) {
        finish();
    }

    /**
     * The share handlers pass the target package and activity names, a display label, an optional
     * key and uri to ShareContactHelper. Only shareToQq passes ShareKeyHelper.getAppKey(); the
     * rest pass an empty string.
     */
    private void shareToWeChatMoments(AnyLayer anyLayer, View v) {
        ShareContactHelper.shareContactCard(FillInfoScienceCardGenerationActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信朋友圈", "", uri);
    }

    private void shareToWeChat(AnyLayer anyLayer, View v) {
        ShareContactHelper.shareContactCard(FillInfoScienceCardGenerationActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", "", uri);
    }

    private void shareToQq(AnyLayer anyLayer, View v) {
        ShareContactHelper.shareContactCard(FillInfoScienceCardGenerationActivity.this, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", ShareKeyHelper.getAppKey(), uri);
    }

    private void shareToWeibo(AnyLayer anyLayer, View v) {
        ShareContactHelper.shareContactCard(FillInfoScienceCardGenerationActivity.this, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "微博", "", uri);
    }

    private void shareToSystem(AnyLayer anyLayer, View v) {
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // FLAG_ACTIVITY_NEW_TASK opens the chosen share target in its own task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } else {
            Toast.makeText(this, "图片不存在！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_fill_info_science_card_generation;

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        // Read before the dialogs are built, because initAnyLayerCardResult uses it to choose the
        // layout.
        selectModelCardNum = getIntent().getIntExtra("selectModel", 1);
        ShareContactHelper.applyStatusBarPadding(FillInfoScienceCardGenerationActivity.this, findViewById(R.id.iv_screen));
        initComponentVision();
        initAnyLayerCardResult();
        // Comes last because it attaches listeners to views found by initComponentVision and shows
        // layers built by initAnyLayerCardResult.
        setComponentListener();
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it asks for confirmation first.
        anyLayerConfirmBack.show();
    }

    private void setComponentListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps that isFastClick flags are dropped, so one burst of taps cannot
                // open two pickers or two result layers.
                if (ShareContactHelper.isFastClick()) return;

                //关闭软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                int id = view.getId();
                if (id == R.id.iv_back) {
                    anyLayerConfirmBack.show();
                } else if (id == R.id.iv_photo_selector) {
                    // Asks for both storage permissions under the "storage2" tag with a rationale
                    // text; the picker opens from the callback, and when that runs is up to the
                    // requester.
                    permissionApply.requestPermission(FillInfoScienceCardGenerationActivity.this, "storage2", "存储权限:申请存储权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
                        openImagePicker();
                    });

                } else if (id == R.id.tv_btn_making_card) {
                    // Three conditions, in order: all six fields are non-empty, the phone has
                    // exactly 11 characters, and the email matches isEmailNum.
                    if (isButtonBooleanListConfirm(makingCardEnableList) && isMobileNum(et_phone_value.getText().toString()) && isEmailNum(et_email_value.getText().toString())) {
                        anyLayerResultCard.show();
                    } else {
                        // In this branch at least one check failed, so the chain always sets a
                        // message and names the first check that failed.
                        String msg = "";
                        if (!isButtonBooleanListConfirm(makingCardEnableList)) {
                            msg = "请填写完整!";
                        } else if (!isMobileNum(et_phone_value.getText().toString())) {
                            msg = "手机号码应为11位";
                        } else if (!isEmailNum(et_email_value.getText().toString())) {
                            msg = "电子邮箱不符合格式，请核对";
                        }
                        Toast.makeText(FillInfoScienceCardGenerationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            private void openImagePicker() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        };
        iv_back.setOnClickListener(listener);
        iv_photo_selector.setOnClickListener(listener);
        tv_btn_making_card.setOnClickListener(listener);
        ShareContactHelper.setTouchScaleEffect(iv_back);
        ShareContactHelper.setTouchScaleEffect(iv_photo_selector);
        ShareContactHelper.setTouchScaleEffect(tv_btn_making_card);
    }

    /**
     * Copies the form values and the photo into the result layout. The null checks on cl_item_ewm
     * and tv_name_spell cover templates that lack those views; the other views are used without
     * such checks.
     */
    private void fillResultCardViews(AnyLayer anyLayer) {
        ConstraintLayout cl_item_ewm = anyLayer.getView(R.id.cl_item_ewm);
        ImageView iv_item_ewm = anyLayer.getView(R.id.iv_item_ewm);
        TextView tv_name = anyLayer.getView(R.id.tv_name);
        TextView tv_jobs = anyLayer.getView(R.id.tv_jobs);
        ScienceCardGenerationCusTextView bcgct_name_job = anyLayer.getView(R.id.bcgct_name_job);
        TextView tv_item_company_info = anyLayer.getView(R.id.tv_item_company_info);
        TextView tv_item_phone_info = anyLayer.getView(R.id.tv_item_phone_info);
        TextView tv_item_email_info = anyLayer.getView(R.id.tv_item_email_info);
        TextView tv_item_location_info = anyLayer.getView(R.id.tv_item_location_info);

        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_share_friend));
        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.iv_card_result_cancel));
        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_wx));
        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_qq));
        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_wb));
        ShareContactHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_more));

        //名字拼音(部分模板没有此视图)
        TextView tv_name_spell = anyLayer.getView(R.id.tv_name_spell);


        //头像视图显示
        if (mPhotoUri == null) {
            iv_item_ewm.setVisibility(View.INVISIBLE);
            if (cl_item_ewm != null) {
                cl_item_ewm.setVisibility(View.INVISIBLE);
            }
        } else {
            Glide.with(this).load(mPhotoUri).into(iv_item_ewm);
        }


        //选择名字职位
        if (selectModelCardNum == 1 || selectModelCardNum == 2) {
            bcgct_name_job.setNameAndJob(et_name_value.getText().toString(), et_job_value.getText().toString());
            bcgct_name_job.setTextColor("#FFFFFF");
            if(selectModelCardNum == 1)bcgct_name_job.setType(3);
            if(selectModelCardNum == 2)bcgct_name_job.setType(1);
        } else {
            tv_name.setText(et_name_value.getText().toString());
            tv_jobs.setText(et_job_value.getText().toString());
        }
        tv_item_company_info.setText(et_company_value.getText().toString());
        tv_item_phone_info.setText(et_phone_value.getText().toString());
        tv_item_email_info.setText(et_email_value.getText().toString());
        tv_item_location_info.setText(et_location_value.getText().toString());

        //名字拼音填充
        if (tv_name_spell != null) {
            try {
                tv_name_spell.setText(getChinesePinYin(et_name_value.getText().toString()));
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                tv_name_spell.setText("");
            }
        }

        // Assigned last, after all card text is set; onShown reads it to size and draw the bitmap.
        cl_select_model_result = anyLayer.getView(R.id.cl_select_model_result);
    }

    /**
     * Ignores every result except RESULT_OK. A picked image goes on to the crop step, and a
     * finished crop becomes the photo shown in the selector.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult: 图片选择");
        if (resultCode == RESULT_OK) {
            Log.i("TAG", "onActivityResult: 图片选择xxx" + resultCode);
            switch (requestCode) {
                case REQUEST_PICK_IMAGE: {
                    if (data != null) {
                        realPathFormUri = data.getData();
                        requestSystemCropImage(realPathFormUri, true);
                    }
                    break;
                }
                // Reloads the photo from mCropUri, the file the crop activity was asked to write
                // to, since the result intent does not carry the image.
                case REQUEST_CROP_IMAGE: {
                    mPhotoUri = mCropUri;
                    Glide.with(this).load(mPhotoUri).apply(requestOptions).into(iv_photo_selector);
                    break;
                }
            }
        }
    }

    /**
     * Starts the system crop activity on fromUri. When outputToFile is true the result goes to a
     * new DCIM file; the only caller passes true.
     */
    private void requestSystemCropImage(Uri fromUri, Boolean outputToFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        File tempFile;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String imgName = sdf.format(date) + ".jpg";
        tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), imgName);
        if (outputToFile) {
            // The crop result is written to a DCIM file named by the current second, e.g.
            // 20240101_120000.jpg; mCropUri keeps it so REQUEST_CROP_IMAGE can load it and the
            // result card can show it.
            mCropUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        // Asks for a square 250x250 JPEG with no circle mask, and return-data false, so the image
        // goes to EXTRA_OUTPUT instead of the result intent.
        intent.setDataAndType(fromUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", "true");

        // When Build.BRAND or Build.MODEL contains the checked text, the aspect extras become
        // 9998:9999, just under 1:1; all other devices get exactly 1:1.
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("circleCrop", false);
        intent.putExtra("return-data", false);

        // Every activity that can handle the crop intent is granted read and write access to
        // mCropUri so it can save into the output file.
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // With no crop activity the intent is never started, so mPhotoUri keeps its old value and
        // the card shows no photo if none was set.
        if (intent.resolveActivity(getPackageManager()) != null) {
            //防止无法获取用户注册特定意图的应用引用目标主持人,可能会引发崩溃
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
            // Applies this module's zoom animations to the move into the crop screen.
            overridePendingTransition(R.anim.zoomin_science_card_generation, R.anim.zoomout_science_card_generation);
        }
    }

    /**
     * 判断当前输入是否为手机号
     */
    public boolean isMobileNum(String mobile) {
        // Checks length only, and any characters count. The field's LengthFilter caps it at 11, so
        // this passes only when the field is full.
        if (mobile.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断当前输入是否为合法邮箱
     */
    public boolean isEmailNum(String formatContent) {
        // The local part is runs of letters or digits, each optionally followed by one of '-', '|'
        // or '.', and then a final letter or digit, so a one-character local part fails because
        // the group and the last class each need one. Domain labels allow one inner hyphen
        // segment, and the last label needs two or more letters.
        String regEx = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.compile(regEx).matcher(formatContent).matches();
    }

    /**
     * Maps template numbers 1 to 5 to their result layouts; any other value, such as 0 or 6, gets
     * the sixth layout.
     */
    private int switchGetCardModel(Integer num) {
        switch (num) {
            case 1:
                return R.layout.anylayer_card1_result_share_science_card_generation;
            case 2:
                return R.layout.anylayer_card2_result_share_science_card_generation;
            case 3:
                return R.layout.anylayer_card3_result_share_science_card_generation;
            case 4:
                return R.layout.anylayer_card4_result_share_science_card_generation;
            case 5:
                return R.layout.anylayer_card5_result_share_science_card_generation;
            default:
                return R.layout.anylayer_card6_result_share_science_card_generation;
        }

    }

    /**
     * True only when all six flags are set; the list must hold at least six entries or get throws.
     */
    public Boolean isButtonBooleanListConfirm(List<Boolean> makingCardEnables) {
        return makingCardEnables.get(0) && makingCardEnables.get(1) && makingCardEnables.get(2) && makingCardEnables.get(3) && makingCardEnables.get(4) && makingCardEnables.get(5);
    }

    /**
     * 获取字符串的汉语拼音
     */
    public String getChinesePinYin(String chineseStr) throws BadHanyuPinyinOutputFormatCombination {
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuffer sb = new StringBuffer();
        int strLength = chineseStr.length();
        for (int i = 0; i < strLength; i++) {
            char word = chineseStr.charAt(i);
            if (word >= 'a' && word <= 'z') {
                // Upper-cases by offset: 'b' is 98, 98 - 97 + 65 = 66, which is 'B'.
                sb.append((char) (word - 'a' + 'A'));
            }

            if (word >= 'A' && word <= 'Z') {
                sb.append(word);
            }

            // PinyinHelper returns null for characters it has no reading for, so ASCII letters are
            // added only by the checks above. For a character with several readings, the first
            // element is used.
            String[] pinYinTypes = PinyinHelper.toHanyuPinyinStringArray(word, hanyuPinyinOutputFormat);
            if (pinYinTypes != null && pinYinTypes.length > 0) {
                sb.append(pinYinTypes[0]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

}
