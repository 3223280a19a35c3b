package app.baby.ui.helpers;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback only: shrinks the view on down and restores it on up or cancel, without
 * consuming the touch.
 */
public class ScaleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 精确处理按下和抬起事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下时缩放到95%，调整时长为50ms
                v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(SCALE_DOWN_DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起时恢复原始大小，调整时长为50ms
                v.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_UP_DURATION).start();
                break;
        }
        // 返回false确保不消费事件，使按钮的onClick和onLongClick等事件正常工作
        return false;
    }

    /**
     * Both values are milliseconds, as ViewPropertyAnimator.setDuration expects.
     */
    private static final long SCALE_DOWN_DURATION = 50;
    private static final long SCALE_UP_DURATION = 50;

}
