/*
 * Draws a name and a job title on a canvas in one of three layouts chosen by type, sizing each
 * font from the content area and the text lengths. onMeasure derives the height from the width for
 * types 1 and 3. setType re-lays out and redraws the view, since both the height and the font
 * sizes follow the type. The bold fallback typeface is stored in the static field of
 * ScienceCardGenerationSYTextView, so both view classes share one typeface.
 */
package com.raldator.science_card_generation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ScienceCardGenerationCusTextView extends View {

    /**
     * Content size in pixels, meaning the view size minus padding, recomputed at the start of
     * every onDraw.
     */
    public int contentWidth;
    public int contentHeight;

    /**
     * Selects the layout: 1 stacks the name above the job, while 2 and 3 put them on one line; any
     * other value draws no text.
     */
    public int type = 1;
    public String nameText = "林林林林林林";
    public String jobText = "工程师林林林";
    public int textColor = Color.parseColor("#000000");

    /**
     * Only stores the strings; a null would fail in the length getters during the next onDraw.
     */
    public void setNameAndJob(String name, String job) {
        nameText = name;
        jobText = job;
    }

    public int getInputJobLen() {
        return jobText.length();
    }

    public int getInputNameLen() {
        return nameText.length();
    }


    public void invalidate() {
        super.invalidate();
    }

    public ScienceCardGenerationCusTextView(Context context) {
        super(context);
    }

    public ScienceCardGenerationCusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScienceCardGenerationCusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int nameFontSize = 0;
        int jobFontSize = 0;
        if (type == 1) {
            // Math.max(1, ...) keeps an empty name from dividing by zero. For example, a 600 x 200
            // content area and a 3-character name give 200 per character, capped at half the
            // height (100), so the name font is 100 and the job font is 50.
            int widthPerChar = contentWidth / Math.max(1, getInputNameLen());
            int halfHeight = contentHeight / 2;

            nameFontSize = widthPerChar > halfHeight ? halfHeight : widthPerChar;
            jobFontSize = contentHeight / 4;
        } else if (type == 2) {
            nameFontSize = contentHeight * 9 / 10;

            // Example: a height of 100 gives 90. With a 4-character name, a 3-character job and a
            // width of 400, 4*90+15 = 375 exceeds 400 - 3*45 = 265, so the name font drops to 60
            // and the job font to 30.
            nameFontSize = (getInputNameLen() * nameFontSize + 15 > contentWidth - getInputJobLen() * (nameFontSize / 2)) ? contentHeight * 3 / 5 : nameFontSize;

            jobFontSize = nameFontSize / 2;

        } else if (type == 3) {
            nameFontSize = contentHeight * 4 / 10;
            // Example: a height of 100 gives 40. A 4-character name then needs 160, which is below
            // 2/3 of a 300 width (200), so 40 stays; past that limit the font shrinks to 32.
            nameFontSize = getInputNameLen() * nameFontSize > contentWidth * 2 / 3 ? nameFontSize * 4 / 5 : nameFontSize;
            jobFontSize = nameFontSize / 2;
        }

        Paint namePaint = new Paint();
        namePaint.setColor(textColor);
        namePaint.setTextSize(nameFontSize);
        namePaint.setAntiAlias(true);
        // When the shared typeface is unset, it falls back to bold default and stores that
        // fallback in the shared field, so later draws reuse it.
        if (ScienceCardGenerationSYTextView.typeface == null)
            ScienceCardGenerationSYTextView.typeface = Typeface.DEFAULT_BOLD;
        namePaint.setTypeface(ScienceCardGenerationSYTextView.typeface);

        Paint jobPaint = new Paint();
        jobPaint.setColor(textColor);
        jobPaint.setTextSize(jobFontSize);
        jobPaint.setAntiAlias(true);
        if (ScienceCardGenerationSYTextView.typeface == null)
            ScienceCardGenerationSYTextView.typeface = Typeface.DEFAULT_BOLD;
        jobPaint.setTypeface(ScienceCardGenerationSYTextView.typeface);

        if (type == 1) {
            // The name baseline sits at 5/9 of the height and the job baseline half a job-font
            // size above the bottom. Both start at x 0, so left padding is not applied as an
            // offset.
            canvas.drawText(nameText, 0.0f, contentHeight * 5 / 9, namePaint);
            canvas.drawText(jobText, 0.0f, contentHeight - jobFontSize / 2, jobPaint);
        } else if (type == 2) {
            canvas.drawText(nameText, 0.0f, contentHeight - 3 * (contentHeight - nameFontSize) / 4, namePaint);
            // The job starts 10 px after the name, counting each name character as one name-font
            // size wide. It shares the name's baseline: with a height of 100 and a name font of
            // 60, that is 100 - 3*40/4 = 70.
            canvas.drawText(jobText, nameFontSize * getInputNameLen() + 10, contentHeight - 3 * (contentHeight - nameFontSize) / 4, jobPaint);
        } else if (type == 3) {
            canvas.drawText(nameText, 0.0f, contentHeight - 2 * (contentHeight - nameFontSize) / 4, namePaint);
            canvas.drawText(jobText, nameFontSize * getInputNameLen() + 10, contentHeight - 2 * (contentHeight - nameFontSize) / 4, jobPaint);
        }

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int subWidth = MeasureSpec.getSize(widthMeasureSpec);
        int subHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Type 1 makes the height half the width, type 3 a quarter, and type 2 keeps the size from
        // the height spec.
        if (type == 1) {
            setMeasuredDimension(subWidth, subWidth / 2);
        } else if (type == 2) {
            setMeasuredDimension(subWidth, subHeight);
        } else if (type == 3) {
            setMeasuredDimension(subWidth, subWidth / 4);
        }
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string, in which case
        // the previous color stays.
        textColor = Color.parseColor(color);
    }

    /**
     * Changing the type redraws the view and, since the measured height depends on the type,
     * lays it out again.
     */
    public void setType(int type) {
        this.type = type;
        requestLayout();
        invalidate();
    }

}
