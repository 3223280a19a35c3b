// Stand-in for a round check box widget library under its minified name: a View drawing a filled
// circle when checked and a ring when not.
package g.t.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class a extends View {
    /** checked */
    public boolean n;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** setChecked(checked, animate) */
    public void a(boolean checked, boolean animate) {
        n = checked;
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
        paint.setStyle(n ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        paint.setColor(n ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.WHITE);
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, n ? radius : radius * 0.9F, paint);
    }
}
