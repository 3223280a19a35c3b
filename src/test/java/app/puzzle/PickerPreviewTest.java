/*
 * Robolectric tests for the image picker screens: the preview's selection limit, count and
 * returned list, the top bar fade, the capture confirm result, the image placeholder and the album
 * loader's filter and order. The loader test serves an in-memory table under MediaStore's
 * authority, so the query runs against known rows. Helpers build file Uris and advance the main
 * looper so page changes and animations finish.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.Request;
import com.raldator.jigsawthree.R;
import com.raldator.jigsawthree.imagepicker.activity.CaptureConfirmActivity;
import com.raldator.jigsawthree.imagepicker.activity.PickerPreviewActivity;
import com.raldator.jigsawthree.imagepicker.model.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerPreviewTest {

    private static ArrayList<Uri> images(int count) {
        ArrayList<Uri> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(Uri.parse("file:///sdcard/DCIM/photo" + i + ".jpg"));
        }
        return images;
    }

    /**
     * 500 ms covers posted page change callbacks and the 200 ms top bar fade with its end
     * listener.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Three images, limit 2, no EXTRA_SELECTED, so the selection starts empty; setup runs the
     * activity to the resumed state.
     */
    private static PickerPreviewActivity preview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerPreviewActivity.class)
                .putParcelableArrayListExtra(PickerPreviewActivity.EXTRA_IMAGES, images(3))
                .putExtra(PickerPreviewActivity.EXTRA_MAX_COUNT, 2);
        return Robolectric.buildActivity(PickerPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void checkBoxTogglesSelectionUpToMaxCount() {
        PickerPreviewActivity activity = preview();
        TextView count = activity.findViewById(R.id.tvSelectedCount);
        assertEquals("0/2", count.getText().toString());
        activity.checkBox.performClick();
        assertTrue(activity.checkBox.isChecked());
        assertEquals("1/2", count.getText().toString());
        activity.checkBox.performClick();
        assertFalse(activity.checkBox.isChecked());
        assertEquals("0/2", count.getText().toString());

        activity.checkBox.performClick();
        // The new page's box must read unchecked, as photo1 is not yet selected.
        activity.viewPager.setCurrentItem(1);
        idle();
        assertFalse(activity.checkBox.isChecked());
        activity.checkBox.performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/photo0.jpg", "/sdcard/DCIM/photo1.jpg"), activity.selectedPaths);

        activity.viewPager.setCurrentItem(2);
        idle();
        activity.checkBox.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message must contain maxCount, here 2.
        assertEquals("最多选择2张图片", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.checkBox.isChecked());
        assertEquals("2/2", count.getText().toString());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Checks the dialog's positive button text, then that clicking it closes the dialog.
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        idle();
        assertFalse(dialog.isShowing());

        // a selected image can still be unchecked with the selection full
        activity.viewPager.setCurrentItem(1);
        idle();
        activity.checkBox.performClick();
        assertEquals("1/2", count.getText().toString());
    }

    /**
     * Starts with photo0 selected and no limit extra, so the default 9 applies; selecting photo2
     * and unchecking photo0 must return only photo2.
     */
    @Test
    public void backHandsTheSelectionToTheStarter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, PickerPreviewActivity.class)
                .putParcelableArrayListExtra(PickerPreviewActivity.EXTRA_IMAGES, images(3))
                .putStringArrayListExtra(PickerPreviewActivity.EXTRA_SELECTED, new ArrayList<>(Arrays.asList("/sdcard/DCIM/photo0.jpg"))), 7);
        // Takes the intent the host just started so the activity runs as a real result-returning
        // child.
        PickerPreviewActivity activity = Robolectric.buildActivity(PickerPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        activity.viewPager.setCurrentItem(2);
        idle();
        activity.checkBox.performClick();
        activity.viewPager.setCurrentItem(0);
        idle();
        activity.checkBox.performClick();
        activity.onBackPressed();
        // onBackPressed must finish the activity as well as set the result.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/photo2.jpg"), shadowOf(activity).getResultIntent().getStringArrayListExtra(PickerPreviewActivity.EXTRA_SELECTED));
    }

    @Test
    public void tapOnImageHidesTopBarUntilAnimationEnds() {
        PickerPreviewActivity activity = preview();
        // Page 0 exists after setup because the pager builds the current page.
        View page = activity.viewPager.getChildAt(0);
        page.performClick();
        page.performClick(); // animating: ignored
        idle();
        assertEquals(View.GONE, activity.topBar.getVisibility());
        page.performClick(); // animation over: the bar comes back
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
    }

    @Test
    public void confirmReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureConfirmActivity.class)
                .setData(images(1).get(0));
        CaptureConfirmActivity activity = Robolectric.buildActivity(CaptureConfirmActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageShowsPlaceholderWhileLoadingAndOnFailure() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // Gives the view a size so Glide does not wait for a layout pass before starting the
        // request.
        view.layout(0, 0, 100, 100);
        new ActivityImageLoader(activity).loadImage(view, images(1).get(0));
        assertPlaceholder(view.getDrawable());
        // The request is read from the tag Glide's CustomViewTarget keeps on the view.
        Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Polls up to 100 times 20 ms, about 2 s, idling the main looper each time so Glide's
        // callbacks are delivered.
        for (int i = 0; i < 100 && request.isRunning(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(request.isRunning());
        assertPlaceholder(view.getDrawable());
    }

    private static void assertPlaceholder(Drawable drawable) {
        // Compares the resource the drawable was created from, via its Robolectric shadow.
        assertEquals(R.mipmap.icon_image_background, shadowOf(drawable).getCreatedFromResId());
    }

    @Test
    public void albumLoaderQueriesAllOrOneAlbumNewestFirstWithoutEmptyFiles() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(4, 3, 1), ids(ImageCursorLoader.buildAlbumLoader(context, null)));
        assertEquals(Arrays.asList(4, 3, 1), ids(ImageCursorLoader.buildAlbumLoader(context, new Album(Album.ALL_ALBUM_ID))));
        assertEquals(Arrays.asList(4, 1), ids(ImageCursorLoader.buildAlbumLoader(context, new Album("7"))));
    }

    /**
     * loadInBackground runs the query on the test thread; try-with-resources closes the cursor.
     */
    private static List<Integer> ids(CursorLoader loader) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = loader.loadInBackground()) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            }
        }
        return ids;
    }

    /** MediaStore's images table, in memory. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Registered under the authority media, so MediaStore Uris reach this provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database that lives as long as the
            // provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table images (_id integer primary key, _display_name text, _data text,"
                    + " datetaken integer, _size integer, bucket_id text)");
            // Each row is _id, datetaken, _size, bucket_id; name and path are the same for all.
            Object[][] rows = {{1, 100, 10, "7"}, {2, 300, 0, "7"}, {3, 200, null, "8"}, {4, 400, 5, "7"}};
            for (Object[] row : rows) {
                db.execSQL("insert into images values (?, 'p.jpg', '/p.jpg', ?, ?, ?)", row);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the Uri and passes projection, selection and sort order straight to the one
            // table, so the loader's own query decides the result.
            return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The loader test only queries, so the other provider methods return empty values.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
