/*
 * Runs the baby record module's screens under Robolectric as a user would. It covers the record
 * list, the add-event form with camera, album and crop, and the album picker over a content
 * provider registered in the test. It also covers the crop screen, the detail screen's templates,
 * save and delete, and the date wheels. Records are written straight through LitePal with record()
 * so the screens have data, and JPEGs are made with desktop ImageIO, with an EXIF date when a test
 * needs one. setUp initialises the database and clears the static permission listener and the
 * click timestamp, so each test starts alike.
 */
package com.raldator.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.baby.bean.UserRecordInfo;
import com.raldator.baby.crop.ImageCropActivity;
import com.raldator.baby.ui.BabyActivity;
import com.raldator.baby.ui.BabyAddDetailSuccessActivity;
import com.raldator.baby.ui.BabyAddEventActivity;
import com.raldator.baby.ui.BabyPhotoActivity;
import com.raldator.customfocus.util.wheel.WheelPicker;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.baby.ui.helpers.BirthDatePicker;
import app.baby.ui.helpers.PermissionRequester;
import app.baby.ui.helpers.ViewStyler;

@RunWith(RobolectricTestRunner.class)
public class BabyModuleTest {
    /** The host's requester: the user grants what is asked. */
    static final PermissionRequester GRANTING = (activity, name, reason, permissions, callback) -> {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        callback.onSuccess();
    };

    /**
     * The Robolectric application, set in setUp and used for files, resources and permissions.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted, so code that checks the state before writing
        // there goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Preferences are bound to this test's application before any screen reads them.
        PreferenceUtil.init(app);
        BabyActivity.initDatabase();
        // The static listener may still hold GRANTING from an earlier test; clearing it means only
        // tests that set it get permissions granted.
        BabyActivity.listener = null;
        // The guard's static timestamp is set through reflection. Zeroing it means a click from an
        // earlier test cannot hold back the first click here.
        Field last = ViewStyler.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    // ---- helpers ----

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap, after the fast-click guard's time has passed. */
    static void click(View view) {
        // 600 ms of main-looper time pass first, so a guard timed on that clock sees a pause;
        // performClick must then report a listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, running the looper each round so
        // that results posted from worker threads arrive. The condition must hold at the end.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A JPEG (written as a camera would, without Android): left half one colour, right half another; an EXIF date when given. */
    static File image(File file, int left, int right, String exifDate) throws Exception {
        file.getParentFile().mkdirs();
        // Drawn with java.awt, not Android's Bitmap, as a 200 by 200 RGB image: columns 0 to 99
        // take the left colour and 100 to 199 the right.
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setRGB(x, y, x < 100 ? left : right);
            }
        }
        ImageIO.write(picture, "jpg", file);
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // The date string uses the EXIF "yyyy:MM:dd HH:mm:ss" form and is written into the
            // file after ImageIO has saved it.
            exif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
            exif.saveAttributes();
        }
        return file;
    }

    /**
     * Saves a record through LitePal with the date in every form the screens read: the dotted text
     * without zero padding, the three parts and the day count.
     */
    static UserRecordInfo record(String title, LocalDate date, String photo) {
        UserRecordInfo info = new UserRecordInfo();
        info.setTitle(title);
        info.setPhotoAddress(photo);
        info.setRecordAddress("家");
        info.setTime(date.getYear() + "." + date.getMonthValue() + "." + date.getDayOfMonth());
        info.setYear(date.getYear());
        info.setMonth(date.getMonthValue());
        info.setDay(date.getDayOfMonth());
        // The day count is the days since 1999-11-11 plus 131. For 2023-07-04 that is 8636 + 131 =
        // 8767, the value the add-event test expects the screen to store.
        info.setTimeNum((int) ChronoUnit.DAYS.between(LocalDate.of(1999, 11, 11), date) + 131);
        info.save();
        return info;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // A null here means the item is not laid out, so the assertion fails at once instead of a
        // NullPointerException later.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    /** The layer (dialog) shown last over the activity. */
    static View layer(Activity activity) {
        // The decor view's last child is taken as the newest layer; if nothing was added, this is
        // the activity's own content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- jobs ----

    @Test
    public void listShowsRecordsNewestFirstAndOpensDetailAndAdd() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The start call fires an intent from the host; building BabyActivity from that intent
        // gives it the extras the call set.
        BabyActivity.startActivity(host, "YOUR_APP_ID", GRANTING);
        Intent start = shadowOf(host).getNextStartedActivity();
        BabyActivity activity = Robolectric.buildActivity(BabyActivity.class, start).setup().get();
        // With no records yet, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, activity.emptyAddView.getVisibility());
        assertEquals(View.GONE, activity.listLayout.getVisibility());

        // Records are written after the screen is up, so they appear only once the screen reloads.
        File photo = image(new File(app.getFilesDir(), "p.jpg"), Color.RED, Color.BLUE, null);
        record("满月", LocalDate.now(), photo.getPath());
        record("出生", LocalDate.now().minusDays(10), photo.getPath());
        click(activity.emptyAddView);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyAddEventActivity.class.getName(), add.getComponent().getClassName());
        // 312 is the code the add screen returns after saving; receiving it makes the list reload
        // and show both records.
        shadowOf(activity).receiveResult(add, 312, null);
        idle();

        assertEquals(View.VISIBLE, activity.listLayout.getVisibility());
        // The banner's first child holds the page RecyclerView as its own first child.
        RecyclerView pages = (RecyclerView) ((ViewGroup) activity.banner.getChildAt(0)).getChildAt(0);
        View first = holder(pages, 0).itemView;
        assertEquals("满月", text(first, R.id.tv_title));
        // The newest record comes first. The day text counts the day itself, so a record from
        // today reads 1 day and one from ten days back reads 11.
        assertEquals("距离满月已经1天", text(first, R.id.tv_day));
        assertEquals("距离出生已经11天", text(holder(pages, 1).itemView, R.id.tv_day));

        click(first.findViewById(R.id.cl_baby));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyAddDetailSuccessActivity.class.getName(), detail.getComponent().getClassName());
        // isMain is passed as the string "true", not as a boolean.
        assertEquals("true", detail.getStringExtra("isMain"));
        assertEquals("满月", ((UserRecordInfo) detail.getSerializableExtra("userInfo")).getTitle());
        click(activity.addView);
        assertEquals(BabyAddEventActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addEventChecksInputAndStoresRecord() throws Exception {
        // The add screen asks for permissions through this static listener.
        BabyActivity.listener = GRANTING;
        BabyAddEventActivity activity = Robolectric.buildActivity(BabyAddEventActivity.class).setup().get();
        // Saving with nothing filled stops first at the missing photo.
        click(activity.saveText);
        assertEquals("请上传宝宝照片", ShadowToast.getTextOfLatestToast());

        // The photo button opens a dialog: its album row starts the picker screen, and its camera
        // row a capture intent.
        click(activity.addPhotoView);
        click(activity.findViewById(R.id.rl_dialog_album));
        assertEquals(BabyPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.addPhotoView);
        click(activity.findViewById(R.id.rl_dialog_take_phone));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // "output" is the MediaStore EXTRA_OUTPUT key; the camera writes to the screen's
        // photoPath.
        assertNotNull(camera.getParcelableExtra("output"));
        // the camera app writes its photo, with the date it was taken
        image(new File(activity.photoPath), Color.RED, Color.BLUE, "2023:07:04 09:15:00");
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // After the camera result the screen starts its own crop screen with a destination path.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        String cropped = crop.getStringExtra("destination");
        // An all-red file is written at the destination as the crop result; 111 is the crop
        // screen's success code.
        image(new File(cropped), Color.RED, Color.RED, null);
        shadowOf(activity).receiveResult(crop, 111, null);
        idle();
        assertEquals(cropped, activity.selectedPhotoPath);
        // The date comes from the photo's EXIF and may be followed by a time, so only the start is
        // checked.
        assertTrue(activity.timeText.getText().toString().startsWith("2023.7.4"));

        click(activity.saveText);
        // With a photo but no event text, the next check fails.
        assertEquals("请输入事件", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_detail_remake)).setText("第一次走路");
        ((EditText) activity.findViewById(R.id.et_detail_address)).setText("公园");
        click(activity.timeLayout);
        // Opening the date picker and saving it unchanged leaves just the date, with no time.
        click(layer(activity).findViewById(R.id.tv_save));
        assertEquals("2023.7.4", activity.timeText.getText().toString());
        click(activity.saveText);

        UserRecordInfo stored = LitePal.findLast(UserRecordInfo.class);
        assertEquals("第一次走路", stored.getTitle());
        assertEquals("公园", stored.getRecordAddress());
        assertEquals(cropped, stored.getPhotoAddress());
        assertEquals("2023.7.4", stored.getTime());
        // Year, month and day are packed as yyyymmdd, here 20230704, so one assertion checks all
        // three.
        assertEquals(2023 * 10000 + 7 * 100 + 4, stored.getYear() * 10000 + stored.getMonth() * 100 + stored.getDay());
        assertEquals(8767, stored.getTimeNum());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyAddDetailSuccessActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(stored.getId(), ((UserRecordInfo) detail.getSerializableExtra("userInfo")).getId());
        // After saving, the screen opens the detail for the stored record, returns 312 to its
        // caller and finishes.
        assertEquals(312, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** The phone's MediaStore: the image files in FILES, newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Filled by the test and read by every query; it is static, so each test clears it first.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row has eight values in a fixed order. MatrixCursor.addRow throws unless the
            // projection has exactly eight columns, and they must come in this order for the
            // values to line up.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : FILES) {
                // Rows follow list order, and selection and order are not applied. Paths, names,
                // lastModified in seconds and byte lengths come from the files; the fixed 200, 200
                // and 1 fill the rest.
                cursor.addRow(new Object[]{file.hashCode(), file.getPath(), file.getName(), file.lastModified() / 1000, file.length(), 200, 200, 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider changes nothing: insert returns null, and delete and update report no
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoPickerListsFoldersSelectsAndCrops() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Cleared first because the list is static.
        MediaProvider.FILES.clear();
        // Two photos go in DCIM and one in Pictures, each a single flat colour.
        MediaProvider.FILES.add(image(new File(root, "DCIM/a.jpg"), Color.RED, Color.RED, null));
        MediaProvider.FILES.add(image(new File(root, "DCIM/b.jpg"), Color.GREEN, Color.GREEN, null));
        MediaProvider.FILES.add(image(new File(root, "Pictures/c.jpg"), Color.BLUE, Color.BLUE, null));
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // The provider is created under the media authority that MediaStore uris use, so the
        // picker's queries reach it.
        Robolectric.buildContentProvider(MediaProvider.class).create(info);

        BabyPhotoActivity activity = Robolectric.buildActivity(BabyPhotoActivity.class).setup().get();
        // Loading runs in the background; it is done once all three photos are in and the tip is
        // hidden.
        waitFor(() -> activity.photos.size() == 3 && activity.loadingTipsText.getVisibility() == View.INVISIBLE);
        assertEquals(3, activity.photoList.getAdapter().getItemCount());
        click(activity.sureText);
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());

        click(activity.titleText);
        LinearLayout folders = activity.folderPopup.popupWindow.getContentView().findViewById(R.id.ll_folders);
        // Three rows: all photos first, then one per folder named by its parent directory with a
        // count, with Pictures third.
        assertEquals(3, folders.getChildCount());
        assertEquals("全部照片 (3)", text(folders.getChildAt(0), R.id.tv_folder_name));
        assertEquals("Pictures (1)", text(folders.getChildAt(2), R.id.tv_folder_name));
        click(folders.getChildAt(2));
        assertEquals("Pictures", activity.titleText.getText().toString());
        // Choosing a folder sets the title and narrows the grid to that folder's single photo.
        assertEquals(1, activity.photoList.getAdapter().getItemCount());

        click(holder(activity.photoList, 0).itemView);
        // The tap marks the photo with its check image.
        assertEquals(View.VISIBLE, holder(activity.photoList, 0).itemView.findViewById(R.id.iv_photo_check).getVisibility());
        click(activity.sureText);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The only photo in Pictures is c.jpg, at index 2 in FILES, and its path goes to the crop
        // screen as the source.
        assertEquals(MediaProvider.FILES.get(2).getPath(), crop.getStringExtra("source"));
        shadowOf(activity).receiveResult(crop, 111, null);
        // After crop success (111) the picker stores the crop's destination under
        // setBabyPhotoPath, returns 154 and finishes.
        assertEquals(crop.getStringExtra("destination"), PreferenceUtil.getString("setBabyPhotoPath", ""));
        assertEquals(154, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        MediaProvider.FILES.clear();
        BabyPhotoActivity empty = Robolectric.buildActivity(BabyPhotoActivity.class).setup().get();
        // With no images, the tip text changes to the no-photo message.
        waitFor(() -> "当前相册没有照片，先去拍摄~".equals(empty.loadingTipsText.getText().toString()));
    }

    @Test
    public void cropWritesThePartUnderTheSquare() throws Exception {
        File source = image(new File(app.getFilesDir(), "src.jpg"), Color.RED, Color.BLUE, null);
        // The destination name is built by concatenation: "img_cache2" followed by 1.
        File destination = new File(app.getFilesDir(), "img_cache2" + 1);
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // A centred square half the screen wide. On a 320 by 470 display it is "80, 155, 240, 315"
        // as left, top, right and bottom.
        String square = (w / 4) + ", " + (h / 2 - w / 4) + ", " + (w * 3 / 4) + ", " + (h / 2 + w / 4);
        Intent intent = ImageCropActivity.newIntent(app, source.getPath(), destination.getPath(), square);

        ImageCropActivity cancelled = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // Cancel finishes with RESULT_CANCELED and writes nothing.
        click(cancelled.findViewById(R.id.tv_crop_cancel));
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(!destination.exists());

        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // The looper runs once more before confirming, so work posted during setup is done.
        idle();
        click(activity.findViewById(R.id.tv_crop_sure));
        assertEquals(111, shadowOf(activity).getResultCode());
        Bitmap part;
        try (FileInputStream in = new FileInputStream(destination)) {
            part = BitmapFactory.decodeStream(in);
        }
        // the square covers the middle half of the image's width: its left half red, right half blue
        assertEquals(100, part.getWidth(), 2);
        assertEquals(Color.RED, nearest(part.getPixel(10, part.getHeight() / 2)));
        assertEquals(Color.BLUE, nearest(part.getPixel(part.getWidth() - 10, part.getHeight() / 2)));
    }

    static int nearest(int color) {
        // Maps a pixel to pure red or blue when it is within JPEG's colour loss of one. Any other
        // pixel is returned unchanged, so a failed assertion shows the real colour.
        return Color.red(color) > 200 && Color.blue(color) < 60 ? Color.RED : Color.blue(color) > 200 && Color.red(color) < 60 ? Color.BLUE : color;
    }

    @Test
    public void detailPicksTemplateSavesImageAndDeletes() throws Exception {
        // Storage permissions are granted ahead, since saving writes under external storage.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File photo = image(new File(app.getFilesDir(), "p.jpg"), Color.RED, Color.BLUE, null);
        UserRecordInfo info = record("出生", LocalDate.of(2024, 1, 2), photo.getPath());
        Intent intent = new Intent(app, BabyAddDetailSuccessActivity.class).putExtra("userInfo", info);
        ActivityController<BabyAddDetailSuccessActivity> controller = Robolectric.buildActivity(BabyAddDetailSuccessActivity.class, intent).setup();
        BabyAddDetailSuccessActivity activity = controller.get();
        idle();
        assertEquals(View.VISIBLE, activity.middleLayout.getVisibility());
        assertEquals("出生", activity.titleText.getText().toString());

        // Tapping the item at position 3 picks template 3: its layout shows, the middle layout
        // hides and the title is copied in.
        click(holder(activity.recyclerView, 3).itemView.findViewById(R.id.cl_select));
        assertEquals(View.VISIBLE, activity.shareProLayout3.getVisibility());
        assertEquals(View.INVISIBLE, activity.middleLayout.getVisibility());
        assertEquals("出生", activity.title3.getText().toString());
        assertEquals(3, activity.shareAdapter.selectedIndex);

        click(activity.saveShareText);
        // Saving runs off the main thread, so the test waits for the success toast.
        waitFor(() -> "存入相册成功".equals(ShadowToast.getTextOfLatestToast()));
        String saved = LitePal.findLast(UserRecordInfo.class).getPhotoAddress();
        // The image is a non-empty PNG under baby_record in external storage, and the record's
        // photo address now points to it.
        assertTrue(saved.startsWith(new File(Environment.getExternalStorageDirectory(), "baby_record").getPath()));
        assertTrue(saved.endsWith(".png") && new File(saved).length() > 0);
        click(activity.saveShareText);
        // A second save of the same card only reports that it is already saved.
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // The share type is read back after pause, by which point it must be stored.
        controller.pause();
        assertEquals(3, LitePal.findLast(UserRecordInfo.class).getPhotoShareType());

        // The same intent, now with isMain and the saved record, opens the screen as the list
        // does, and the stored template 3 shows at once.
        intent.putExtra("isMain", "true").putExtra("userInfo", LitePal.findLast(UserRecordInfo.class));
        BabyAddDetailSuccessActivity main = Robolectric.buildActivity(BabyAddDetailSuccessActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, main.shareProLayout3.getVisibility());
        // Delete removes the record, returns 312 as the add screen does, and leaves the table
        // empty.
        click(main.deleteText);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(312, shadowOf(main).getResultCode());
        assertTrue(LitePal.order("id").find(UserRecordInfo.class).isEmpty());
    }

    // ---- rules ----

    /** The items a wheel holds. */
    static List<?> data(WheelPicker wheel) {
        // The wheel's items are read from its private data field through Robolectric's reflection
        // helper.
        return ReflectionHelpers.getField(wheel, "data");
    }

    /** Drags a wheel by whole rows, slowly, as a finger would. */
    static void drag(WheelPicker wheel, int rows) {
        // One row is 40 dp in pixels. Moving the finger up by rows rows turns the wheel forward,
        // and a negative count turns it back.
        int row = (int) (40 * wheel.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        // Down, move and up are five seconds apart, so the gesture is slow; the move and the up
        // share one point.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }

    @Test
    public void dateWheelsKeepMonthLengthsAndStopAtToday() {
        BabyAddEventActivity activity = Robolectric.buildActivity(BabyAddEventActivity.class).setup().get();
        int[] picked = new int[3];
        // Starts at 10 February 2024, a leap-year February, so the day wheel holds 29 days.
        BirthDatePicker.show(activity, 2024, 2, 10, (y, m, d) -> { picked[0] = y; picked[1] = m; picked[2] = d; });
        WheelPicker year = activity.findViewById(R.id.wheelpicker_year);
        WheelPicker month = activity.findViewById(R.id.wheelpicker_month);
        WheelPicker day = activity.findViewById(R.id.wheelpicker_day);
        assertEquals(29, data(day).size());
        drag(year, -24); // 2000: leap by the 400 rule
        assertEquals(29, data(day).size());
        drag(year, -100); // 1900 is not on the wheel; 1901 is the first year
        assertEquals(28, data(day).size());
        drag(month, 2); // April
        assertEquals(30, data(day).size());
        drag(month, 3); // July
        assertEquals(31, data(day).size());
        // Day 10 survives every month change, so the picked date is 10 July 1901.
        click(layer(activity).findViewById(R.id.tv_save));
        assertEquals(1901 * 10000 + 7 * 100 + 10, picked[0] * 10000 + picked[1] * 100 + picked[2]);

        Calendar today = Calendar.getInstance();
        // Zeros start the picker on today, with the months and days after today taken off the
        // wheels.
        BirthDatePicker.show(activity, 0, 0, 0, (y, m, d) -> { });
        year = activity.findViewById(R.id.wheelpicker_year);
        // The year wheel starts at 1901, so today's year sits at position year - 1901.
        assertEquals(today.get(Calendar.YEAR) - 1901, (int) ReflectionHelpers.getField(year, "selectedPosition"));
        assertEquals(today.get(Calendar.MONTH) + 1, data(activity.findViewById(R.id.wheelpicker_month)).size());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), data(activity.findViewById(R.id.wheelpicker_day)).size());
    }

    @Test
    public void yearTurnedToThisYearKeepsTheDayUpToToday() {
        BabyAddEventActivity activity = Robolectric.buildActivity(BabyAddEventActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        int[] picked = new int[3];
        // Starts at 31 December of last year, then turns the year one row forward to this year.
        BirthDatePicker.show(activity, today.get(Calendar.YEAR) - 1, 12, 31, (y, m, d) -> { picked[0] = y; picked[1] = m; picked[2] = d; });
        drag(activity.findViewById(R.id.wheelpicker_year), 1);
        click(layer(activity).findViewById(R.id.tv_save));
        // Month and day are cut back to today's, the latest date the wheels allow.
        assertEquals(today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH),
                picked[0] * 10000 + picked[1] * 100 + picked[2]);
    }

    @Test
    public void photoDateComesFromExifWhenThePhotoHasOne() throws Exception {
        BabyAddEventActivity activity = Robolectric.buildActivity(BabyAddEventActivity.class).setup().get();
        String today = activity.timeText.getText().toString();
        File plain = image(new File(app.getFilesDir(), "plain.jpg"), Color.RED, Color.RED, null);
        // Both preference keys point at a photo that has no EXIF date.
        PreferenceUtil.put("initBabyPhotoPath", plain.getPath());
        PreferenceUtil.put("setBabyPhotoPath", plain.getPath());
        // Request 153 with result 154, the album picker's success code, delivered as the screen
        // would receive it.
        activity.onActivityResult(153, 154, null);
        // Without EXIF, the time text keeps today's value.
        assertEquals(today, activity.timeText.getText().toString());

        File dated = image(new File(app.getFilesDir(), "dated.jpg"), Color.RED, Color.RED, "2020:02:29 23:59:59");
        // Only initBabyPhotoPath changes, and the date is read from that photo's EXIF.
        PreferenceUtil.put("initBabyPhotoPath", dated.getPath());
        activity.onActivityResult(153, 154, null);
        assertEquals(2020 * 10000 + 2 * 100 + 29, activity.selectedYear * 10000 + activity.selectedMonth * 100 + activity.selectedDay);
        // The text shows the date, then two spaces, then the EXIF time.
        assertEquals("2020.2.29  23:59:59", activity.timeText.getText().toString());
    }
}
