/*
 * offset is the one scroll state: onDraw derives every row's position from it, drags change it
 * directly, and the Scroller animates it through scrollStep, which is posted once per frame.
 * Whenever motion ends, settle() snaps offset to a row, and only once offset lies exactly on a row
 * does it update selectedPosition and call the listener. setSelectedItemPosition and setData move
 * the wheel without reporting.
 */
package com.raldator.customfocus.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items shown as text. The item on the middle row is the selected one; a drag
 * or fling settles on an item and reports it to the OnItemSelectedListener when it changed.
 */
public class WheelPicker extends View {
    /**
     * Only sets the height the view asks for: five rows of itemHeight.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * 40 dp in pixels, e.g. 80 px at density 2.
     */
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedPosition;
    /** Scroll distance in pixels: the selected item sits at selectedPosition * itemHeight. */
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;

    /**
     * Each frame copies the Scroller's y into offset and posts itself again. When the Scroller is
     * done it calls settle(), which either starts a snap scroll, which runs back through here, or
     * reports.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * density);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Keeps the position when it still exists in the new list, else moves to the last item.
        setSelectedItemPosition(Math.min(selectedPosition, Math.max(0, this.data.size() - 1)));
    }

    /** Moves the wheel to the position at once, without reporting it. */
    public void setSelectedItemPosition(int position) {
        // Stops any fling or snap so a pending frame cannot overwrite the new offset.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = selectedPosition * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int maxOffset() {
        // The last item sits on the middle row: 10 items at 80 px give 720.
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (paint.getTextSize() * 8) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // drawText places text by its baseline, so this shift centres each label on its row's y.
        float textShift = (paint.descent() + paint.ascent()) / 2f;
        // The item nearest the middle row: offset 130 at 80 px rounds 1.625 to 2.
        int current = Math.round((float) offset / itemHeight);
        // Rows that fit in half the height, plus one so partly visible edge rows are drawn: height
        // 400 at 80 px gives 3.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = Math.max(0, current - half); i <= Math.min(data.size() - 1, current + half); i++) {
            // Item i lands on centerY exactly when offset equals i * itemHeight.
            float y = centerY + i * itemHeight - offset;
            paint.setColor(i == current ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textShift, paint);
        }
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view takes no touches, so the gesture goes to other views.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastY = downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the touch slop are ignored until the drag starts. Because lastY is
                // still downY, the first drag step includes the slop distance.
                if (!dragging && Math.abs(event.getY() - downY) < touchSlop) {
                    break;
                }
                dragging = true;
                // A finger moving up lowers y and raises offset, bringing later items to the
                // middle; clamping stops at the first and last item.
                offset = clamp(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling speed. ACTION_CANCEL is
                // handled like a release.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because offset grows as the finger moves up; the
                    // fling is bounded to 0..maxOffset.
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    // Makes the fling stop on an item's row.
                    scroller.setFinalY(clamp(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight));
                    postOnAnimation(scrollStep);
                } else {
                    // A tap or a slow release just snaps to the nearest row.
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Scrolls to the nearest item's row, then reports the item when it changed. */
    private void settle() {
        // E.g. offset 130 at 80 px targets 160: it scrolls 30 px over 200 ms, then scrollStep
        // calls settle() again, which finds target equal to offset.
        int target = clamp(Math.round((float) offset / itemHeight) * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postOnAnimation(scrollStep);
            return;
        }
        // offset is now a whole multiple of itemHeight, so the division is exact.
        int position = offset / itemHeight;
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                // Reports only a change, so settling back on the same item stays silent.
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending frame so scrollStep does not keep running after the view leaves the
        // window.
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
