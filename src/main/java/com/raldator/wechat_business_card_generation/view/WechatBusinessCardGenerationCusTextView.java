/*
 * A custom View draws a name and a job line, plus a shop name in layout 4, in one of four layouts
 * picked by type. onMeasure sets the height as a fixed fraction of the width for each type. onDraw
 * first works out the content size inside the padding. It then derives text sizes from that size
 * and the string lengths, and places each string from those sizes. setType triggers a new layout
 * and a redraw. All paints take their typeface from
 * WechatBusinessCardGenerationSYTextView.getSharedTypeface().
 */
package com.raldator.wechat_business_card_generation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class WechatBusinessCardGenerationCusTextView extends View {

    /**
     * Content area inside the padding, recomputed at the start of every onDraw.
     */
    public int contentWidth, contentHeight;
    /**
     * Selects the layout, 1 to 4. Any other value leaves every text size at 0 in onDraw, so
     * nothing is drawn.
     */
    public int type = 4;
    /**
     * Placeholder text shown until the setters replace it. The size logic counts each char as one
     * glyph of the text size.
     */
    public String name = "林小林", job = "LIN XIAO LIN LIN XIAO LIN", shopName = "打工人小店";

    /**
     * Used for the name, job and shop paints, though layout 4 recolours the job.
     */
    public int textColor = Color.parseColor("#FFFFFF");
    public WechatBusinessCardGenerationCusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public WechatBusinessCardGenerationCusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WechatBusinessCardGenerationCusTextView(Context context) {
        super(context);
    }

    public void setNameAndJob(String name, String job) {
        this.name = name;
        this.job = job;
    }

    /**
     * This and the two methods below return char counts as rough widths in units of text size. A
     * null string throws NullPointerException.
     */
    public int getInputJobLen() {
        return job.length();
    }

    public int getInputNameLen() {
        return name.length();
    }

    public int getInputShopLen() {
        return shopName.length();
    }


    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a view 1080 px wide with 40 px padding on each side gives contentWidth 1000.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int nameTextSize = 0;
        int jobTextSize = 0;
        int shopTextSize = 0;
        if (type == 1) {
            // The name length is taken as at least 1, so an empty name draws nothing.
            nameTextSize = contentWidth / Math.max(1, getInputNameLen());
            // Example: a width of 1000 measures a height of 500. A 3-char name gives 333, which is
            // capped to 250.
            if (nameTextSize > contentHeight / 2) {
                nameTextSize = contentHeight / 2;
            }
            jobTextSize = contentHeight / 4;
        } else if (type == 2) {
            nameTextSize = contentHeight * 9 / 10;
            // Example: contentHeight 100, a 3-char name and a 10-char job. With width 600,
            // 90*3+15=285 exceeds 600-45*10=150, so the name drops to 60.
            if (nameTextSize * getInputNameLen() + 15 > contentWidth - nameTextSize / 2 * getInputJobLen()) {
                nameTextSize = contentHeight * 3 / 5;
            }
            jobTextSize = nameTextSize / 2;
        } else if (type == 3) {
            nameTextSize = contentHeight * 4 / 10;
            // Example: width 400 gives height 100. A 6-char name at 40 gives 240, which exceeds
            // 200, so the size becomes 32.
            if (nameTextSize * getInputNameLen() > contentWidth / 2) {
                nameTextSize = nameTextSize * 4 / 5;
            }
            jobTextSize = nameTextSize / 2;
        }else if(type == 4){
            // Example: width 500 gives height 100. This yields name 50, job (50*7/9)=38 and shop
            // 30.
            nameTextSize = contentHeight / 2;
            jobTextSize = (contentHeight - nameTextSize) * 7 / 9;
            shopTextSize = nameTextSize * 3 / 5;
            // Shrink everything when the job and shop name would overlap
            if (jobTextSize * getInputJobLen() > contentWidth - shopTextSize * getInputShopLen()) {
                nameTextSize = nameTextSize * 4 / 7;
                jobTextSize = jobTextSize * 4 / 7;
                shopTextSize = shopTextSize * 5 / 7;
            }
        }

        // All three paints are rebuilt on every draw with the same colour and typeface.
        Paint jobPaint = new Paint();
        jobPaint.setColor(textColor);
        jobPaint.setTextSize(jobTextSize);
        jobPaint.setAntiAlias(true);
        jobPaint.setTypeface(WechatBusinessCardGenerationSYTextView.getSharedTypeface());

        Paint namePaint = new Paint();
        namePaint.setColor(textColor);
        namePaint.setTextSize(nameTextSize);
        namePaint.setAntiAlias(true);
        namePaint.setTypeface(WechatBusinessCardGenerationSYTextView.getSharedTypeface());

        Paint shopPaint = new Paint();
        shopPaint.setColor(textColor);
        shopPaint.setTextSize(shopTextSize);
        shopPaint.setAntiAlias(true);
        shopPaint.setTypeface(WechatBusinessCardGenerationSYTextView.getSharedTypeface());

        if (type == 1) {
            // Both strings start at x=0. The name baseline sits at 5/9 of the height and the job
            // baseline half a job size above the bottom.
            canvas.drawText(name, 0, contentHeight * 5 / 9, namePaint);
            canvas.drawText(job, 0, contentHeight - jobTextSize / 2, jobPaint);
        } else if (type == 2) {
            canvas.drawText(name, 0, contentHeight - (contentHeight - nameTextSize) * 3 / 4, namePaint);
            // The job starts after the estimated name width, nameTextSize times its length, plus a
            // 10 px gap.
            canvas.drawText(job, getInputNameLen() * nameTextSize + 10, contentHeight - (contentHeight - nameTextSize) * 3 / 4, jobPaint);
        } else if (type == 3) {
            canvas.drawText(name, 0, contentHeight - (contentHeight - nameTextSize) * 4 / 7, namePaint);
            canvas.drawText(job, getInputNameLen() * nameTextSize + 10, contentHeight - (contentHeight - nameTextSize) * 2 / 4, jobPaint);
        } else if (type == 4) {
            // Used only to fill the white box behind the job text.
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(Color.parseColor("#FFFFFF"));
            backgroundPaint.setTextSize(shopTextSize);
            backgroundPaint.setAntiAlias(true);
            // The y value simplifies to nameTextSize, so the name baseline sits one name size
            // down.
            canvas.drawText(name, 0, contentHeight - (contentHeight -nameTextSize), namePaint);

            jobPaint.setColor(Color.parseColor("#689CE8"));
            Rect rect = new Rect();
            // getTextBounds gives bounds relative to a baseline at the origin. The box is widened
            // 5 px per side, moved to y nameTextSize*9/5 (with integer rounding), and extended 10
            // px downward.
            jobPaint.getTextBounds(job, 0, getInputJobLen(), rect);
            rect.left = rect.left - 5;
            rect.right = rect.right + 5;
            rect.top = rect.top + contentHeight - (contentHeight - nameTextSize) + nameTextSize * 4 / 5;
            rect.bottom = rect.bottom + 5 + 5 + contentHeight - (contentHeight - nameTextSize) + nameTextSize * 4 / 5;
            canvas.drawRect(rect, backgroundPaint);
            // Job baseline is 5 px below the box's shifted origin.
            canvas.drawText(job, 0, contentHeight - (contentHeight - nameTextSize) + nameTextSize * 4 / 5 + 5, jobPaint);
            // Right-aligned by estimating the shop width as shopTextSize times its char count.
            canvas.drawText(shopName, contentWidth - shopTextSize * getInputShopLen(), contentHeight - (contentHeight - nameTextSize) + jobTextSize / 2, shopPaint);
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // The width comes from the spec. Types 1, 3 and 4 use height ratios of 1/2, 1/4 and 1/5 of
        // it; type 2 takes the height spec's size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (type == 1) {
            setMeasuredDimension(width, width / 2);
        } else if (type == 2) {
            setMeasuredDimension(width, height);
        } else if (type == 3) {
            setMeasuredDimension(width, width/4);
        }else if(type == 4){
            setMeasuredDimension(width, width/5);
        }
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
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
