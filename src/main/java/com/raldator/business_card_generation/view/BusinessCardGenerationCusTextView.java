/*
 * Draws a name and a job title in one of three layouts chosen by type, sizing both from the
 * content area measured at draw time. Type 1 centres the name above a smaller job line. Types 2
 * and 3 put the job right after the name on one baseline. Any other type draws nothing, because
 * both sizes stay 0. onMeasure picks the view's height per type, and both paints read the static
 * typeface shared with SYTextView.
 */
package com.raldator.business_card_generation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class BusinessCardGenerationCusTextView extends View {
    public String name = "林林林";
    public String job = "工程师林";
    public int type = 2;
    public int viewWidth;
    public int viewHeight;
    public int textColor = Color.parseColor("#1E2020");

    public BusinessCardGenerationCusTextView(Context context) {
        super(context);
    }

    public BusinessCardGenerationCusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessCardGenerationCusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the strings; they show on the next draw, which onDraw keeps scheduling by
     * calling invalidate at its end. A null name or job makes the length getters and onDraw throw.
     */
    public void setNameAndJob(String name, String job) {
        this.name = name;
        this.job = job;
    }

    /**
     * Lengths count chars, and every layout below treats each char as one text size wide.
     */
    public int getInputJobLen() {
        return job.length();
    }

    public int getInputNameLen() {
        return name.length();
    }


    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取View最新宽高
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        //根据宽高适配文字的尺寸。
        //默认值
        int nameTextSize = 0;
        int professionTextSize = 0;

        // Type 1 example: a 600 by 300 content area with a 3-char name gives 200 by width and 150
        // by height, so the name is 150 and the job 75.
        if (type == 1) {
            // Divides by the name length, taken as at least 1 so an empty name draws nothing.
            int nameTextSize_width = viewWidth / Math.max(1, getInputNameLen());
            int nameTextSize_height = viewHeight / 2;
            //哪个尺寸小，取哪个尺寸
            nameTextSize = Math.min(nameTextSize_width, nameTextSize_height);

            professionTextSize = viewHeight / 4;
        } else if (type == 2) {
            int base = viewHeight * 9 / 10;
            // Type 2 takes the smaller name size when the name at 9/10 height, plus the job at
            // half that size, plus 15 px, would not fit the width. Example: height 100, width 500,
            // name 3, job 4 gives 285 > 320, which is false, so base 90 is kept.
            if (base * getInputNameLen() + 15 > viewWidth - base / 2 * getInputJobLen()) {
                nameTextSize = viewHeight * 3 / 5;
            } else {
                nameTextSize = base;
            }
            professionTextSize = nameTextSize / 2;
        } else if (type == 3) {
            // Type 3 starts the name at 4/10 of the height and shrinks it to 4/5 when the name
            // would span more than 2/3 of the width; height 100, width 400 and 3 chars give 120,
            // not over 266, so 40 stays.
            nameTextSize = viewHeight * 4 / 10;
            if (nameTextSize * getInputNameLen() > viewWidth * 2 / 3) {
                nameTextSize = nameTextSize * 4 / 5;
            }
            professionTextSize = nameTextSize / 2;
        }

        Paint nameTextPaint = new Paint();
        nameTextPaint.setColor(textColor);
        nameTextPaint.setTextSize(nameTextSize);//根据View的高度，设置文字尺寸
        nameTextPaint.setAntiAlias(true);
        // The shared static typeface is set to the default bold face on first use and kept for
        // later draws.
        if (SYTextView.typeface == null) {
            SYTextView.typeface = Typeface.DEFAULT_BOLD;
        }
        nameTextPaint.setTypeface(SYTextView.typeface);


        Paint professionTextPaint = new Paint();
        professionTextPaint.setColor(textColor);
        professionTextPaint.setTextSize(professionTextSize);//根据View的高度，设置文字尺寸
        professionTextPaint.setAntiAlias(true);
        if (SYTextView.typeface == null) {
            SYTextView.typeface = Typeface.DEFAULT_BOLD;
        }
        professionTextPaint.setTypeface(SYTextView.typeface);


        // Type 1 centres each line by its estimated width, chars times size; with the example
        // above the name starts at x 75 on baseline 128, and a 4-char job at x 150 on baseline
        // 285.
        if (type == 1) {
            canvas.drawText(name, (viewWidth - getInputNameLen() * nameTextSize) / 2,
                    viewHeight * 3 / 7, nameTextPaint);
            canvas.drawText(job, (viewWidth - getInputJobLen() * professionTextSize) / 2,
                    viewHeight - professionTextSize / 5, professionTextPaint);
        } else if (type == 2) {
            // Both lines share a baseline a quarter of the spare height above the bottom, so
            // height 100 and size 90 give y 93; the job starts 10 px past the name's estimated
            // width.
            canvas.drawText(name, 0, viewHeight -
                    (viewHeight - nameTextSize) * 3 / 4, nameTextPaint);
            canvas.drawText(job, getInputNameLen() * nameTextSize + 10, viewHeight -
                    (viewHeight - nameTextSize) * 3 / 4, professionTextPaint);
        } else if (type == 3) {
            canvas.drawText(name, 0, viewHeight -
                    (viewHeight - nameTextSize) * 2 / 4, nameTextPaint);
            canvas.drawText(job, getInputNameLen() * nameTextSize + 10, viewHeight -
                    (viewHeight - nameTextSize) * 2 / 4, professionTextPaint);
        }

        // Schedules another draw, so the view keeps redrawing and picks up new text or color
        // without a separate invalidate.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width spec for both dimensions; type 1 is half as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Type 1 is half as tall as wide and type 3 a quarter; type 2 keeps the height spec's
        // size, and any other type keeps the superclass result.
        if (type == 1) {
            setMeasuredDimension(width, width / 2);
        } else if (type == 2) {
            setMeasuredDimension(width, height);
        } else if (type == 3) {
            setMeasuredDimension(width, width / 4);
        }

    }


    public void setTextColor(String colorStr) {
        textColor = Color.parseColor(colorStr);
    }

    /**
     * requestLayout is needed because onMeasure derives the height from type.
     */
    public void setType(int type) {
        this.type = type;
        requestLayout();
        invalidate();
    }
}
