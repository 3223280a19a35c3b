/*
 * Animation listener for the picker preview screen that hides the top bar when an animation starts
 * and clears the screen's animating flag when it ends.
 */
package app.puzzle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.raldator.jigsawthree.imagepicker.activity.PickerPreviewActivity;

public class PreviewAnimatorListener extends AnimatorListenerAdapter {

    public final PickerPreviewActivity activity;

    public PreviewAnimatorListener(PickerPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PickerPreviewActivity.setAnimating(activity, false);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only a visible bar is hidden; nothing here shows it again.
        if (activity.topBar.getVisibility() == View.VISIBLE) {
            activity.topBar.setVisibility(View.GONE);
        }
    }
}
