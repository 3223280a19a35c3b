package com.raldator.baby.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.baby.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows an image with a square over it and, on confirm, writes the part of the image under the
 * square to the destination file and returns 111.
 */
public class ImageCropActivity extends AppCompatActivity {
    public static final int RESULT_CROPPED = 111;

    public ImageView imageView;
    public View squareView;
    public Bitmap bitmap;
    /** The square in screen pixels. */
    public Rect square;

    /**
     * The intent of the crop screen: source image path, destination path and the square as
     * "left, top, right, bottom" in screen pixels.
     */
    public static Intent newIntent(Context context, String source, String destination, String square) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("destination", destination);
        intent.putExtra("square", square);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop_baby);
        imageView = findViewById(R.id.iv_crop_image);
        squareView = findViewById(R.id.v_crop_square);
        String[] sides = getIntent().getStringExtra("square").split(",");
        square = new Rect(Integer.parseInt(sides[0].trim()), Integer.parseInt(sides[1].trim()),
                Integer.parseInt(sides[2].trim()), Integer.parseInt(sides[3].trim()));
        try (FileInputStream in = new FileInputStream(getIntent().getStringExtra("source"))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        // The square is given on the screen; the frame is placed where that is in this window.
        View root = findViewById(R.id.fl_crop_root);
        root.post(() -> {
            int[] origin = new int[2];
            root.getLocationOnScreen(origin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(square.width(), square.height());
            params.leftMargin = square.left - origin[0];
            params.topMargin = square.top - origin[1];
            squareView.setLayoutParams(params);
        });
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_sure).setOnClickListener(v -> crop());
    }

    /** Maps the square from the screen onto the bitmap and writes that part. */
    public void crop() {
        int[] origin = new int[2];
        imageView.getLocationOnScreen(origin);
        RectF area = new RectF(square);
        area.offset(-origin[0] - imageView.getPaddingLeft(), -origin[1] - imageView.getPaddingTop());
        Matrix toImage = new Matrix();
        imageView.getImageMatrix().invert(toImage);
        toImage.postScale((float) bitmap.getWidth() / imageView.getDrawable().getIntrinsicWidth(),
                (float) bitmap.getHeight() / imageView.getDrawable().getIntrinsicHeight());
        toImage.mapRect(area);
        Rect part = new Rect();
        area.round(part);
        if (!part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            Toast.makeText(this, "裁剪区域不在图片上", Toast.LENGTH_LONG).show();
            return;
        }
        File destination = new File(getIntent().getStringExtra("destination"));
        destination.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(destination)) {
            Bitmap.createBitmap(bitmap, part.left, part.top, part.width(), part.height()).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_LONG).show();
            return;
        }
        setResult(RESULT_CROPPED);
        finish();
    }
}
