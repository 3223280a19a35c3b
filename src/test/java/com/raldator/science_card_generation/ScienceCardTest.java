package com.raldator.science_card_generation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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


import com.raldator.science_card_generation.ui.FillInfoScienceCardGenerationActivity;
import com.raldator.science_card_generation.ui.ScienceCardGenerationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import share.contact.ShareContactHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScienceCardTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** The host's requester: grants what is asked for, then goes on. */
    private Intent startModule() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScienceCardGenerationActivity.startActivity(host, "key", (activity, type, text, perms, listener) -> {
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
        ShareContactHelper.lastClickTime = 0;
        v.performClick();
        idle();
    }

    private static View find(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    /** The phone's gallery: the next image row gets id 1 and its bytes land in the returned stream. */
    private static ByteArrayOutputStream gallery(Activity a) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        shadowOf(a.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), bytes);
        return bytes;
    }

    private FillInfoScienceCardGenerationActivity fillScreen(int model) {
        startModule();
        Intent i = new Intent(app, FillInfoScienceCardGenerationActivity.class).putExtra("selectModel", model);
        FillInfoScienceCardGenerationActivity a = Robolectric.buildActivity(FillInfoScienceCardGenerationActivity.class, i).setup().get();
        gallery(a);
        return a;
    }

    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.et_name_value, R.id.et_job_value, R.id.et_phone_value, R.id.et_email_value, R.id.et_company_value, R.id.et_location_value};
        for (int k = 0; k < values.length; k++) ((EditText) a.findViewById(ids[k])).setText(values[k]);
    }

    private FillInfoScienceCardGenerationActivity madeCard(int model) {
        FillInfoScienceCardGenerationActivity a = fillScreen(model);
        fill(a, "张三", "工程师", "13800138000", "zs@example.com", "星辰科技", "北京海淀");
        tap(a.findViewById(R.id.tv_btn_making_card));
        return a;
    }

    @Test
    public void pickTemplateOpensFillInAndBackCloses() {
        Intent started = startModule();
        ScienceCardGenerationActivity picker = Robolectric.buildActivity(ScienceCardGenerationActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvSecurity).getVisibility());
        tap(picker.findViewById(R.id.cl_model_card_item5));
        Intent fill = shadowOf(picker).getNextStartedActivity();
        assertEquals(FillInfoScienceCardGenerationActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(5, fill.getIntExtra("selectModel", 0));
        tap(picker.findViewById(R.id.iv_back));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void makeCardChecksFieldsThenShowsAndSavesCard() {
        FillInfoScienceCardGenerationActivity a = fillScreen(3);
        ByteArrayOutputStream jpeg = gallery(a);
        TextView make = a.findViewById(R.id.tv_btn_making_card);
        fill(a, "张三", "工程师", "1380013800", "zs@", "星辰科技");
        assertEquals("2/6", ((TextView) a.findViewById(R.id.tv_name_input_num)).getText().toString());
        assertEquals(Color.parseColor("#BCBCBC"), make.getCurrentTextColor());
        tap(make);
        assertEquals("请填写完整!", ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "工程师", "1380013800", "zs@", "星辰科技", "北京海淀");
        assertEquals(Color.WHITE, make.getCurrentTextColor());
        tap(make);
        assertEquals("手机号码应为11位", ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "工程师", "13800138000", "zs@");
        tap(make);
        assertEquals("电子邮箱不符合格式，请核对", ShadowToast.getTextOfLatestToast());
        fill(a, "张三", "工程师", "13800138000", "zs@example.com");
        tap(make);
        assertEquals("张三", ((TextView) find(a, R.id.tv_name)).getText().toString());
        assertEquals("ZHANG SAN ", ((TextView) find(a, R.id.tv_name_spell)).getText().toString());
        assertEquals("13800138000", ((TextView) find(a, R.id.tv_item_phone_info)).getText().toString());
        assertEquals("北京海淀", ((TextView) find(a, R.id.tv_item_location_info)).getText().toString());
        ShadowContentResolver.InsertStatement saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/jpeg", saved.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap card = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(find(a, R.id.cl_select_model_result).getWidth(), card.getWidth());
    }

    @Test
    public void shareSendsCardToInstalledAppsOrChooser() {
        FillInfoScienceCardGenerationActivity a = madeCard(2);
        tap(find(a, R.id.cl_selector_share_wx));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        tap(find(a, R.id.cl_share_friend));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
        assertEquals(a.uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(find(a, R.id.cl_selector_share_more));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        tap(find(a, R.id.iv_card_result_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addPhotoPicksCropsAndShowsImage() throws Exception {
        FillInfoScienceCardGenerationActivity a = fillScreen(4);
        ImageView slot = a.findViewById(R.id.iv_photo_selector);
        tap(slot);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.example.crop";
        crop.activityInfo.name = "CropActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), crop);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(picked, cropIntent.getData());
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
        fill(a, "张三", "工程师", "13800138000", "zs@example.com", "星辰科技", "北京海淀");
        tap(a.findViewById(R.id.tv_btn_making_card));
        assertEquals(View.VISIBLE, find(a, R.id.iv_item_ewm).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        FillInfoScienceCardGenerationActivity a = fillScreen(1);
        pressBack(a);
        tap(find(a, R.id.tv_anylayer_confirm_cancel));
        assertNull(find(a, R.id.tv_anylayer_confirm_ok));
        assertFalse(a.isFinishing());
        pressBack(a);
        tap(find(a, R.id.tv_anylayer_confirm_ok));
        assertTrue(a.isFinishing());
    }

    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
