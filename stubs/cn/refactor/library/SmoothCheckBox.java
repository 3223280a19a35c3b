// Stand-in for a round check box widget library: a View drawing a filled circle when checked and a ring when not.
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmoothCheckBox extends View {
    private boolean checked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap does not toggle this stub; only setChecked changes it. The library's
        // SmoothCheckBox flips its state on click and also draws a tick mark.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animate) {
            setScaleX(0.8F);
            setScaleY(0.8F);
            animate().scaleX(1F).scaleY(1F).setDuration(150);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2F;
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        paint.setColor(checked ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.WHITE);
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, checked ? radius : radius * 0.9F, paint);
    }
}
