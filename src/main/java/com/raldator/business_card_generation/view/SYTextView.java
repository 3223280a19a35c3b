/*
 * Text view subclass holding a static typeface shared across instances and with the business card
 * view, which sets it to the default bold face while it is null; each constructor runs
 * setCustomTypeface after the superclass setup.
 */
package com.raldator.business_card_generation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SYTextView extends AppCompatTextView {
    public static Typeface typeface;

    public SYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public SYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public SYTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
    }
}
