/*
 * Collects six text fields and an optional cropped photo, then renders them into one of six
 * business-card templates shown in a popup layer, saves that rendering to the media store and
 * offers it for sharing. Each field's watcher records whether the field is filled in
 * makingCardEnableList and restyles the make button. The click handler checks that list plus the
 * phone and email rules before showing the result layer. The photo comes from two activity results
 * in turn: a gallery pick, then a system crop whose output file becomes mPhotoUri. When the result
 * layer is shown, bindResultCardData fills the template, onShown draws it to a bitmap and stores
 * it, and the resulting uri feeds every share action; dismissing that layer finishes the activity.
 */
package com.raldator.business_card_generation.ui;

import android.Manifest;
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

import com.raldator.business_card_generation.view.BusinessCardGenerationCusTextView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.share.PermissionApply;
import app.share.ViewHelper;

import lib.share.config.keys.ShareKeyHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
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
 * Of the base activity's hooks, only getBaseLayout and initBaseView do work here; onPrepareCreate
 * and initAnylayerShow are left empty.
 */
public class FillInfoBusinessCardGenerationActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_fill_info_business_card_generation;
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Static helper used by the click handler to request storage permission before the gallery
     * opens.
     */
    public static PermissionApply permissionApply;

    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    /**
     * Static, so one format object is shared by every instance; getChinesePinYin sets its case,
     * tone and ü options again on each call before converting.
     */
    public static HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
    /**
     * Holds the image uri returned by the gallery pick, which is then passed as the crop source.
     */
    public Uri realPathFormUri;
    public static final int REQUEST_PICK_IMAGE = 111;
    public static final int REQUEST_CROP_IMAGE = 112;
    /**
     * Null until a crop returns successfully; bindResultCardData hides the photo views while it is
     * null, so the photo is optional for making a card.
     */
    public Uri mPhotoUri;
    /** The file the crop screen is asked to write; it becomes mPhotoUri once the crop succeeds. */
    public Uri mCropUri;

    /**
     * Confirmation popup shown from both the back arrow and the system back key; its OK button
     * finishes the activity, while its cancel button only dismisses it.
     */
    public AnyLayer anyLayerConfirmBack;
    /**
     * Result popup whose layout is fixed at build time from selectModelCardNum; dismissing it for
     * any reason finishes the activity.
     */
    public AnyLayer anyLayerResultCard;
    //插入控件
    public ImageView iv_photo_selector;//插入名片正面照片
    public EditText et_name_value;//插入名片姓名
    public EditText et_job_value;//插入名片职位
    public EditText et_phone_value;//插入名片联系电话
    public EditText et_email_value;//插入名片电子邮箱
    public EditText et_company_value;//插入名片公司
    public EditText et_location_value;//插入名片地址
    /**
     * Counter labels, one per field, each showing "length/max", such as "3/20" after three
     * characters in the email field.
     */
    public TextView tv_name_input_num;
    public TextView tv_job_input_num;
    public TextView tv_phone_input_num;
    public TextView tv_email_input_num;
    public TextView tv_company_input_num;
    public TextView tv_location_input_num;
    public ImageView iv_back;
    public TextView tv_btn_making_card;

    /**
     * Root of the rendered card inside the result layer; it is set at the end of
     * bindResultCardData and is the view that onShown draws into the shared bitmap.
     */
    public ConstraintLayout cl_select_model_result;

    /**
     * Overwritten in initBaseView from the "selectModel" extra, which defaults to 1 when absent;
     * values 1 to 5 pick their own layouts and any other value picks the sixth.
     */
    public Integer selectModelCardNum = 0;//接收 名片模板选择
    public Uri cardFaceImage = null;//名片图像
    public Bitmap shareCardBitmap;//分享的名片图片
    /**
     * Media store uri of the saved card image; it stays null until onShown inserts the bitmap, and
     * stays null if that insert fails. Every share action passes this value.
     */
    public Uri uri;
    /**
     * onShown renders and saves the card only while this is empty, which is its initial value.
     */
    public String shareCardPath = "";//分享名片路径

    /**
     * One flag per field, in the order name, job, phone, email, company, location, matching the
     * indexes passed in initComponentVision. Arrays.asList gives a fixed-size list, so set works
     * but adding or removing would throw.
     */
    public List<Boolean> makingCardEnableList = Arrays.asList(false, false, false, false, false, false);//名片必填字段
    public RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);

    /**
     * Order matters here. Views must be found before the listeners that use them are set.
     * selectModelCardNum must be read before initAnyLayerCardResult, because the result layer
     * picks its layout from it once, at build time.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        //接收模板选择数据
        selectModelCardNum = getIntent().getIntExtra("selectModel",1);

        //适配
        ViewHelper.adjustViewHeight(this, findViewById(R.id.iv_screen));

        //初始化各控件listener
        initComponentVision();

        //名片生成结果展示弹窗-初始化
        initAnyLayerCardResult();

        //各控件监听事件
        setComponentListener();

    }

    /**
     * 初始化各控件listener
     */
    private void initComponentVision() {
        // Each field gets a length cap and a watcher; the last argument is the field's index in
        // makingCardEnableList, and the caps are 6, 6, 11, 20, 20 and 30 characters.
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

        // The watchers refer to this button, so it is looked up here, before any typing can fire
        // them.
        tv_btn_making_card = findViewById(R.id.tv_btn_making_card);

    }

    /**
     * monitor input changes
     *
     * @param editText    key text such as name,job...
     * @param textView    input count display
     * @param maxNum      max input num
     * @param indexMonitor index in makingCardEnableList
     */
    private void addTextChangedListenerAndNumChange(EditText editText, TextView textView, final int maxNum, final int indexMonitor) {
        // The length filter blocks input past maxNum, so the counter never goes above the cap; for
        // the phone field it shows at most "11/11".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TAG", "beforeTextChanged: " + "=====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("TAG", "onTextChanged: " + "=====i====" + i + "=====i1======" + i1 + "=====i2=====" + i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field clears its flag and greys its counter; any non-empty text sets
                // the flag, even if it is only spaces.
                if (editable.length() != 0) {
                    makingCardEnableList.set(indexMonitor, true);
                    textView.setTextColor(Color.parseColor("#2C2C2C"));
                } else {
                    makingCardEnableList.set(indexMonitor, false);
                    textView.setTextColor(Color.parseColor("#D1DEEA"));
                }
                // The counter reads current length over the cap; for example, typing "Li" in the
                // name field gives "2/6".
                textView.setText(editable.length() + "/" + maxNum);
                Log.i("TAG", "afterTextChanged==" + editable.length());
                // The make button looks enabled only when all six flags are true. It stays
                // clickable either way, and the click handler repeats the full check.
                if (isButtonBooleanListConfirm(makingCardEnableList)) {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirmed_making_card_business_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirm_making_card_business_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }

        });
    }

    /**
     * 名片生成结果展示弹窗-初始化注册
     */

    private void initAnyLayerCardResult() {
        // Cancel dismisses the layer through AnyLayer itself, while OK goes to closeOnConfirmOk
        // and leaves the screen.
        anyLayerConfirmBack = AnyLayer.with(this)
                .contentView(R.layout.anylayer_model_confirm_info_business_card_generation)
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onClickToDismiss(R.id.tv_anylayer_confirm_cancel)
                .onClick(R.id.tv_anylayer_confirm_ok, (layer, v) -> closeOnConfirmOk(layer, v))
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);


        // contentView is evaluated here, once, so the template cannot change after initBaseView;
        // bindData fills it from the current field values when the layer is bound.
        anyLayerResultCard = AnyLayer.with(this)
                .contentView(switchGetCardModel(selectModelCardNum))
                .bindData(layer -> bindResultCardData(layer))
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onLayerShowListener(new LayerManager.OnLayerShowListener() {
                    @Override
                    public void onShowing(AnyLayer layer) {

                    }

                    @Override
                    public void onShown(AnyLayer layer) {
                        // Renders the card exactly as laid out in the popup. Width and height come
                        // from the measured view, so this must run after the layer is shown and
                        // after bindResultCardData has set cl_select_model_result.
                        if (shareCardPath.equals("")) {
                            // 将名片布局绘制为图片
                            View view = cl_select_model_result;
                            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(bitmap));
                            shareCardBitmap = bitmap;
                            // Titles the stored image with "CARD_IMG_" plus the current time, down
                            // to seconds.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");// 设置日期格式
                            String imageTitle = "CARD_IMG_" + dateFormat.format(new Date());
                            // insertImage returns a content uri string, or null on failure. A null
                            // result shows a failure toast and closes the layer, which also
                            // finishes the activity through onDismissed.
                            String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), shareCardBitmap, imageTitle, null);
                            uri = insertImage == null ? null : Uri.parse(insertImage);
                            if (uri == null) {
                                anyLayerResultCard.dismiss();
                                Toast.makeText(FillInfoBusinessCardGenerationActivity.this, "名片制作失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Any dismissal, whether from the cancel icon, the back key or a failed
                        // save, ends the activity.
                        finish();
                    }

                })
                .onClick(R.id.iv_card_result_cancel, (layer, v) -> closeOnResultCancel(layer, v))
                .onClick(R.id.cl_share_friend, (layer, v) -> shareToWeChatMoments(layer, v))
                .onClick(R.id.cl_selector_share_wx, (layer, v) -> shareToWeChat(layer, v))
                .onClick(R.id.cl_selector_share_qq, (layer, v) -> shareToQq(layer, v))
                .onClick(R.id.cl_selector_share_wb, (layer, v) -> shareToWeibo(layer, v))
                .onClick(R.id.cl_selector_share_more, (layer, v) -> shareViaChooser(layer, v))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);
    }

    /**
     * 关闭弹窗事件监听 -confirm
     */
    private void closeOnConfirmOk(AnyLayer anyLayer, View v) {
        // Leaving the screen from the confirm popup discards every entered value.
        finish();
    }


    /**
     * 关闭弹窗事件监听 -result
     */
    private void closeOnResultCancel(AnyLayer anyLayer, View v) {
        finish();
    }

    /**
     * 微信朋友圈
     */
    private void shareToWeChatMoments(AnyLayer anyLayer, View v) {
        // Each direct share hands ViewHelper.shareToApp a fixed target package and activity name,
        // a label, a key string and the saved card uri.
        ViewHelper.shareToApp(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信朋友圈", "", uri);
    }

    /**
     * 微信
     */
    private void shareToWeChat(AnyLayer anyLayer, View v) {
        ViewHelper.shareToApp(this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", "", uri);

    }

    /**
     * QQ
     */
    private void shareToQq(AnyLayer anyLayer, View v) {
        // Only this target receives a key, taken from ShareKeyHelper; the other targets pass an
        // empty string.
        ViewHelper.shareToApp(this, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", ShareKeyHelper.getAppKey(), uri);

    }

    /**
     * 微博
     */
    private void shareToWeibo(AnyLayer anyLayer, View v) {
        ViewHelper.shareToApp(this, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "微博", "", uri);

    }

    /**
     * 更多
     */
    private void shareViaChooser(AnyLayer anyLayer, View v) {
        // Covers the case where onShown could not save the card and left uri null.
        if (uri == null) {
            Toast.makeText(this, "图片不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The flags are set on the inner send intent; the chooser wraps that intent and lets the
        // user pick any app that accepts an image stream.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * 解析控件数据 -shareCardResult
     */
    private void bindResultCardData(AnyLayer anyLayer) {
        // Lookups return null for views a template lacks. So cl_item_ewm and tv_name_spell are
        // null-checked, the combined name view is touched only for templates 4 to 6, and tv_name
        // and tv_jobs are touched only for the others.
        ConstraintLayout cl_item_ewm = anyLayer.getView(R.id.cl_item_ewm);
        ImageView iv_item_ewm = anyLayer.getView(R.id.iv_item_ewm);
        TextView tv_name = anyLayer.getView(R.id.tv_name);
        TextView tv_jobs = anyLayer.getView(R.id.tv_jobs);
        BusinessCardGenerationCusTextView bcgct_name_job = anyLayer.getView(R.id.bcgct_name_job);
        TextView tv_item_company_info = anyLayer.getView(R.id.tv_item_company_info);
        TextView tv_item_phone_info = anyLayer.getView(R.id.tv_item_phone_info);
        TextView tv_item_email_info = anyLayer.getView(R.id.tv_item_email_info);
        TextView tv_item_location_info = anyLayer.getView(R.id.tv_item_location_info);
        ConstraintLayout cl_share_friend = anyLayer.getView(R.id.cl_share_friend);
        // Gives each clickable item in the layer ViewHelper's touch effect; their click actions
        // are wired separately in initAnyLayerCardResult.
        ViewHelper.setScaleTouchListener(cl_share_friend);
        View iv_card_result_cancel = anyLayer.getView(R.id.iv_card_result_cancel);
        ViewHelper.setScaleTouchListener(iv_card_result_cancel);
        View cl_selector_share_wx = anyLayer.getView(R.id.cl_selector_share_wx);
        ViewHelper.setScaleTouchListener(cl_selector_share_wx);
        View cl_selector_share_qq = anyLayer.getView(R.id.cl_selector_share_qq);
        ViewHelper.setScaleTouchListener(cl_selector_share_qq);
        View cl_selector_share_wb = anyLayer.getView(R.id.cl_selector_share_wb);
        ViewHelper.setScaleTouchListener(cl_selector_share_wb);
        View cl_selector_share_more = anyLayer.getView(R.id.cl_selector_share_more);
        ViewHelper.setScaleTouchListener(cl_selector_share_more);
        TextView tv_name_spell = anyLayer.getView(R.id.tv_name_spell);

        // With no cropped photo, the image is hidden, along with its container when the template
        // has one.
        if (mPhotoUri == null) {
            iv_item_ewm.setVisibility(View.GONE);
            if (cl_item_ewm!=null) {
                cl_item_ewm.setVisibility(View.GONE);
            }
        } else {
            Glide.with(this)
                    .load(mPhotoUri)
                    .into(iv_item_ewm);
        }
        // Templates 4, 5 and 6 show name and job through one combined custom view instead of
        // tv_name and tv_jobs; the default type 2 and dark text are overridden for 4 (type 1,
        // white text) and 5 (type 3).
        if(selectModelCardNum==4||selectModelCardNum==5||selectModelCardNum==6){
            bcgct_name_job.setNameAndJob(et_name_value.getText().toString(), et_job_value.getText().toString());
            bcgct_name_job.setType(2);
            bcgct_name_job.setTextColor("#1E2020");
            if(selectModelCardNum==4){
                bcgct_name_job.setType(1);
                bcgct_name_job.setTextColor("#FFFFFF");
            }
            if(selectModelCardNum==5){
                bcgct_name_job.setType(3);
            }

        }else {
            tv_name.setText(et_name_value.getText().toString());
            tv_jobs.setText(et_job_value.getText().toString());
        }
        // Company, phone, email and location are copied as typed into every template.
        tv_item_company_info.setText(et_company_value.getText().toString());
        tv_item_phone_info.setText(et_phone_value.getText().toString());
        tv_item_email_info.setText(et_email_value.getText().toString());
        tv_item_location_info.setText(et_location_value.getText().toString());

        // Only templates that include this view show the name's spelling; a format error blanks
        // the spelling instead of breaking the binding.
        if (tv_name_spell!=null) {
            try {
                tv_name_spell.setText(getChinesePinYin(et_name_value.getText().toString()));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                tv_name_spell.setText(""); // 不支持汉语拼音发音用”“
            }
        }

        // Stored last so onShown can draw the whole card root after the binding has filled in the
        // field values.
        cl_select_model_result = anyLayer.getView(R.id.cl_select_model_result);
    }

    /**
     * 根据模板选择切换模板布局
     */
    private int switchGetCardModel(Integer selectModelCardNum) {//接收模板选择值，切换布局
        // For example, a value of 3 shows the third template, while 0, 6 or any larger value falls
        // to the sixth.
        switch (selectModelCardNum) {
            case 1:
                return R.layout.anylayer_card1_result_share_business_card_generation;//选择模板1
            case 2:
                return R.layout.anylayer_card2_result_share_business_card_generation;//选择模板2
            case 3:
                return R.layout.anylayer_card3_result_share_business_card_generation;//选择模板3
            case 4:
                return R.layout.anylayer_card4_result_share_business_card_generation;//选择模板4
            case 5:
                return R.layout.anylayer_card5_result_share_business_card_generation;//选择模板5
            default://默认模板
                return R.layout.anylayer_card6_result_share_business_card_generation;

        }
    }

    /**
     * 获取汉字对应拼音
     */
    public String getChinesePinYin(String text) throws BadHanyuPinyinOutputFormatCombination {
        // 输出拼音全部大写
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // 不带声调
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 汉语拼音中的ü显示为v
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Walks the name one char at a time. Latin letters are appended in uppercase with no
        // space, and each character with a pinyin reading adds that reading plus a space. So "李a"
        // gives "LI A" and "Tom" gives "TOM".
        StringBuffer pinyinString = new StringBuffer();
        for (int i = 0, length = text.length(); i < length; i++) {
            char ch = text.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                // Subtracting the gap between 'a' and 'A' turns a lowercase letter into its
                // uppercase form; for example, 'm' becomes 'M'.
                pinyinString.append(((char) (ch - ('a' - 'A'))));
            }
            if (ch >= 'A' && ch <= 'Z') {
                pinyinString.append(ch);
            }
            // For a character with several readings, only the first listed one is kept.
            String result[] = PinyinHelper.toHanyuPinyinStringArray(ch, hanyuPinyinOutputFormat);
            if (result != null && result.length > 0) {
                pinyinString.append(result[0]);
                pinyinString.append(" ");
            }
        }
        return pinyinString.toString();
    }

    /**
     * 各控件监听事件
     */
    private void setComponentListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before any work, so the popup or permission flow
                // does not open twice.
                if (ViewHelper.isFastClick()) {
                    return;
                } else {
                    // Hides the keyboard first so it does not cover the popup or picker.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    int id = v.getId();
                    if (id == R.id.iv_back) {//返回
                        anyLayerConfirmBack.show();
                    } else if (id == R.id.iv_photo_selector) {//选择图片
                        // Requests write and read storage under the "storage2" key with a
                        // rationale text, and passes pickImageFromGallery as the callback to run.
                        permissionApply.requestPermission(FillInfoBusinessCardGenerationActivity.this, "storage2",
                                        "存储权限:申请存储权限",
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                        () -> pickImageFromGallery());
                    } else if (id == R.id.tv_btn_making_card) {//制作名片
                        // A card is made only if all six fields are filled, the phone has exactly
                        // 11 characters and the email passes isEmailNum.
                        if (isButtonBooleanListConfirm(makingCardEnableList) && isMobileNum(et_phone_value.getText().toString()) && isEmailNum(et_email_value.getText().toString())) {
                            anyLayerResultCard.show();
                        } else {
                            // Only the first failing check is reported, in the same order: empty
                            // fields first, then phone, then email.
                            String tipString = "";
                            if (!isButtonBooleanListConfirm(makingCardEnableList)) {
                                tipString = "请填写完整!";
                            } else if (!isMobileNum(et_phone_value.getText().toString())) {
                                tipString = "手机号码应为11位";
                            } else if (!isEmailNum(et_email_value.getText().toString())) {
                                tipString = "电子邮箱不符合格式，请核对";
                            }
                            Toast.makeText(FillInfoBusinessCardGenerationActivity.this, tipString, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };


        iv_back.setOnClickListener(onClickListener);
        iv_photo_selector.setOnClickListener(onClickListener);
        tv_btn_making_card.setOnClickListener(onClickListener);


        // Adds the touch effect on top of the click listeners set just above.
        ViewHelper.setScaleTouchListener(iv_back);
        ViewHelper.setScaleTouchListener(iv_photo_selector);
        ViewHelper.setScaleTouchListener(tv_btn_making_card);
    }


    /**
     * make sure get business card image info
     */
    public Boolean isButtonBooleanListConfirm(List<Boolean> list) {
        // All six indexes, 0 to 5, must exist or this throws; evaluation stops at the first false
        // flag.
        return list.get(0) && list.get(1) && list.get(2) && list.get(3) && list.get(4) && list.get(5);
    }

    //判断是否为电子邮箱
    public boolean isEmailNum(String str) {
        String checkEmail = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(checkEmail);
        Matcher matcher = regex.matcher(str);
        return matcher.matches();
    }

    //判断手机号码是否为11位
    public boolean isMobileNum(String mobileNum) {
        // Only the length is checked here; since the input filter caps the phone field at 11,
        // passing means the field is full.
        if (mobileNum.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    //返回时弹出确认框
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the screen closes only if the user confirms in
        // the popup.
        anyLayerConfirmBack.show();
    }

    /**
     * Pick image from gallery.
     */
    private void pickImageFromGallery() {
        // The action is replaced by ACTION_PICK two lines down, with the image type kept; the
        // result returns under REQUEST_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 图片裁剪
     * @param sourceUri 需要裁切的图片
     * @param outputToFile 为true时设置裁剪输出文件
     */
    private void requestSystemCropImage(Uri sourceUri, Boolean outputToFile) {

        // Uses the crop action by its string name; the activity starts only if some app resolves
        // it, otherwise nothing happens and no photo is set.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // 格式化时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Names the output file after the current time, to the second, plus ".jpg" in the public
        // DCIM folder, so two crops in the same second would share one file.
        String ts = dateFormat.format(new Date()) + ".jpg";

        File PicsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File imgFile = new File(PicsDir.toString(), ts);

        //设置输出文件
        if (outputToFile) {
            // Set only when outputToFile is true, which is how onActivityResult calls this method;
            // the REQUEST_CROP_IMAGE branch later reads it as the photo.
            mCropUri = Uri.fromFile(imgFile);
            // 保存图片
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        // sourceUri即为需要裁切的图片来源
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", "true");
        // aspectX/aspectY 是裁切图的宽/高的比例
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);  // 图片格式
        // Requests a 250 by 250 JPEG result, written to the output file rather than returned as
        // intent data.
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("circleCrop", false);
        // return-data为true时，会直接返回bitmap数据，但是大图裁剪时会出现问题，建议为false
        intent.putExtra("return-data", false);
        //先添加到意图中能识别intent的Activity的授权列表中
        List<ResolveInfo> resInfoList = this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each app that can handle the crop intent is granted read and write access to the output
        // uri before launch.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mCropUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
            // Custom enter and exit animations replace the default transition into the crop
            // screen.
            overridePendingTransition(R.anim.zoomin_business_card_generation, R.anim.zoomout_business_card_generation);
        }

    }

    //各控件结果返回事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult: 图片选择");
        // Canceled or failed results are ignored, leaving the previous photo in place.
        if (resultCode == RESULT_OK) {
            //通过选择相册照片——裁剪
            Log.i("TAG", "onActivityResult: 图片选择xxx" + resultCode);
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        realPathFormUri = data.getData();
                        // The crop is always asked to write to a file, so mCropUri is set before
                        // the crop result arrives.
                        requestSystemCropImage(realPathFormUri, true);
                    }
                    break;
                case REQUEST_CROP_IMAGE:
                    // Loads from mCropUri, the file named before the crop started, not from the
                    // result intent; memory cache is skipped through requestOptions, so each load
                    // reads the file again.
                    mPhotoUri = mCropUri;
                    Glide.with(this)
                            .load(mPhotoUri)
                            .apply(requestOptions)
                            .into(iv_photo_selector);
                    break;
            }
        }
    }
}
