/*
 * Drives one card generator module through its screens as a user does. A bare host activity starts
 * the module, the template picker opens the form, and the form makes the card, saves it to the
 * gallery, shares it and adds a photo. Subclasses supply the start call, the form's activity class
 * and the template numbers. openForm stores the form in fill, which every later helper reads, so
 * it runs first in each test. Taps reset the screens' static click timestamps and then run the
 * main looper, and the saved card is read back through MediaStore to check it.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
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

import com.vr9.cv62.tvl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import share.card.ShareCardHelper;
import share.contact.ShareContactHelper;
import share.picker.SharePickerHelper;

/** The five jobs and the form rules of one card generator module, driven as a user does; each module's test names its screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CardModuleTest {
    /** Starts the module the way the host app does, with a host requester that calls {@link #grant}. */
    protected abstract void start(Activity host);

    /**
     * The activity class the picker is expected to open for the form.
     */
    protected abstract Class<? extends Activity> fillScreen();

    /** A template whose name the module's CusTextView draws. */
    protected abstract int cusTemplate();

    /** A template that shows the name and its spelling in text views. */
    protected int plainTemplate() {
        return 1;
    }

    /** The form's fields, and the card's views that show them, in the order of {@link #input}. */
    protected int[] fields() {
        return new int[]{R.id.et_name_value, R.id.et_job_value, R.id.et_phone_value,
                R.id.et_email_value, R.id.et_company_value, R.id.et_location_value};
    }

    /**
     * Index i here pairs with fields()[i] and input()[i]; the make-card test reads the card view
     * at each index back against the typed value.
     */
    protected int[] cardViews() {
        return new int[]{R.id.tv_name, R.id.tv_jobs, R.id.tv_item_phone_info,
                R.id.tv_item_email_info, R.id.tv_item_company_info, R.id.tv_item_location_info};
    }

    /**
     * Six values, one per field; the phone has 11 digits and the email a full domain, so every
     * form check passes.
     */
    protected String[] input() {
        return new String[]{"Li明", "设计师", "13800138000", "li@example.com", "星光公司", "北京市海淀区"};
    }

    /** The host's part: the user allows the permissions, then the host calls the listener. */
    protected static void grant(String[] permissions, Runnable listener) {
        // Grants through the Robolectric application shadow before calling back, so the module
        // already holds the permissions when its listener runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        listener.run();
    }

    /**
     * Set by openForm and read by type, text, back and the card checks; it stays null until a form
     * has been opened.
     */
    protected Activity fill;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the result layer's in-animation end: the layer is then shown and the card saved. */
    private static void shown() {
        // Moves the main looper's clock one second ahead and runs whatever falls due in that time,
        // not just what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** From the host's start call through the picker's tile for the template. */
    protected Activity openForm(int model) throws Exception {
        // A plain Activity is the host; its shadow records the intent that the module's start call
        // fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start(host);
        Activity picker = launch(shadowOf(host).getNextStartedActivity());
        // The tile index is model - 1, so model runs from 1 to 6; any other value throws
        // ArrayIndexOutOfBoundsException.
        tap(picker, new int[]{R.id.cl_model_card_item1, R.id.cl_model_card_item2, R.id.cl_model_card_item3,
                R.id.cl_model_card_item4, R.id.cl_model_card_item5, R.id.cl_model_card_item6}[model - 1]);
        fill = launch(shadowOf(picker).getNextStartedActivity());
        return picker;
    }

    /** The screen a started intent names, as the system would open it. */
    private static Activity launch(Intent started) throws Exception {
        // The started intent is passed to the built activity, so its extras, such as selectModel,
        // are what the screen reads during setup.
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
    }

    /** A tap after the user has paused (the screens drop taps within 500 ms of the last one). */
    protected static void tap(Activity activity, int id) {
        // Each screen helper keeps its own static timestamp. Zeroing all four lets this tap
        // through on whichever screen it lands.
        ViewHelper.lastClickTime = 0;
        ShareCardHelper.lastClickTime = 0;
        ShareContactHelper.lastClickTime = 0;
        SharePickerHelper.lastClickTime = 0;
        activity.findViewById(id).performClick();
        // Running the looper after the click lets posted work, such as started activities and
        // toasts, happen before the test checks.
        idle();
    }

    /**
     * Fills the first values.length fields in fields() order and leaves the rest with their text,
     * so a test can retype only the name, job and phone.
     */
    protected void type(String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) fill.findViewById(fields()[i])).setText(values[i]);
        }
    }

    protected String text(int id) {
        return ((TextView) fill.findViewById(id)).getText().toString();
    }

    private void back() {
        // A down and an up event are sent as one key press, so a handler acting on either one sees
        // it.
        fill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private void makeCard(int model) throws Exception {
        openForm(model);
        make();
        shown();
    }

    /**
     * Types the full input and taps make; the result layer still needs shown() before the card is
     * saved.
     */
    private void make() {
        type(input());
        tap(fill, R.id.tv_btn_making_card);
    }

    /** The newest card in the gallery, read back through the content resolver: its row's uri. */
    private Uri savedUri() {
        // Takes the last row among all images as the newest, and checks its title prefix so that a
        // card saved under another name fails here.
        try (Cursor row = fill.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertTrue(row.moveToLast());
            assertTrue(row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)).startsWith("CARD_IMG_"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
        }
    }

    private Bitmap savedCard() throws Exception {
        // The stream is closed after decoding; decodeStream returns null for bytes it cannot read.
        try (InputStream jpeg = fill.getContentResolver().openInputStream(savedUri())) {
            return BitmapFactory.decodeStream(jpeg);
        }
    }

    @Test
    public void pickTemplateOpensFormAndBackCloses() throws Exception {
        // Tile 3 is tapped, so the form's intent must carry 3 in selectModel.
        Activity picker = openForm(3);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals(fillScreen(), fill.getClass());
        assertEquals(3, fill.getIntent().getIntExtra("selectModel", 0));
        tap(picker, R.id.iv_back);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void makeCardShowsInputAndSavesImage() throws Exception {
        makeCard(plainTemplate());
        for (int i = 0; i < input().length; i++) {
            assertEquals(input()[i], text(cardViews()[i]));
        }
        // The spelling line is upper case with a trailing space: "Li明" gives "LIMING ".
        assertEquals("LIMING ", text(R.id.tv_name_spell));
        // The saved image is as wide as the result view, so the card is drawn at the view's own
        // size.
        assertEquals(fill.findViewById(R.id.cl_select_model_result).getWidth(), savedCard().getWidth());

        makeCard(cusTemplate());
        View cus = fill.findViewById(R.id.bcgct_name_job);
        boolean named = false;
        // CusTextView's name is looked for in every public field through reflection, so the test
        // needs no field name. A field that does not hold a String can never equal the name.
        for (Field field : cus.getClass().getFields()) {
            named |= "Li明".equals(field.get(cus));
        }
        assertTrue(named);
        // With the custom template the card has no tv_name view at all.
        assertNull(fill.findViewById(R.id.tv_name));
    }

    @Test
    public void shareSendsSavedCardOrAsksToInstall() throws Exception {
        makeCard(1);
        // Installing a package under this name lets the share button find the app. The tap must
        // then send the saved card's uri to that app's share screen.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(fill.getPackageManager()).installPackage(wx);
        tap(fill, R.id.cl_selector_share_wx);
        Intent sent = shadowOf(fill).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertEquals(savedUri(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no such app installed, the tap shows the install toast and starts nothing.
        tap(fill, R.id.cl_selector_share_qq);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fill).getNextStartedActivity());
        tap(fill, R.id.cl_selector_share_more);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(fill).getNextStartedActivity().getAction());
        // Once the card is made, back closes the screen at once, unlike the form, which asks
        // first.
        back();
        assertTrue(fill.isFinishing());
    }

    /** The user picks a photo from the gallery; the crop screen that the form starts is returned. */
    private Intent pickPhoto() {
        // The photo button starts a pick for result, which the test then answers as the gallery
        // would.
        tap(fill, R.id.iv_photo_selector);
        ShadowActivity.IntentForResult pick = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/5");
        ResolveInfo cropApp = new ResolveInfo();
        cropApp.activityInfo = new ActivityInfo();
        cropApp.activityInfo.packageName = "com.example.crop";
        cropApp.activityInfo.name = "com.example.crop.CropActivity";
        // A resolve entry for the crop action with this uri and image type makes that intent
        // resolve, and the form then starts it for result.
        shadowOf(fill.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), cropApp);
        shadowOf(fill).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop intent is returned so the caller can answer it with success or cancel.
        return shadowOf(fill).getNextStartedActivityForResult().intent;
    }

    @Test
    public void addPhotoPicksCropsAndSavesItOnTheCard() throws Exception {
        openForm(1);
        Intent crop = pickPhoto();
        // The crop's output uri is a file path; the test writes a 40 by 40 red PNG there, as a
        // crop app would.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The result carries no data, so the photo can reach the form only through the file
        // written above.
        shadowOf(fill).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The image loads off the main thread, so the test polls for the drawable before making
        // the card.
        awaitImage(R.id.iv_photo_selector);
        ShadowChoreographer.setPaused(true); // frames, and so the layer's animation, run only as the clock moves
        make();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // one frame: laid out, animation started
        // After one frame the card's image view already holds the photo while the animation is
        // still running.
        ImageView onCard = awaitImage(R.id.iv_item_ewm);
        ShadowChoreographer.setPaused(false);
        // Frames run again, and a second of clock lets the layer finish, which saves the card.
        shown();

        int[] card = new int[2];
        int[] slot = new int[2];
        fill.findViewById(R.id.cl_select_model_result).getLocationInWindow(card);
        onCard.getLocationInWindow(slot);
        // The view's centre in the saved bitmap is its window position minus the card's, plus half
        // its size. For example, a slot at 120,300 in a card at 20,100 with an 80 by 80 view gives
        // the pixel 140,240.
        int pixel = savedCard().getPixel(slot[0] - card[0] + onCard.getWidth() / 2, slot[1] - card[1] + onCard.getHeight() / 2);
        // The near-red limits allow for JPEG loss; the failure message shows the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void cancelledCropLeavesNoPhotoOnTheCard() throws Exception {
        openForm(1);
        // Cancelling the crop with null data leaves the form without a photo.
        shadowOf(fill).receiveResult(pickPhoto(), Activity.RESULT_CANCELED, null);
        make();
        shown();
        assertTrue(fill.findViewById(R.id.iv_item_ewm).getVisibility() != View.VISIBLE);
    }

    /** Waits, as a device does, for the image the screen is loading into the view to arrive. */
    private ImageView awaitImage(int id) throws InterruptedException {
        ImageView view = fill.findViewById(id);
        // Runs up to 250 rounds of 20 ms, about five seconds, running the looper each round so
        // that the load's posted result is delivered.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(view.getDrawable());
        return view;
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        openForm(1);
        // Back on the form opens a confirm layer. Cancel closes it, as the missing ok button
        // shows, and the screen stays open.
        back();
        tap(fill, R.id.tv_anylayer_confirm_cancel);
        assertFalse(fill.isFinishing());
        assertNull(fill.findViewById(R.id.tv_anylayer_confirm_ok));
        // The back arrow opens the same layer, and ok then finishes the screen.
        tap(fill, R.id.iv_back);
        tap(fill, R.id.tv_anylayer_confirm_ok);
        assertTrue(fill.isFinishing());
    }

    @Test
    public void formCountsAndChecksInOrder() throws Exception {
        openForm(1);
        TextView make = fill.findViewById(R.id.tv_btn_making_card);
        // Eight characters typed into the name field show as 6 of 6, so the field holds six at
        // most.
        type("一二三四五六七八");
        assertEquals("6/6", text(R.id.tv_name_input_num));
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("请填写完整!", ShadowToast.getTextOfLatestToast());
        // While fields are empty the make button's text is grey; it turns white once all six are
        // filled.
        assertEquals(0xFFBCBCBC, make.getCurrentTextColor());

        type("李明", "设计师", "1380013800", "li@example", "星光公司", "北京");
        // Ten phone digits show as 10 of 11. The checks run in order: all fields filled, then
        // phone length, then email format.
        assertEquals("10/11", text(R.id.tv_phone_input_num));
        assertEquals(0xFFFFFFFF, make.getCurrentTextColor());
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("手机号码应为11位", ShadowToast.getTextOfLatestToast());
        type("李明", "设计师", "13800138000");
        tap(fill, R.id.tv_btn_making_card);
        assertEquals("电子邮箱不符合格式，请核对", ShadowToast.getTextOfLatestToast());
        // While any check fails, no result layer is created.
        assertNull(fill.findViewById(R.id.cl_select_model_result));

        // a gallery that refuses the image: the screen says so and ends
        ShadowContentResolver.registerProviderInternal("media", null);
        // With null registered under the media authority, saving the card fails, the failure toast
        // shows and the screen finishes.
        make();
        shown();
        assertEquals("名片制作失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(fill.isFinishing());
    }
}
