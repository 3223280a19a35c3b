package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import share.card.ShareCardHelper;

/** The five jobs and the form rules of one card generator module, driven as a user does; each module's test names its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class CardModuleTest {
    /** Starts the module the way the host app does, with a host requester that calls {@link #grant}. */
    protected abstract void start(Activity host);

    protected abstract Class<? extends Activity> fillScreen();

    /** A template whose name and job the module's CusTextView draws. */
    protected abstract int cusTemplate();

    /** The host's part: the user allows the permissions, then the host calls the listener. */
    protected static void grant(String[] permissions, Runnable listener) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        listener.run();
    }

    private static final int[] FIELDS = {R.id.et_name_value, R.id.et_job_value, R.id.et_phone_value,
            R.id.et_email_value, R.id.et_company_value, R.id.et_location_value};
    private static final String[] INPUT = {"Li明", "设计师", "13800138000", "li@example.com", "星光公司", "北京市海淀区"};
    private Activity fill;
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();
    private final Uri savedUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the host's start call through the picker's tile for the template. */
    private Activity openForm(int model) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start(host);
        Activity picker = launch(shadowOf(host).getNextStartedActivity());
        tap(picker, new int[]{R.id.cl_model_card_item1, R.id.cl_model_card_item2, R.id.cl_model_card_item3,
                R.id.cl_model_card_item4, R.id.cl_model_card_item5, R.id.cl_model_card_item6}[model - 1]);
        fill = launch(shadowOf(picker).getNextStartedActivity());
        return picker;
    }

    /** The screen a started intent names, as the system would open it. */
    private static Activity launch(Intent started) throws Exception {
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }

    /** A tap after the user has paused (the screens drop taps within 500 ms of the last one). */
    private void tap(Activity activity, int id) {
        ViewHelper.lastClickTime = 0;
        ShareCardHelper.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) fill.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private String text(int id) {
        return ((TextView) fill.findViewById(id)).getText().toString();
    }

    private void back() {
        fill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void makeCard(int model) throws Exception {
        openForm(model);
        make();
    }

    private void make() {
        // The gallery takes the card's JPEG (Robolectric's FakeMediaProvider cannot close its files on JDK 17
        // without --add-opens java.base/java.io, so the resolver's own record of inserts and streams stands in).
        ShadowContentResolver.registerProviderInternal("media", null);
        shadowOf(fill.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(fill.getContentResolver()).registerOutputStream(savedUri, saved);
        type(INPUT);
        tap(fill, R.id.tv_btn_making_card);
    }

    @Test
    public void pickTemplateOpensFormAndBackCloses() throws Exception {
        Activity picker = openForm(3);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals(fillScreen(), fill.getClass());
        assertEquals(3, fill.getIntent().getIntExtra("selectModel", 0));
        tap(picker, R.id.iv_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void makeCardShowsInputAndSavesImage() throws Exception {
        makeCard(1);
        assertEquals("Li明", text(R.id.tv_name));
        assertEquals("设计师", text(R.id.tv_jobs));
        assertEquals("LIMING ", text(R.id.tv_name_spell));
        assertEquals("星光公司", text(R.id.tv_item_company_info));
        assertEquals("13800138000", text(R.id.tv_item_phone_info));
        assertEquals("li@example.com", text(R.id.tv_item_email_info));
        assertEquals("北京市海淀区", text(R.id.tv_item_location_info));
        assertNotNull(BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()));
        assertTrue(shadowOf(fill.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("CARD_IMG_"));

        makeCard(cusTemplate());
        View cus = fill.findViewById(R.id.bcgct_name_job);
        assertEquals("Li明", cus.getClass().getField("name").get(cus));
        assertNull(fill.findViewById(R.id.tv_name));
    }

    @Test
    public void shareSendsSavedCardOrAsksToInstall() throws Exception {
        makeCard(1);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(fill.getPackageManager()).installPackage(wx);
        tap(fill, R.id.cl_selector_share_wx);
        Intent sent = shadowOf(fill).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        assertEquals(savedUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(fill, R.id.cl_selector_share_qq);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
        tap(fill, R.id.cl_selector_share_more);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(fill).getNextStartedActivity().getAction());
        back();
        assertTrue(fill.isFinishing());
    }

    @Test
    public void addPhotoPicksCropsAndShows() throws Exception {
        openForm(1);
        tap(fill, R.id.iv_photo_selector);
        ShadowActivity.IntentForResult pick = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.example.crop";
        cropApp.activityInfo.name = "com.example.crop.CropActivity";
        shadowOf(fill.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), cropApp);
        shadowOf(fill).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(fill).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        shadowOf(fill).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView slot = fill.findViewById(R.id.iv_photo_selector);
        for (int i = 0; i < 100 && slot.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(slot.getDrawable());
        make();
        assertEquals(View.VISIBLE, fill.findViewById(R.id.iv_item_ewm).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        openForm(1);
        back();
        tap(fill, R.id.tv_anylayer_confirm_cancel);
        assertFalse(fill.isFinishing());
        assertNull(fill.findViewById(R.id.tv_anylayer_confirm_ok));
        tap(fill, R.id.iv_back);
        tap(fill, R.id.tv_anylayer_confirm_ok);
        assertTrue(fill.isFinishing());
    }

    @Test
    public void formCountsAndChecksInOrder() throws Exception {
        openForm(1);
        TextView make = fill.findViewById(R.id.tv_btn_making_card);
        type("一二三四五六七八");
        assertEquals("6/6", text(R.id.tv_name_input_num));
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("请填写完整!", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFBCBCBC, make.getCurrentTextColor());

        type("李明", "设计师", "1380013800", "li@example", "星光公司", "北京");
        assertEquals("10/11", text(R.id.tv_phone_input_num));
        assertEquals(0xFFFFFFFF, make.getCurrentTextColor());
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("手机号码应为11位", ShadowToast.getTextOfLatestToast());
        type("李明", "设计师", "13800138000");
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("电子邮箱不符合格式，请核对", ShadowToast.getTextOfLatestToast());
        assertNull(fill.findViewById(R.id.cl_select_model_result));

        // a gallery that refuses the image: the screen says so and ends
        ShadowContentResolver.registerProviderInternal("media", null);
        type(INPUT);
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("名片制作失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(fill.isFinishing());
    }
}
