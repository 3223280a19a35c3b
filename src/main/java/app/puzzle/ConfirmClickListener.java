/*
 * Click handler that closes the capture confirmation screen and reports success to the screen that
 * started it.
 */
package app.puzzle;

import android.app.Activity;
import android.view.View;

import com.raldator.jigsawthree.imagepicker.activity.CaptureConfirmActivity;

public class ConfirmClickListener implements View.OnClickListener {

    public final CaptureConfirmActivity activity;

    public ConfirmClickListener(CaptureConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
