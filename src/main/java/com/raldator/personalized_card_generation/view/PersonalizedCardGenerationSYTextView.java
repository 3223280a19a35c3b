/*
 * A text view whose every constructor calls setCustomTypeface. It holds the static typeface that
 * PersonalizedCardGenerationCusTextView reads, and that view sets the field to bold default when
 * it is still null.
 */
package com.raldator.personalized_card_generation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PersonalizedCardGenerationSYTextView extends AppCompatTextView {
    public static Typeface typeface;
    public PersonalizedCardGenerationSYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public PersonalizedCardGenerationSYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public PersonalizedCardGenerationSYTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
    }
}
