/*
 * Collects six text fields and an optional cropped photo, renders them into one of six card
 * layouts inside a modal layer, saves that render to the media store and offers share targets.
 * Each field's watcher updates a shared six-slot flag list. That list both styles the make-card
 * button and gates its click, and the click also checks phone length and email format before
 * showing the result layer. Photo selection runs a permission request, then a pick, then the
 * system crop, with onActivityResult chaining the two requests and keeping the cropped file's uri
 * for the card. When the result layer is shown, its view is drawn into a bitmap and inserted into
 * the gallery; the returned uri is what every share action sends, and any dismissal of that layer
 * finishes the activity.
 */
package com.raldator.personalized_card_generation.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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

import com.raldator.personalized_card_generation.view.PersonalizedCardGenerationCusTextView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import share.card.ShareCardPermissionRequester;
import share.card.ShareCardHelper;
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

public class FillInfoPersonalizedCardGenerationActivity extends BFYBaseActivity {

    /**
     * Character counters, one per input, rewritten as "length/max" by the watcher attached in
     * addTextChangedListenerAndNumChange.
     */
    public TextView tv_name_input_num, tv_job_input_num, tv_phone_input_num, tv_email_input_num, tv_company_input_num, tv_location_input_num;
    /**
     * The six inputs read by bindResultCardData when the result layer binds, and by the make-card
     * click for validation.
     */
    public EditText et_name_value, et_job_value, et_phone_value, et_email_value, et_company_value, et_location_value;
    public ImageView iv_back, iv_photo_selector;
    public TextView tv_btn_making_card;

    public static final int REQUEST_PICK_IMAGE = 111;
    public static final int REQUEST_CROP_IMAGE = 112;
    /**
     * Media store uri of the saved card image, set only in the result layer's onShown; every share
     * handler passes it on, and it is null if the insert failed.
     */
    public Uri uri;
    public ConstraintLayout cl_select_model_result;
    public String shareCardPath = "";
    public Bitmap shareCardBitmap;

    public AnyLayer anyLayerConfirmBack, anyLayerResultCard;

    /**
     * One flag per input, indexed 0 name, 1 job, 2 phone, 3 email, 4 company, 5 location.
     * Arrays.asList gives a fixed-size list, so set works but add or remove would throw.
     */
    public List<Boolean> makingCardEnableList = Arrays.asList(false, false, false, false, false, false);
    /**
     * Chooses the result layout through switchGetCardModel and, when it is 2, the name and job
     * binding path.
     */
    public Integer selectModelCardNum = 0;

    /**
     * Holds the picked image's uri before it is sent to crop.
     */
    public Uri realPathFormUri;

    public Uri cardFaceImage = null;

    @Override
    public int getBaseLayout() {
        // Layout inflated by the base activity; the findViewById calls in initComponentVision
        // depend on its ids.
        return R.layout.activity_fill_info_personalized_card_generation;
    }

    //检测获取权限的请求result值
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    public static ShareCardPermissionRequester permissionApply;
    /**
     * Skipping the memory cache makes each crop result load fresh from its source, even when the
     * same view is loaded again.
     */
    public RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
    /**
     * Uri of the cropped photo placed on the card. While it is null, bindResultCardData hides the
     * image slot.
     */
    public Uri mPhotoUri;
    /** The file the crop screen is asked to write; it becomes mPhotoUri once the crop succeeds. */
    public Uri mCropUri;

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The default is 1. switchGetCardModel maps any value outside 1 to 5 to layout 6.
        selectModelCardNum = getIntent().getIntExtra("selectModel", 1);

        // The order below matters: views must be found before listeners are attached, and
        // selectModelCardNum must be read before initAnyLayerCardResult picks the result layout.
        ShareCardHelper.applyStatusBarPadding(this, findViewById(R.id.iv_screen));
        initComponentVision();
        initAnyLayerCardResult();

        setComponentListener();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; only the confirm layer's OK button reaches finish through
        // onConfirmExit.
        anyLayerConfirmBack.show();
    }

    private void onConfirmExit(AnyLayer anyLayer, View view) {
        finish();
    }

    /**
     * Caps the input at maxNum characters and keeps its counter, its flag slot and the shared
     * button style in step on every edit.
     */
    private void addTextChangedListenerAndNumChange(EditText et_component, TextView tv_num_component, int maxNum, int indexPosition) {
        // LengthFilter truncates typed or pasted text at maxNum, so the counter never goes above
        // max; a 6-limit name can show at most "6/6".
        et_component.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        et_component.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TAG", "beforeTextChanged: =====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TAG", "onTextChanged: =====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "abc" into the name field gives length 3, sets slot 0 true,
                // turns the counter dark and shows "3/6"; clearing it sets slot 0 false and greys
                // the counter.
                int nowInputLength = editable.length();
                if (nowInputLength == 0) {
                    makingCardEnableList.set(indexPosition, false);
                    tv_num_component.setTextColor(Color.parseColor("#D1DEEA"));
                } else {
                    makingCardEnableList.set(indexPosition, true);
                    tv_num_component.setTextColor(Color.parseColor("#2C2C2C"));
                }
                tv_num_component.setText(nowInputLength + "/" + maxNum);
                Log.i("TAG", "afterTextChanged==" + editable.length());
                // The button style is recomputed from all six flags after each edit, so it turns
                // active only once every field holds at least one character.
                if (isButtonBooleanListConfirm(makingCardEnableList)) {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirmed_making_card_personalized_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirm_making_card_personalized_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }
        });
    }

    /**
     * Returns true only when all six slots are true. It reads indices 0 to 5 directly, so a list
     * shorter than six would throw.
     */
    public Boolean isButtonBooleanListConfirm(List<Boolean> booleanListCard) {
        return booleanListCard.get(0) && booleanListCard.get(1) && booleanListCard.get(2) && booleanListCard.get(3) && booleanListCard.get(4) && booleanListCard.get(5);
    }

    private void initAnyLayerCardResult() {
        // Exit confirmation: cancel just dismisses, OK finishes the activity, and touching outside
        // or pressing back also dismisses it.
        anyLayerConfirmBack = AnyLayer.with(this)
                .contentView(R.layout.anylayer_model_confirm_info_personalized_card_generation)
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onClickToDismiss(R.id.tv_anylayer_confirm_cancel)
                .onClick(R.id.tv_anylayer_confirm_ok, (anyLayer, view) -> onConfirmExit(anyLayer, view))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);

        // 结果页
        anyLayerResultCard = AnyLayer.with(this)
                .contentView(switchGetCardModel(selectModelCardNum))
                .bindData(anyLayer -> bindResultCardData(anyLayer))
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onLayerShowListener(new LayerManager.OnLayerShowListener() {
                    @Override
                    public void onShowing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onShown(AnyLayer anyLayer) {
                        // The bitmap is rendered and saved while shareCardPath is empty. Nothing
                        // ever sets shareCardPath, so every show inserts a new gallery image.
                        if (shareCardPath.equals("")) {
                            //根据xml布局生成一个bitmap
                            int w = cl_select_model_result.getWidth();
                            int h = cl_select_model_result.getHeight();
                            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(bitmap);
                            cl_select_model_result.draw(c);
                            shareCardBitmap = bitmap;
                            // The file title has second resolution, for example CARD_IMG_ plus
                            // year, month, day, hour, minute and second joined by underscores.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            String fileName = "CARD_IMG_" + formatter.format(new Date());
                            // insertImage 失败时返回 null
                            String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(),
                                    shareCardBitmap, fileName, null);
                            uri = insertedPath == null ? null : Uri.parse(insertedPath);
                            if (uri == null) {
                                // Dismissing here also triggers onDismissed, so a failed save
                                // closes the whole activity after the toast.
                                anyLayerResultCard.dismiss();
                                Toast.makeText(FillInfoPersonalizedCardGenerationActivity.this, "名片制作失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Every way this layer closes, including the failed-save path, ends the
                        // activity.
                        finish();
                    }
                })
                .onClick(R.id.iv_card_result_cancel, (anyLayer, view) -> onResultCancel(anyLayer, view))
                .onClick(R.id.cl_share_friend, (anyLayer, view) -> onShareFriendClick(anyLayer, view))
                .onClick(R.id.cl_selector_share_wx, (anyLayer, view) -> onShareWeChatClick(anyLayer, view))
                .onClick(R.id.cl_selector_share_qq, (anyLayer, view) -> onShareQqClick(anyLayer, view))
                .onClick(R.id.cl_selector_share_wb, (anyLayer, view) -> onShareWeiboClick(anyLayer, view))
                .onClick(R.id.cl_selector_share_more, (anyLayer, view) -> onShareMoreClick(anyLayer, view))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);
    }

    /**
     * Copies the form into the chosen card layout and finds the view that onShown later renders.
     * Views that a layout lacks come back null; only tv_name_spell is null-checked.
     */
    private void bindResultCardData(AnyLayer anyLayer) {
        ImageView iv_item_ewm = anyLayer.getView(R.id.iv_item_ewm);
        TextView tv_name = anyLayer.getView(R.id.tv_name);
        TextView tv_jobs = anyLayer.getView(R.id.tv_jobs);
        PersonalizedCardGenerationCusTextView bcgct_name_job = anyLayer.getView(R.id.bcgct_name_job);
        TextView tv_item_company_info = anyLayer.getView(R.id.tv_item_company_info);
        TextView tv_item_phone_info = anyLayer.getView(R.id.tv_item_phone_info);
        TextView tv_item_email_info = anyLayer.getView(R.id.tv_item_email_info);
        TextView tv_item_location_info = anyLayer.getView(R.id.tv_item_location_info);

        ConstraintLayout cl_share_friend = anyLayer.getView(R.id.cl_share_friend);
        // Each tappable control in the layer gets the same touch-scale effect used on the form
        // buttons.
        ShareCardHelper.setTouchScaleEffect(cl_share_friend);
        View iv_card_result_cancel = anyLayer.getView(R.id.iv_card_result_cancel);
        ShareCardHelper.setTouchScaleEffect(iv_card_result_cancel);
        View cl_selector_share_wx = anyLayer.getView(R.id.cl_selector_share_wx);
        ShareCardHelper.setTouchScaleEffect(cl_selector_share_wx);
        View cl_selector_share_qq = anyLayer.getView(R.id.cl_selector_share_qq);
        ShareCardHelper.setTouchScaleEffect(cl_selector_share_qq);
        View cl_selector_share_wb = anyLayer.getView(R.id.cl_selector_share_wb);
        ShareCardHelper.setTouchScaleEffect(cl_selector_share_wb);
        View cl_selector_share_more = anyLayer.getView(R.id.cl_selector_share_more);
        ShareCardHelper.setTouchScaleEffect(cl_selector_share_more);
        TextView tv_name_spell = anyLayer.getView(R.id.tv_name_spell);

        //二维码放置
        if (mPhotoUri == null) {
            iv_item_ewm.setVisibility(View.INVISIBLE);
        } else {
            // With no photo the slot is INVISIBLE rather than GONE, so it keeps its space in the
            // card layout.
            Glide.with(this).load(mPhotoUri).into(iv_item_ewm);
        }

        //名片数据填充
        if (selectModelCardNum == 2) {
            bcgct_name_job.setNameAndJob(et_name_value.getText().toString(), "/" + et_job_value.getText().toString());
            bcgct_name_job.setTextColor("#2C2C2C");
            bcgct_name_job.setType(3);
        } else {
            tv_name.setText(et_name_value.getText().toString());
            tv_jobs.setText(et_job_value.getText().toString());
        }
        tv_item_company_info.setText(et_company_value.getText().toString());
        tv_item_phone_info.setText(et_phone_value.getText().toString());
        tv_item_email_info.setText(et_email_value.getText().toString());
        tv_item_location_info.setText(et_location_value.getText().toString());
        // Only some layouts contain a name-spelling view. The failure case is caught and leaves
        // that field empty.
        if (null != tv_name_spell) {
            try {
                tv_name_spell.setText(getChinesePinYin(et_name_value.getText().toString()));
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                tv_name_spell.setText("");
            }
        }

        // Kept in a field because the onShown listener draws this view into the shared bitmap.
        cl_select_model_result = anyLayer.getView(R.id.cl_select_model_result);
    }

    //结果页取消按钮的点击事件
    private void onResultCancel(AnyLayer anyLayer, View view) {
        finish();
    }

    private void onShareFriendClick(AnyLayer anyLayer, View view) {
        // Each target handler passes a package name, an activity class name, a display label, an
        // optional key and the saved image uri to ShareCardHelper.shareContactCard.
        ShareCardHelper.shareContactCard(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信朋友圈", "", uri);
    }

    //聊天分享直接点击微信
    private void onShareWeChatClick(AnyLayer anyLayer, View view) {
        ShareCardHelper.shareContactCard(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", "", uri);
    }

    //聊天分享直接点击QQ
    private void onShareQqClick(AnyLayer anyLayer, View view) {
        // Among the fixed targets, only this one passes an app key from ShareKeyHelper; the others
        // pass an empty string.
        ShareCardHelper.shareContactCard(this, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity",
                "QQ", ShareKeyHelper.getAppKey(), uri);
    }

    //聊天分享直接点击微博
    private void onShareWeiboClick(AnyLayer anyLayer, View view) {
        ShareCardHelper.shareContactCard(this, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity",
                "微博", "", uri);
    }

    //选择分享点击更多
    private void onShareMoreClick(AnyLayer anyLayer, View view) {
        // A null uri means the gallery insert failed, so a toast is shown instead of an empty
        // share.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The uri goes as EXTRA_STREAM with an image MIME type, and the system chooser lets
            // the user pick any app that accepts it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享到"));
        } else {
            Toast.makeText(this, "图片不存在！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a model number to its result layout. Example: 3 gives card3, while 0, 7 or any other
     * value outside 1 to 5 gives card6.
     */
    private int switchGetCardModel(Integer selectModelNum) {
        switch (selectModelNum) {
            case 1:
                return R.layout.anylayer_card1_result_share_personalized_card_generation;
            case 2:
                return R.layout.anylayer_card2_result_share_personalized_card_generation;
            case 3:
                return R.layout.anylayer_card3_result_share_personalized_card_generation;
            case 4:
                return R.layout.anylayer_card4_result_share_personalized_card_generation;
            case 5:
                return R.layout.anylayer_card5_result_share_personalized_card_generation;
            default:
                return R.layout.anylayer_card6_result_share_personalized_card_generation;
        }
    }

    private void initComponentVision() {
        iv_photo_selector = findViewById(R.id.iv_photo_selector);

        et_name_value = findViewById(R.id.et_name_value);
        tv_name_input_num = findViewById(R.id.tv_name_input_num);
        // Limits per field: name 6, job 6, phone 11, email 20, company 20, location 30. The last
        // argument is the field's slot in makingCardEnableList.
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

    private void setComponentListener() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before any work, so the confirm or result layer is
                // not shown twice.
                if (ShareCardHelper.isFastClick()) return;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard is hidden first, so it does not cover the layer that opens
                    // next.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                int id = v.getId();
                if (id == R.id.iv_back) {
                    anyLayerConfirmBack.show();
                } else if (id == R.id.iv_photo_selector) {
                    // The pick intent is started only from the callback run after the storage
                    // permissions are granted.
                    permissionApply.requestPermission(FillInfoPersonalizedCardGenerationActivity.this,
                            "storage2", "存储权限:申请存储权限", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                // setAction replaces GET_CONTENT with PICK, so the intent asks to
                                // pick from image content.
                                intent.setAction(Intent.ACTION_PICK);
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                            });
                } else if (id == R.id.tv_btn_making_card) {
                    // All three checks must pass before the result layer shows.
                    if (isButtonBooleanListConfirm(makingCardEnableList) && isMobileNum(et_phone_value.getText().toString()) && isEmailNum(et_email_value.getText().toString())) {
                        anyLayerResultCard.show();
                    } else {
                        String tipStr = "";
                        // Only the first failure is reported, in this order: an empty field, then
                        // phone length, then email format. For example, a 10-character phone with
                        // a bad email shows only the phone message.
                        if (!isButtonBooleanListConfirm(makingCardEnableList)) {
                            tipStr = "请填写完整!";
                        } else if (!isMobileNum(et_phone_value.getText().toString())) {
                            tipStr = "手机号码应为11位";
                        } else if (!isEmailNum(et_email_value.getText().toString())) {
                            tipStr = "电子邮箱不符合格式，请核对";
                        }
                        Toast.makeText(FillInfoPersonalizedCardGenerationActivity.this, tipStr, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        iv_back.setOnClickListener(clickListener);
        iv_photo_selector.setOnClickListener(clickListener);
        tv_btn_making_card.setOnClickListener(clickListener);

        ShareCardHelper.setTouchScaleEffect(iv_back);
        ShareCardHelper.setTouchScaleEffect(iv_photo_selector);
        ShareCardHelper.setTouchScaleEffect(tv_btn_making_card);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult: 图片选择");
        // Cancelled or failed pick and crop results are ignored, so the previous photo stays.
        if (resultCode == Activity.RESULT_OK) {
            Log.i("TAG", "onActivityResult: 图片选择xxx" + resultCode);
            switch (requestCode) {

                case REQUEST_CROP_IMAGE:
                    // The crop output was written to mCropUri, so that file is loaded rather than
                    // the returned intent.
                    mPhotoUri = mCropUri;
                    Glide.with(this).load(mPhotoUri).apply(requestOptions).into(iv_photo_selector);
                    break;

                // A successful pick goes straight to crop; nothing loads into the photo view until
                // the crop comes back.
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        Uri imageUri = data.getData();
                        realPathFormUri = imageUri;
                        requestSystemCropImage(imageUri, true);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 触发三方裁剪
     *
     * @param imageUri     需要裁剪图片的uri
     * @param outputToFile true:裁剪结果输出到 DCIM 目录下的新文件
     */
    private void requestSystemCropImage(Uri imageUri, Boolean outputToFile) {

        // Crop results come back under REQUEST_CROP_IMAGE, which onActivityResult handles by
        // loading mCropUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name has second resolution, so two crops in the same second would target the same
        // DCIM file.
        String filename = timeStampFormat.format(new Date()) + ".jpg";
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), filename);
        // Without outputToFile, mCropUri keeps its old value, possibly null, and that value is
        // still used for the grants below and, once the crop succeeds, for the card image.
        if (outputToFile) {
            mCropUri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(imageUri, "image/*");
        // The crop extras are passed as strings and numbers that the crop handler reads; none of
        // them are enforced here.
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        //是否需要缩放
        intent.putExtra("scale", "true");

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        // Asks for a 250 by 250 output that is saved as JPEG.
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("circleCrop", false);
        // return-data false keeps the bitmap out of the result intent, so onActivityResult loads
        // the written file instead.
        intent.putExtra("return-data", false);

        // Every activity that can handle the crop intent is granted read and write access to the
        // output uri before launch, since whichever one runs must write there.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With no crop handler installed, nothing starts and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
            overridePendingTransition(R.anim.zoomin_personalized_card_generation, R.anim.zoomout_personalized_card_generation);
        }
    }


    @Override
    public void onPrepareCreate() {
    }

    /**
     * 判断手机号码是否为11位
     */
    public boolean isMobileNum(String mobileNum) {
        // Checks character count only, so any 11 characters pass and digits are not checked.
        return mobileNum.length() == 11;
    }

    /**
     * 判断电子邮箱是否合法
     */
    public boolean isEmailNum(String emailNum) {
        String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(emailNum).matches();
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Shared static format object; getChinesePinYin resets its options on every call, so a change
     * elsewhere cannot leak into the next call.
     */
    public static HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();

    /**
     * Builds an uppercase spelling of a name. ASCII letters are copied in uppercase, and each
     * character with a pinyin reading adds its first toneless uppercase reading and a space.
     */
    public String getChinesePinYin(String hanziName) throws BadHanyuPinyinOutputFormatCombination {
        //输出拼音全部大写
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // 不带声调
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü 以 v 显示
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuffer sb = new StringBuffer();
        //   遍历name
        int strLength = hanziName.length();
        // Example: "张San" gives "ZHANG " from the first character and then "SAN" from the letters,
        // so "ZHANG SAN". Digits, spaces and symbols have no reading and are dropped.
        for (int i = 0; i < strLength; i++) {
            char chr = hanziName.charAt(i);
            //判断是不是英文
            if (chr >= 'a' && chr <= 'z') {
                //小写转大写
                sb.append((char) (chr - 'a' + 'A'));
            }
            //判断是不是英文
            if (chr >= 'A' && chr <= 'Z') {
                sb.append(chr);
            }
            // pinyin4j returns null for characters without a reading, such as ASCII letters, so
            // they are not added a second time.
            String[] stringArray = PinyinHelper.toHanyuPinyinStringArray(chr, hanyuPinyinOutputFormat);
            //有拼音则追加第一个读音
            if (stringArray != null && stringArray.length > 0) {
                // For characters with more than one reading, only the first one returned is used.
                sb.append(stringArray[0]);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

}
