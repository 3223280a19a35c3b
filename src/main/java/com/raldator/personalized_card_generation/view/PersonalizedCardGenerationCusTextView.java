/*
 * Paints a name and a job title straight onto the canvas in one of three layouts. It sets the text
 * sizes from the padded content area and the character counts, and it does not measure the text.
 * onMeasure sets the view height from the width for layouts 1 and 3, and onDraw works out both
 * sizes, builds two paints and draws the two strings. Both paints use the static typeface held by
 * PersonalizedCardGenerationSYTextView, which is set to bold default when it is still null. Only
 * setType asks for a new layout and a redraw.
 */
package com.raldator.personalized_card_generation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class PersonalizedCardGenerationCusTextView extends View {
    /**
     * For any other value, no branch in onDraw runs, so both sizes stay 0 and no text is drawn,
     * and onMeasure keeps the size that super.onMeasure set.
     */
    public int layoutType = 3;// layout style: 1, 2 or 3
    public String name = "林小林";
    public String job = "/Java工程师";
    public int textColor = Color.parseColor("#2C2C2C");
    /**
     * These two fields are recomputed at the start of every onDraw, with the padding left out.
     */
    public int contentWidth;
    public int contentHeight;

    public PersonalizedCardGenerationCusTextView(Context context) {
        super(context);
    }

    public PersonalizedCardGenerationCusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalizedCardGenerationCusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This does not ask for a redraw itself.
     */
    public void setNameAndJob(String name, String job) {
        this.name = name;
        this.job = job;
    }

    public int getInputJobLen(){
        return job.length();
    }

    public int getInputNameLen(){
        return name.length();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int textNameSize = 0;
        int textJobSize = 0;
        if (layoutType == 1) {
            // The name length is taken as at least 1, so an empty name draws nothing.
            textNameSize = contentWidth / Math.max(1, getInputNameLen());
            if(textNameSize >(contentHeight/2)) {
                textNameSize = contentHeight/2;
            }
            // The job size is a quarter of the height, whatever the length of the job.
            textJobSize = contentHeight/4;
        } else if (layoutType == 2) {
            // Each character is estimated to be as wide as the text size. For example, height 100
            // gives name size 90; a 3-char name needs 285 and a 5-char job needs 225, which does
            // not fit in width 400, so the name drops to 60 and the job to 30.
            textNameSize = contentHeight *9/10;
            int nameTotalLen = textNameSize * getInputNameLen() + 15;
            int jobTotalLen = textNameSize/2 * getInputJobLen();
            // shrink the name when name and job don't fit side by side
            if(nameTotalLen > (contentWidth-jobTotalLen)) {
                textNameSize = contentHeight * 3 / 5;
            }
            textJobSize = textNameSize /2;
        } else if (layoutType == 3) {
            textNameSize = contentHeight * 4 / 10;
            // The job size is the width left after the name, split over the job's characters. For
            // example, height 100, width 400 and a 3-char name leave 280; a 4-char job gets 70,
            // which is over 26, so the size becomes 20.
            int jobLen = (contentWidth - textNameSize * getInputNameLen()) / getInputJobLen();
            if (jobLen > textNameSize * 2 / 3) {
                textJobSize = textNameSize / 2;
            } else {
                textJobSize = jobLen;
            }
        }

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textNameSize);
        paint.setAntiAlias(true);
        // Every onDraw builds two new paints, and both share the typeface set here.
        if (PersonalizedCardGenerationSYTextView.typeface == null) {
            PersonalizedCardGenerationSYTextView.typeface = Typeface.DEFAULT_BOLD;
        }
        paint.setTypeface(PersonalizedCardGenerationSYTextView.typeface);

        Paint paintJob = new Paint();
        paintJob.setColor(textColor);
        paintJob.setTextSize(textJobSize);
        paintJob.setAntiAlias(true);
        if (PersonalizedCardGenerationSYTextView.typeface == null) {
            PersonalizedCardGenerationSYTextView.typeface = Typeface.DEFAULT_BOLD;
        }
        paintJob.setTypeface(PersonalizedCardGenerationSYTextView.typeface);

        if (layoutType == 1) {
            // Height 200 with job size 50 puts the name baseline at 111 and the job baseline at
            // 175.
            canvas.drawText(name, 0, contentHeight* 5 / 9, paint);
            canvas.drawText(job, 0, contentHeight-textJobSize/2, paintJob);
        } else if (layoutType == 2) {
            // Height 100 with name size 60 puts both baselines at 70; the job starts 10 px past
            // the estimated name width, at 190 for 3 chars.
            canvas.drawText(name, 0, contentHeight - (contentHeight-textNameSize) *3 / 4, paint);
            canvas.drawText(job, 10 + textNameSize * (getInputNameLen()), contentHeight -  (contentHeight-textNameSize) *3 / 4, paintJob);
        } else if (layoutType == 3) {
            // Layout 3 keeps half of the leftover height below the baseline, so height 100 with
            // name size 40 gives 70.
            canvas.drawText(name, 0, contentHeight - (contentHeight-textNameSize) *2 / 4, paint);
            canvas.drawText(job, 10 + textNameSize * (getInputNameLen()), contentHeight -  (contentHeight-textNameSize) *2 / 4, paintJob);
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Layouts 1 and 3 take their height from the width alone, so width 400 gives 200 and 100;
        // only layout 2 uses the height spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (layoutType == 1) {
            setMeasuredDimension(width, width / 2);
        } else if (layoutType == 2) {
            setMeasuredDimension(width, height);
        } else if (layoutType == 3) {
            setMeasuredDimension(width, width / 4);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the view
     * is not redrawn here.
     */
    public void setTextColor(String color) {
        textColor = Color.parseColor(color);
    }

    /**
     * Repaints and, since the measured height depends on the type, requests a relayout.
     */
    public void setType(int type) {
        this.layoutType = type;
        requestLayout();
        invalidate();
    }
}
