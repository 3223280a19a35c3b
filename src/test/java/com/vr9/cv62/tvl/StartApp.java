/*
 * Opens one screen the way a host app would and saves a PNG of its window. A bare Activity acts as
 * the host, and each entry asks it to start a screen. The test then reads the recorded intent,
 * loads its class by name and builds that activity with the same intent. Next it pumps the main
 * looper for a while so that images loaded off the main thread can arrive. Then it draws the decor
 * view into a bitmap. For the preview and capture entries, images writes three solid-colour photos
 * to the cache directory.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.raldator.baby.ui.BabyActivity;
import com.raldator.customfocus.ui.CustomFocusActivity;
import com.raldator.jigsawthree.imagepicker.activity.CaptureConfirmActivity;
import com.raldator.jigsawthree.imagepicker.activity.PickerPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Starts the app under Robolectric as its host does and writes a PNG of the window:
 * mvn -q test -Dtest=StartApp [-Dentry=focus|baby|preview|capture]
 * With no entry it starts the launcher activity. Left out of the plain test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty value, the default, takes the launcher path; any name not listed reaches the
        // default case and throws.
        String entry = System.getProperty("entry", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        switch (entry) {
            case "":
                host.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(host, MainActivity.class.getName()));
                break;
            case "focus":
                CustomFocusActivity.startActivity(host, "YOUR_APP_ID");
                break;
            case "baby":
                // the host's requester: asks for the permissions; the user grants them
                BabyActivity.startActivity(host, "YOUR_APP_ID", (activity, name, reason, permissions, callback) -> {
                    // The permissions are granted on the application's shadow before onSuccess, so
                    // they are already held when the callback runs.
                    shadowOf(activity.getApplication()).grantPermissions(permissions);
                    callback.onSuccess();
                });
                break;
            case "preview":
                ArrayList<Uri> images = images(host);
                // All three photos are offered, the first one is preselected by its file path, and
                // at most 9 may be chosen.
                host.startActivity(new Intent(host, PickerPreviewActivity.class)
                        .putParcelableArrayListExtra(PickerPreviewActivity.EXTRA_IMAGES, images)
                        .putStringArrayListExtra(PickerPreviewActivity.EXTRA_SELECTED, new ArrayList<>(Collections.singletonList(images.get(0).getPath())))
                        .putExtra(PickerPreviewActivity.EXTRA_MAX_COUNT, 9));
                break;
            case "capture":
                // Writes the photos again and passes the second one, index 1, as the intent's
                // data.
                host.startActivity(new Intent(host, CaptureConfirmActivity.class).setData(images(host).get(1)));
                break;
            default:
                throw new IllegalArgumentException("unknown entry: " + entry);
        }
        // Robolectric gives null here when nothing was started, which then fails on getComponent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // images load on background threads: let them land
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // setup has laid out the window by now; at w360dp-h720dp-xhdpi the density is 2, so the
        // screen is 720 by 1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory: entry "baby" gives target/start-baby.png,
        // and an empty entry gives target/start-main.png.
        File out = new File("target/start-" + (entry.isEmpty() ? "main" : entry) + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start: wrote " + out.getAbsolutePath());
    }

    /** A few photos, as a camera or gallery would hand them over. */
    private static ArrayList<Uri> images(Context context) throws IOException {
        ArrayList<Uri> images = new ArrayList<>();
        // Three colours give three 320 by 480 files, photo0.png to photo2.png.
        int[] colors = {Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0x64, 0xB5, 0xF6), Color.rgb(0x81, 0xC7, 0x84)};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(context.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(Uri.fromFile(file));
        }
        return images;
    }
}
