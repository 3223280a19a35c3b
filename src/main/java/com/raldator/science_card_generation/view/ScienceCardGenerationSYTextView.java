/*
 * A text view whose every constructor calls setCustomTypeface. Its static typeface field is shared
 * across instances, and ScienceCardGenerationCusTextView also reads it and fills it with a bold
 * default when it is null.
 */
package com.raldator.science_card_generation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScienceCardGenerationSYTextView extends AppCompatTextView {

    /**
     * Null until assigned, and one value for all instances in the process.
     */
    public static Typeface typeface;

    public ScienceCardGenerationSYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public ScienceCardGenerationSYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public ScienceCardGenerationSYTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
    }
}
