/*
 * The images come in as Uris, but the selection is kept as their path strings, so the check box
 * state is always recomputed by looking up the current page's Uri path in selectedPaths. Clicks on
 * the check box go to PreviewCheckClickListener, which is handed this activity and can reach the
 * public fields, isSelectionFull and the two refresh methods. Page changes only refresh the check
 * box. A tap on a page toggles the top bar, guarded by a flag so taps during the fade are dropped.
 */
package com.raldator.jigsawthree.imagepicker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldator.jigsawthree.R;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.ActivityImageLoader;
import app.puzzle.PreviewAnimatorListener;
import app.puzzle.PreviewCheckClickListener;
import cn.refactor.library.SmoothCheckBox;

/**
 * Pages through the images of the intent; the check box adds the current image to the selection
 * or takes it out, up to maxCount images. A tap on the image hides the top bar or shows it again.
 * Back hands the selection to the starter under EXTRA_SELECTED with RESULT_OK.
 */
public class PickerPreviewActivity extends AppCompatActivity {
    /**
     * The intent extras this screen reads. EXTRA_SELECTED is also the key of the list it returns.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_SELECTED = "selected_paths";
    public static final String EXTRA_MAX_COUNT = "max_count";

    /**
     * The list object from the intent, not a copy; indexes match the pager's page positions.
     */
    public List<Uri> images;
    public ArrayList<String> selectedPaths;
    public int maxCount;
    public ViewPager viewPager;
    public View topBar;
    public SmoothCheckBox checkBox;
    private TextView tvSelectedCount;
    /**
     * Set while the top bar fades out; only setAnimating clears it.
     */
    private boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_preview);
        images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        selectedPaths = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        // With no selection passed in, start from an empty list so contains and size below never
        // see null.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        // With no EXTRA_MAX_COUNT the limit is 9.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        viewPager = findViewById(R.id.viewPager);
        topBar = findViewById(R.id.topBar);
        checkBox = findViewById(R.id.checkBox);
        tvSelectedCount = findViewById(R.id.tvSelectedCount);
        final ActivityImageLoader imageLoader = new ActivityImageLoader(this);
        // Each page is a fresh ImageView with no reuse; the pager keeps only pages near the
        // current one and removes the others through destroyItem.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageLoader.loadImage(imageView, images.get(position));
                imageView.setOnClickListener(v -> toggleTopBar());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A page change moves to another image, so the check box must show that image's selection
        // state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshCheckState();
            }
        });
        // The listener gets the whole activity so it can change selectedPaths and call the refresh
        // methods.
        checkBox.setOnClickListener(new PreviewCheckClickListener(this));
        // Runs after the adapter is set so getCurrentItem is 0 and refers to a real image; this
        // sets the initial check state and the 0/maxCount count.
        refreshCheckState();
        refreshSelectedCount();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; the list is
        // returned with RESULT_OK even if nothing changed.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selectedPaths));
        super.onBackPressed();
    }

    /**
     * A hidden bar is shown at once; a visible one fades out over 200 ms, and the animation
     * listener gets this activity.
     */
    private void toggleTopBar() {
        if (animating) {
            return;
        }
        if (topBar.getVisibility() != View.VISIBLE) {
            // The fade leaves alpha at 0, so it is reset before the bar is shown again.
            topBar.setAlpha(1F);
            topBar.setVisibility(View.VISIBLE);
            return;
        }
        animating = true;
        topBar.animate().alpha(0F).setDuration(200).setListener(new PreviewAnimatorListener(this));
    }

    /**
     * Uses >= so, with maxCount 2, a selection of 2 counts as full.
     */
    public static boolean isSelectionFull(PickerPreviewActivity activity) {
        return activity.selectedPaths.size() >= activity.maxCount;
    }

    /**
     * The only place the fade guard is cleared, so toggleTopBar stays blocked until something
     * calls this with false.
     */
    public static void setAnimating(PickerPreviewActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public void refreshCheckState() {
        // The second argument false sets the state without SmoothCheckBox's check animation.
        checkBox.setChecked(selectedPaths.contains(images.get(viewPager.getCurrentItem()).getPath()), false);
    }

    public void refreshSelectedCount() {
        // Shows selected/limit, e.g. one selected with limit 2 gives 1/2.
        tvSelectedCount.setText(selectedPaths.size() + "/" + maxCount);
    }
}
