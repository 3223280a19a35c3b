package com.raldator.wechat_business_card_generation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.wechat_business_card_generation.ui.FillInfoWechatBusinessCardGenerationActivity;
import com.raldator.wechat_business_card_generation.ui.WechatBusinessCardGenerationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import share.picker.SharePickerHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WechatCardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the module from a host screen; the host's requester grants what is asked for, then goes on. */
    private Intent startModule() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WechatBusinessCardGenerationActivity.startActivity(host, "key", (activity, type, text, perms, listener) -> {
            shadowOf(app).grantPermissions(perms);
            listener.onSuccess();
        });
        return shadowOf(host).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap after the user's pause (the screens drop taps within 500 ms of the last one). */
    private static void tap(View v) {
        SharePickerHelper.lastClickTime = 0;
        v.performClick();
        idle();
    }

    private static View find(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    /** The phone's gallery: the next image row gets id 1 and its bytes land in the returned stream. */
    private static ByteArrayOutputStream gallery(Activity a) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), bytes);
        return bytes;
    }

    private FillInfoWechatBusinessCardGenerationActivity fillScreen(int model) {
        startModule();
        Intent i = new Intent(app, FillInfoWechatBusinessCardGenerationActivity.class).putExtra("selectModel", model);
        return Robolectric.buildActivity(FillInfoWechatBusinessCardGenerationActivity.class, i).setup().get();
    }

    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.et_name_value, R.id.et_shop_value, R.id.et_phone_value, R.id.et_horn_value, R.id.et_location_value};
        for (int k = 0; k < values.length; k++) ((EditText) a.findViewById(ids[k])).setText(values[k]);
    }

    private static void make(Activity a) {
        tap(a.findViewById(R.id.tv_btn_making_card));
    }

    @Test
    public void pickTemplateOpensFillInAndBackCloses() {
        WechatBusinessCardGenerationActivity picker = Robolectric.buildActivity(WechatBusinessCardGenerationActivity.class, startModule()).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvSecurity).getVisibility());
        tap(picker.findViewById(R.id.cl_model_card_item6));
        Intent fill = shadowOf(picker).getNextStartedActivity();
        assertEquals(FillInfoWechatBusinessCardGenerationActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(6, fill.getIntExtra("selectModel", 0));
        tap(picker.findViewById(R.id.iv_back));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void makeCardShowsInputAndSavesCard() {
        FillInfoWechatBusinessCardGenerationActivity a = fillScreen(1);
        ByteArrayOutputStream jpeg = gallery(a);
        fill(a, "李四", "小李鲜花店", "wx_lisi", "全场八折", "上海徐汇");
        assertEquals("5/9", text(a, R.id.tv_shop_input_num));
        make(a);
        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("LI SI ", text(a, R.id.tv_name_spell));
        assertEquals("小李鲜花店", text(a, R.id.tv_item_shop_info));
        assertEquals("wx_lisi", text(a, R.id.tv_item_phone_info));
        assertEquals("全场八折", text(a, R.id.tv_item_horn_info));
        assertEquals("上海徐汇", text(a, R.id.tv_item_location_info));
        Bitmap card = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(find(a, R.id.cl_select_model_result).getHeight(), card.getHeight());
    }

    @Test
    public void shareSendsCardToInstalledAppsOrChooser() {
        FillInfoWechatBusinessCardGenerationActivity a = fillScreen(4);
        gallery(a);
        fill(a, "李四", "小李鲜花店", "13900139000", "全场八折");
        make(a);
        tap(find(a, R.id.cl_selector_share_qq));
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo wb = new PackageInfo();
        wb.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(wb);
        tap(find(a, R.id.cl_selector_share_wb));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.sina.weibo.composerinde.ComposerDispatchActivity", sent.getComponent().getClassName());
        assertEquals(a.uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(find(a, R.id.cl_selector_share_more));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        tap(find(a, R.id.iv_card_result_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addPhotoPicksCropsAndShowsImage() throws Exception {
        FillInfoWechatBusinessCardGenerationActivity a = fillScreen(6);
        ImageView slot = a.findViewById(R.id.iv_photo_selector);
        tap(slot);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.example.crop";
        crop.activityInfo.name = "CropActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), crop);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) { // what the crop app writes
            Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        shadowOf(a).receiveResult(cropIntent, Activity.RESULT_OK, null);
        for (int k = 0; k < 250 && slot.getDrawable() == null; k++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(slot.getDrawable());
        gallery(a);
        fill(a, "李四", "小李鲜花店", "13900139000", "全场八折");
        make(a);
        assertEquals(View.VISIBLE, find(a, R.id.iv_item_ewm).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        FillInfoWechatBusinessCardGenerationActivity a = fillScreen(2);
        pressBack(a);
        tap(find(a, R.id.tv_anylayer_confirm_cancel));
        assertNull(find(a, R.id.tv_anylayer_confirm_ok));
        assertFalse(a.isFinishing());
        pressBack(a);
        tap(find(a, R.id.tv_anylayer_confirm_ok));
        assertTrue(a.isFinishing());
    }

    @Test
    public void formNeedsFourFieldsAndSixCharacterPhoneOrId() {
        FillInfoWechatBusinessCardGenerationActivity a = fillScreen(3);
        gallery(a);
        TextView button = a.findViewById(R.id.tv_btn_making_card);
        fill(a, "李四", "小李鲜花店", "12345");
        make(a);
        assertEquals("\u8bf7\u586b\u5199\u5b8c\u6574", ShadowToast.getTextOfLatestToast());
        fill(a, "李四", "小李鲜花店", "12345", "全场八折");
        assertEquals(Color.WHITE, button.getCurrentTextColor()); // the address may stay empty
        make(a);
        assertEquals("\u624b\u673a\u53f7/\u5fae\u4fe1\u53f7\u4e0d\u7b26\u5408\u683c\u5f0f\uff0c\u8bf7\u6838\u5bf9", ShadowToast.getTextOfLatestToast());
        assertNull(find(a, R.id.cl_select_model_result));
        fill(a, "李四", "小李鲜花店", "123456789012345678901234");
        assertEquals("20/20", text(a, R.id.tv_phone_input_num));
        make(a);
        assertEquals(View.GONE, find(a, R.id.cl_item_location).getVisibility());
    }

    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
