/*
 * Collects a business card's name, shop, phone, corner label and optional address in five
 * length-limited fields, lets the user pick and crop a picture, and renders the chosen card
 * template in a popup layer. Each field's watcher records whether that field is filled in
 * makingCardEnableList and recolours the generate button. The generate click checks that list and
 * the phone length before showing the result layer. Binding the layer copies the fields, the
 * name's pinyin and the cropped picture into the template views. Once shown, the card view is
 * drawn to a bitmap and inserted into the system gallery, and the resulting uri feeds every share
 * action.
 */
package com.raldator.wechat_business_card_generation.ui;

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

import com.raldator.wechat_business_card_generation.R;
import com.raldator.wechat_business_card_generation.view.WechatBusinessCardGenerationCusTextView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import share.picker.SharePickerHelper;
import share.picker.SharePickerPermissionRequester;
import lib.share.config.keys.ShareKeyHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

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
 * Its public fields are mostly views looked up in initComponentVision. The two layers are built in
 * initAnyLayerCardResult, and the uri is filled when the result layer is shown, so the setup order
 * in initBaseView matters.
 */
public class FillInfoWechatBusinessCardGenerationActivity extends BFYBaseActivity {
    /**
     * 照片选择框对象
     */
    public ImageView iv_photo_selector;
    public ImageView iv_back;
    public TextView tv_btn_making_card;
    public EditText et_name_value;
    public EditText et_shop_value;
    public EditText et_phone_value;
    public EditText et_horn_value;
    public EditText et_location_value;
    public TextView tv_name_input_num;
    public TextView tv_shop_input_num;
    public TextView tv_phone_input_num;
    public TextView tv_horn_input_num;
    public TextView tv_location_input_num;
    /**
     * The content uri returned by the image picker; it only serves as the source passed to the
     * crop request.
     */
    public Uri realPathFormUri;
    /**
     * 相册选择图片请求码
     */
    public static final int REQUEST_PICK_IMAGE = 111;
    /**
     * 图片裁剪返回标识
     */
    public static final int REQUEST_CROP_IMAGE = 112;
    /**
     * 存储SD卡权限请求码
     */
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * One format object shared by every instance; getChinesePinYin sets its case, tone and
     * v-character options on each call before converting, so all conversions use the same
     * settings.
     */
    public static HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();

    /**
     * Used by the photo-selector click to ask for the two storage permissions before
     * launchImagePicker runs.
     */
    public static SharePickerPermissionRequester permissionApply;
    /**
     * Template number read from the "selectModel" extra in initBaseView. It picks the result
     * layout in switchGetCardModel and the branch in bindCardData, where 4 and 6 use the custom
     * name view.
     */
    public Integer selectModelCardNum=0;
    //选中返回的二维码
    public Uri cardFaceImage =null;

    /**
     * Result layer built once in initAnyLayerCardResult with the layout of the template chosen at
     * that moment; dismissing it finishes the activity.
     */
    public AnyLayer anyLayerResultCard ;
    /**
     * Exit confirmation, shown by both the back key and the back icon; only its OK button leaves
     * the screen.
     */
    public AnyLayer anyLayerConfirmBack ;
    /**
     * Root view of the rendered card inside the result layer. It is assigned at the end of
     * bindCardData and drawn to a bitmap in onShown, so binding must run before the layer is
     * shown.
     */
    public ConstraintLayout cl_select_model_result;

    /**
     * Bitmap of the card most recently drawn in onShown; it is the source written into the
     * gallery.
     */
    public Bitmap shareCardBitmap;
    public String shareCardPath="";
    /**
     * Gallery uri of the saved card, parsed from insertImage's result. It stays null until a save
     * succeeds and is null after a failed save; every share action sends it.
     */
    public Uri uri;
    //各项的值是否都填写，用作控制生成按钮是否可用
    public List<Boolean> makingCardEnableList = Arrays.asList(false, false, false, false, false);
    /**
     * 图片加载选项
     */
    public RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);

    @Override
    public int getBaseLayout() {
        return R.layout.activity_fill_info_wechat_business_card_generation;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Must be read before initAnyLayerCardResult, which uses it to choose the content layout;
        // a missing extra gives template 1.
        selectModelCardNum = getIntent().getIntExtra("selectModel",1);
        SharePickerHelper.applyStatusBarPadding(this, findViewById(R.id.iv_screen));
        //初始化各项控件
        initComponentVision();
        //卡片结果展示界面弹窗框处理
        initAnyLayerCardResult();
        //建立各项控件的监听器
        setComponentListener();
    }

    @Override
    public void initAnylayerShow() {

    }

    //卡片制作完成后弹出卡片结果展示界面弹窗框处理
    private void initAnyLayerCardResult() {
        // Dim full-screen confirmation: the cancel button only dismisses it, OK runs
        // onConfirmExit, and touching outside or pressing back cancels it.
        anyLayerConfirmBack = AnyLayer.with(this)
                .contentView(R.layout.anylayer_model_confirm_info_wechat_business_card_generation)
                .backgroundColorInt(Color.parseColor("#CC000000"))
                .onClickToDismiss(R.id.tv_anylayer_confirm_cancel)
                .onClick(R.id.tv_anylayer_confirm_ok,this::onConfirmExit)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .gravity(Gravity.CENTER);
        // The result layer cannot be dismissed by touching outside, but the back key dismisses it.
        // Any dismissal reaches onDismissed and finishes the activity, so leaving the result
        // always leaves the screen.
        anyLayerResultCard =
                AnyLayer.with(this)
// 根据用户的选择加载不同的布局文件，进入后向anyLayer中添加不同的数据
                        .contentView(switchGetCardModel(selectModelCardNum))
                        .bindData(this::bindCardData)
                        .backgroundColorInt(Color.parseColor("#CC000000"))
                        .onLayerShowListener(new LayerManager.OnLayerShowListener() {
                            @Override
                            public void onShowing(AnyLayer anyLayer) {
                            }
                            @Override
                            public void onShown(AnyLayer anyLayer) {
                                // shareCardPath is never assigned, so this check
                                // stays true; each time the layer is shown the card is drawn again
                                // and a new image is inserted into the gallery.
                                if(shareCardPath.equals("")){
                                    //将名片视图绘制成图片并保存到系统相册
                                    View view = cl_select_model_result;
                                    //创建对应大小的bitmap
                                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                                    // Bitmap.createBitmap throws for a zero width or height, so
                                    // this relies on the card view having been laid out by the
                                    // time onShown runs.
                                    view.draw(new Canvas(bitmap));
                                    shareCardBitmap = bitmap;
                                    // The title gets a timestamp down to the second, so cards
                                    // saved in different seconds get distinct gallery titles.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                                    // insertImage returns the new entry's content uri as a string,
                                    // or null when saving fails.
                                    String savedPath = MediaStore.Images.Media.insertImage(getContentResolver(), shareCardBitmap, "CARD_IMG_" + sdf.format(new Date()), null);
                                    //保存失败时返回 null
                                    uri = savedPath == null ? null : Uri.parse(savedPath);
                                    if (uri == null) {
                                        // Dismissing triggers onDismissed, which finishes the
                                        // activity, so a failed save ends the screen after the
                                        // toast.
                                        anyLayerResultCard.dismiss();
                                        Toast.makeText(FillInfoWechatBusinessCardGenerationActivity.this, "\u540d\u7247\u5236\u4f5c\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }).onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                            @Override
                            public void onDismissing(AnyLayer anyLayer) {}
                            @Override
                            public void onDismissed(AnyLayer anyLayer) {
                                // Runs for any dismissal of the result layer, including the back
                                // key and a failed save.
                                finish();
                            }
                        }).onClick(R.id.iv_card_result_cancel, this::onResultCancel)
                        .onClick(R.id.cl_share_friend, this::shareToMoments)
                        .onClick(R.id.cl_selector_share_wx, this::shareToWeChat)
                        .onClick(R.id.cl_selector_share_qq, this::shareToQq)
                        .onClick(R.id.cl_selector_share_wb, this::shareToWeibo)
                        .onClick(R.id.cl_selector_share_more, this::shareByChooser)
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(true)
                        .gravity(Gravity.CENTER);
    }
    // 监听确认是否要离开制作页面
    private void onConfirmExit(AnyLayer anyLayer, View v){
        // Closes the screen without showing the result; no card is saved on this path.
        finish();
    }
    //卡片结果分享界面弹窗框详细数据 展示
    private void bindCardData(AnyLayer anyLayer) {
        //卡片的二维码控件
        ImageView iv_item_ewm =  anyLayer.getView(R.id.iv_item_ewm);
        //名片的姓名,在无name和spell的情况下
        TextView tv_name = anyLayer.getView(R.id.tv_name);
        //名片店名
        TextView tv_item_shop_info = anyLayer.getView(R.id.tv_item_shop_info);
        //名片手机
        TextView tv_item_phone_info = anyLayer.getView(R.id.tv_item_phone_info);
        //名片的角标
        TextView tv_item_horn_info = anyLayer.getView(R.id.tv_item_horn_info);
        //名片的地址
        TextView tv_item_location_info = anyLayer.getView(R.id.tv_item_location_info);
        //名片的地址部分的控件
        ConstraintLayout cl_item_location =  anyLayer.getView(R.id.cl_item_location);
        //名片的二维码部分控件
        ConstraintLayout cl_item_ewm =  anyLayer.getView(R.id.cl_item_ewm);
        //名片名称下部标签自定义控件
        WechatBusinessCardGenerationCusTextView bcgct_name_job =  anyLayer.getView(R.id.bcgct_name_job);
        // Adds the helper's touch-scale effect to the cancel and share buttons each time the layer
        // binds its data. Only cl_item_ewm, tv_name_spell and tv_item_shop_info are null-checked
        // below, since a template layout may lack them; the other views are used directly.
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_share_friend));
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.iv_card_result_cancel));
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_wx));
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_qq));
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_wb));
        SharePickerHelper.setTouchScaleEffect(anyLayer.getView(R.id.cl_selector_share_more));
        //名片的拼音部分 textview 的对象
        TextView tv_name_spell=  anyLayer.getView(R.id.tv_name_spell);
        // mPhotoUri is only set once a crop of a picked image has succeeded. Without it, the
        // picture slot is hidden but still takes up its space, so the card layout does not shift.
        if(mPhotoUri==null){
            // INVISIBLE rather than GONE keeps the picture's space, so the card keeps the same
            // size with or without a photo.
            iv_item_ewm.setVisibility(View.INVISIBLE);
            if(cl_item_ewm!=null){
                cl_item_ewm.setVisibility(View.INVISIBLE);
            }
        }else {
            // Loads the cropped file without requestOptions, unlike the preview on the form.
            Glide.with(this)
                    .load(mPhotoUri)
                    .into(iv_item_ewm);
        }
        //模版4：用自定义控件展示姓名和拼音
        if(selectModelCardNum==4){
            try {
                // Template 4 gets the raw name and its pinyin. For example, an input of 张三 yields
                // "ZHANG SAN " with a trailing space from getChinesePinYin. A format exception
                // leaves both texts empty.
                bcgct_name_job.setNameAndJob(
                        et_name_value.getText().toString(),
                        getChinesePinYin(et_name_value.getText().toString()));
                bcgct_name_job.setTextColor("#3A7441");
                bcgct_name_job.setType(3);
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                bcgct_name_job.setNameAndJob(
                        "",
                        "");
            }
        }else if(selectModelCardNum==6){
            // Template 6 uses one combined view for name, pinyin and shop, looked up only in this
            // branch.
            WechatBusinessCardGenerationCusTextView wcct_name_spell_shop=  anyLayer.getView(R.id.wcct_name_spell_shop);
            wcct_name_spell_shop.setType(4);
            wcct_name_spell_shop.setTextColor("#FFFFFF");
            try {
                wcct_name_spell_shop.setNameAndJob(
                        et_name_value.getText().toString(),
                        getChinesePinYin(et_name_value.getText().toString()));
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
                bcgct_name_job.setNameAndJob(
                        "",
                        "");
            }
            // Set after the try block, so the shop name appears even when the pinyin conversion
            // fails.
            wcct_name_spell_shop.setShopName(et_shop_value.getText().toString());
        }else {
            //将输入内容展示
            tv_name.setText(et_name_value.getText().toString());
            //展示汉字的谐音
            if(tv_name_spell!=null){
                try {
                    tv_name_spell.setText(getChinesePinYin(et_name_value.getText().toString()));
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                    tv_name_spell.setText("");
                }
            }
        }
        if(tv_item_shop_info!=null){
            tv_item_shop_info.setText(et_shop_value.getText().toString());
        }
        tv_item_phone_info.setText(et_phone_value.getText().toString());
        tv_item_horn_info.setText(et_horn_value.getText().toString());
        // The address is the optional field: when it is empty, its whole row is GONE, so the card
        // collapses that space instead of showing a blank line.
        if(et_location_value.getText().length()==0){
            cl_item_location.setVisibility(View.GONE);
        }else {
            cl_item_location.setVisibility(View.VISIBLE);
            tv_item_location_info.setText(et_location_value.getText().toString());
        }
        // Must stay last: onShown draws this view, and it exists only once the layer's content is
        // inflated here.
        cl_select_model_result = anyLayer.getView(R.id.cl_select_model_result);
    }
    //分享到朋友圈
    private void shareToMoments(AnyLayer anyLayer, View v){
        // Passes the saved gallery uri, a target package and activity class, and a display label
        // to the helper; the key argument is empty for this target.
        SharePickerHelper.shareImageWithApp(FillInfoWechatBusinessCardGenerationActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "\u5fae\u4fe1\u670b\u53cb\u5708", "", uri);
    }
    //分享到微信
    private void shareToWeChat(AnyLayer anyLayer, View v){
        // Same helper call with a different activity class of the same package, so the image goes
        // to a chat rather than the timeline screen.
        SharePickerHelper.shareImageWithApp(FillInfoWechatBusinessCardGenerationActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "\u5fae\u4fe1", "", uri);
    }
    //分享到qq
    private void shareToQq(AnyLayer anyLayer, View v){
        // QQ is the only target that is given a value from ShareKeyHelper. The other targets pass
        // an empty string.
        SharePickerHelper.shareImageWithApp(FillInfoWechatBusinessCardGenerationActivity.this, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", ShareKeyHelper.getAppKey(), uri);
    }
    //分享到微博
    private void shareToWeibo(AnyLayer anyLayer, View v){
        // Same helper call aimed at another app's composer activity, again with an empty key
        // argument.
        SharePickerHelper.shareImageWithApp(FillInfoWechatBusinessCardGenerationActivity.this, "com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity", "\u5fae\u535a", "", uri);
    }
    //分享到其他
    private void shareByChooser(AnyLayer anyLayer, View v){
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM,uri);
            // Replaces all flags with NEW_TASK so the chooser opens as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "\u5206\u4eab\u5230"));
        } else {
            Toast.makeText(this, "\u56fe\u7247\u4e0d\u5b58\u5728\uff01", Toast.LENGTH_SHORT).show();
        }
    }
    //退出制作
    private void onResultCancel(AnyLayer anyLayer, View v){
        // Leaves without dismissing the layer first; finishing the activity tears the layer down
        // with it.
        finish();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone never finishes the screen;
        // leaving goes through the confirmation's OK.
        anyLayerConfirmBack.show();
    }
    // 根据传来的模版编号(1、2、3、4、5、6)，返回不同模版的预留数据的模版布局
    private int switchGetCardModel(Integer selectModelCardNum) {
        // Maps template numbers 1 to 6 to their result layouts; any other value, including 0,
        // falls back to template 6's layout.
        switch (selectModelCardNum){
            case 1:
                return R.layout.anylayer_card1_result_share_wechat_business_card_generation;
            case 2:
                return R.layout.anylayer_card2_result_share_wechat_business_card_generation;
            case 3:
                return R.layout.anylayer_card3_result_share_wechat_business_card_generation;
            case 4:
                return R.layout.anylayer_card4_result_share_wechat_business_card_generation;
            case 5:
                return R.layout.anylayer_card5_result_share_wechat_business_card_generation;
            case 6:
                return R.layout.anylayer_card6_result_share_wechat_business_card_generation;
            default:
                return R.layout.anylayer_card6_result_share_wechat_business_card_generation;
        }
    }
    /**
     * 裁剪后图片的 Uri
     */
    public Uri mPhotoUri;
    /** The file the crop screen is asked to write; it becomes mPhotoUri once the crop succeeds. */
    public Uri mCropUri;
    //初始化各项控件
    private void initComponentVision() {
        iv_photo_selector = findViewById(R.id.iv_photo_selector);
        et_name_value = findViewById(R.id.et_name_value);
        tv_name_input_num = findViewById(R.id.tv_name_input_num);
        // Field limits are name 6, shop 9, phone 20, label 20 and address 30 characters. Each
        // index ties a field to its slot in makingCardEnableList. The address must take the last
        // slot (4), because isButtonBooleanListConfirm ignores the last slot and so treats the
        // address as optional.
        addTextChangedListenerAndNumChange(et_name_value, tv_name_input_num,6,0);
        et_shop_value = findViewById(R.id.et_shop_value);
        tv_shop_input_num = findViewById(R.id.tv_shop_input_num);
        addTextChangedListenerAndNumChange(et_shop_value, tv_shop_input_num,9,1);
        et_phone_value = findViewById(R.id.et_phone_value);
        tv_phone_input_num = findViewById(R.id.tv_phone_input_num);
        addTextChangedListenerAndNumChange(et_phone_value, tv_phone_input_num,20,2);
        et_horn_value = findViewById(R.id.et_horn_value);
        tv_horn_input_num = findViewById(R.id.tv_horn_input_num);
        addTextChangedListenerAndNumChange(et_horn_value, tv_horn_input_num,20,3);
        et_location_value = findViewById(R.id.et_location_value);
        tv_location_input_num = findViewById(R.id.tv_location_input_num);
        addTextChangedListenerAndNumChange(et_location_value, tv_location_input_num,30,4);
        iv_back = findViewById(R.id.iv_back);
        // Looked up last, but the watchers only touch it after the user edits a field, by which
        // time it is set.
        tv_btn_making_card = findViewById(R.id.tv_btn_making_card);
    }
    //改变数字和添加对于EditText的监听器获得当前提交的个数是否满足生成的条件
    private void addTextChangedListenerAndNumChange(EditText et, TextView tv, int maxNum, int index) {
        //最大可输入字符数
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        // The two logging callbacks only trace edits; all state changes happen in
        // afterTextChanged.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                Log.i("TAG", "beforeTextChanged: =====i===="+i+"=====i1======"+i1+"=====i2====="+i2);
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Log.i("TAG", "onTextChanged: =====i===="+i+"=====i1======"+i1+"=====i2====="+i2);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing three characters into the name gives "3/6" in a dark counter
                // and sets slot 0 true. Clearing it gives "0/6" in light grey and sets slot 0
                // false.
                int length = editable.length();
                if(length!=0){
                    //可以生成
                    makingCardEnableList.set(index,true);
                    tv.setTextColor(Color.parseColor("#2C2C2C"));
                }else {
                    //不可以生成
                    makingCardEnableList.set(index,false);
                    tv.setTextColor(Color.parseColor("#D1DEEA"));
                }
                tv.setText(length+"/"+maxNum);
                Log.i("TAG", "afterTextChanged==" + editable.length());
                // Re-evaluated after every edit of any field, so the button's look always matches
                // the current slot values.
                if(isButtonBooleanListConfirm(makingCardEnableList)){
                    //可以生成，活动生成按钮
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirmed_making_card_wechat_business_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    //按钮置灰
                    tv_btn_making_card.setBackgroundResource(R.drawable.bg_btn_confirm_making_card_wechat_business_card_generation);
                    tv_btn_making_card.setTextColor(Color.parseColor("#BCBCBC"));
                }
            }
        });
    }
    //是否是邮箱格式
    public boolean isEmailNum(String email) {
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(email);
        return m.matches();
    }
    //是否是正确手机号长度
    public boolean isMobileNum(String mobileNum) {
        // Only counts characters: "12345" fails and "123456" passes, and letters are accepted too,
        // which the toast's mention of a chat ID relies on.
        return mobileNum.length() >= 6;
    }
    //判断必填项（除最后一项地址外）是否都已填写，全部填写后按钮可用
    public Boolean isButtonBooleanListConfirm(List<Boolean> buttonBooleanList) {
        // Checks every slot except the last; for example, [true, true, true, true, false] returns
        // true. An empty list makes the bound -1, so the loop is skipped and true is returned.
        boolean flag = true;
        for (int i = 0; i < buttonBooleanList.size()-1; i++)
        {
            if(!buttonBooleanList.get(i)){
                flag = false;
                break;
            }
        }
        return flag;
    }
    //打开相册选择图片
    private void launchImagePicker()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
    //拉取系统截图选择功能
    private void requestSystemCropImage(Uri fromUri, Boolean outputToFile) {
        // Generic crop action; the code does not depend on which installed app handles it.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String temFileName = simpleDateFormat.format(new Date()) + ".jpg";
        // Target file in the public DCIM folder, named by the time to the second with a .jpg
        // suffix.
        File cropImageFile = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DCIM).toString(), temFileName);
        //拉去指定文件作为裁剪生成文件
        if(outputToFile){
            // The crop result is written to a new file in DCIM, named by the time to the second,
            // for example 20200102_030405.jpg. mPhotoUri takes it only once the crop succeeds.
            mCropUri = Uri.fromFile(cropImageFile);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        cropIntent.setDataAndType(fromUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", "true");
        // Devices whose brand or model string contains the checked text get a different aspect
        // pair; all others ask for a square 1:1 crop.
        if (Build.BRAND.contains("HUAWEI") || Build.MODEL.contains("HUAWEI")) {
            cropIntent.putExtra("aspectX", 9998);
            cropIntent.putExtra("aspectY", 9999);
        } else {
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
        }
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        // The crop app is asked for a 250 by 250 JPEG without a circular mask.
        cropIntent.putExtra("outputX", 250);
        cropIntent.putExtra("outputY", 250);
        cropIntent.putExtra("circleCrop", false);

        // With return-data false, the result is written to the output uri instead of returned in
        // the intent, which is why the crop result handler reads mCropUri rather than the intent
        // data.
        cropIntent.putExtra("return-data", false);
        // Each activity that can handle the crop gets read and write access to mCropUri, since
        // another app writes the output file.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // If no crop activity exists, nothing starts and no picture is shown; mPhotoUri keeps
        // its earlier photo, if any.
        if (cropIntent.resolveActivity(getPackageManager()) != null) {
            // The zoom transition applies only when the crop screen actually starts.
            startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
            //切换到裁剪界面
            overridePendingTransition(R.anim.zoomin_wechat_business_card_generation, R.anim.zoomout_wechat_business_card_generation);
        }
    }
    //监听相册返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result that is not RESULT_OK is dropped, so a cancelled pick never starts a crop.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult: \u56fe\u7247\u9009\u62e9");
        //RESULT_OK图片读取成功
        if (resultCode == RESULT_OK) {
            Log.i("TAG", "onActivityResult: \u56fe\u7247\u9009\u62e9xxx"+resultCode);
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    //对选中的图片进行裁剪
                    if (data != null) {
                        // The picker's uri is stored and cropped at once. This is the only crop
                        // call, and it always asks for file output, so mCropUri is set beforehand.
                        realPathFormUri = data.getData();
                        requestSystemCropImage(realPathFormUri, true);
                    }
                    break;
                // When a crop succeeds, the file at mCropUri becomes mPhotoUri and is shown.
                // Cancelled or failed results are ignored by the RESULT_OK check above.
                case REQUEST_CROP_IMAGE:
                    //裁剪返回后展示裁剪结果
                    mPhotoUri = mCropUri;
                    // requestOptions skips the memory cache, so the new crop is read again from
                    // its file instead of an earlier image held in memory.
                    Glide.with(this)
                            .load(mPhotoUri)
                            .apply(requestOptions)
                            .into(iv_photo_selector);
            }

        }
    }
    //设置各项控件监听，实现点击操作，控制本页面的转变
    private void setComponentListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are ignored before anything else runs.
                if(SharePickerHelper.isFastClick())return;
                // Hides the soft keyboard before any action, so it does not cover the layers or
                // the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(FillInfoWechatBusinessCardGenerationActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                int id = view.getId();
                if (id == R.id.iv_back) {
                    //返回，弹出确认离开弹窗
                    anyLayerConfirmBack.show();
                } else if (id == R.id.iv_photo_selector) {
                    //启动相册并获取返回图片名称，设置到二维码标识
                    //动态获取相册权限
                    permissionApply.requestPermission(FillInfoWechatBusinessCardGenerationActivity.this, "storage2",
                            "\u5b58\u50a8\u6743\u9650:\u7533\u8bf7\u5b58\u50a8\u6743\u9650"
                            , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                            , FillInfoWechatBusinessCardGenerationActivity.this::launchImagePicker);
                } else if (id == R.id.tv_btn_making_card) {
                    //生成名片，启动弹框显示展示名片
                    if(isButtonBooleanListConfirm(makingCardEnableList)){
                        //是否是手机号码
                        if(isMobileNum(et_phone_value.getText().toString())){
                            // The layer is shown only when the required fields are filled and the
                            // phone text has at least six characters. The checks below repeat the
                            // same tests to pick which toast explains a refusal.
                            anyLayerResultCard.show();
                        }
                    }
                    // The fill check comes first, so an incomplete form reports that before any
                    // phone-length problem.
                    if(!isButtonBooleanListConfirm(makingCardEnableList)){
                        Toast.makeText(FillInfoWechatBusinessCardGenerationActivity.this, "\u8bf7\u586b\u5199\u5b8c\u6574", Toast.LENGTH_SHORT).show();
                    }else if(!isMobileNum(et_phone_value.getText().toString())){
                        Toast.makeText(FillInfoWechatBusinessCardGenerationActivity.this, "\u624b\u673a\u53f7/\u5fae\u4fe1\u53f7\u4e0d\u7b26\u5408\u683c\u5f0f\uff0c\u8bf7\u6838\u5bf9", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        iv_back.setOnClickListener(onClickListener);
        // All three views share one listener, which dispatches on the view id.
        iv_photo_selector.setOnClickListener(onClickListener);
        tv_btn_making_card.setOnClickListener(onClickListener);

        SharePickerHelper.setTouchScaleEffect(iv_back);
        SharePickerHelper.setTouchScaleEffect(iv_photo_selector);
        SharePickerHelper.setTouchScaleEffect(tv_btn_making_card);
    }

    public String getChinesePinYin(String chineseStr) throws BadHanyuPinyinOutputFormatCombination {
        // Output is uppercase and toneless, with ü written as v; these options are set again on
        // every call.
        hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
//设置拼音声调样式。
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        //开始转换
        StringBuffer sb = new StringBuffer();
        // Each character is handled on its own. ASCII letters are copied in uppercase without
        // spaces, each Chinese character adds its reading plus a space, and all other characters
        // add nothing. For example, "Li 3" gives "LI".
        for (int i = 0, strLength = chineseStr.length(); i < strLength; i++) {
            char c = chineseStr.charAt(i);
            //英文字母统一转为大写
            if(c>='a'&&c<='z'){
                // Shifts a lowercase ASCII letter to its uppercase counterpart.
                sb.append((char)(c-'a'+'A'));
            }
            if(c>='A'&&c<='Z'){
                sb.append(c);
            }
            // Returns null for characters that are not Chinese. For a character with several
            // readings, only the first reading is used.
            String[] pinyin_s = PinyinHelper.toHanyuPinyinStringArray(c, hanyuPinyinOutputFormat);
            if (pinyin_s != null && pinyin_s.length > 0) {
                sb.append(pinyin_s[0]).append(" ");
            }
        }
        // The result ends with a space when the last character is Chinese, and it is empty when
        // nothing in the input converts.
        return sb.toString();
    }
}
