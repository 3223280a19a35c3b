/*
 * A TextView subclass whose constructors each call setCustomTypeface, which has an empty body, so
 * they keep AppCompatTextView's default appearance. The static getSharedTypeface lazily fills a
 * public static field with Typeface.DEFAULT_BOLD and returns it.
 */
package com.raldator.wechat_business_card_generation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WechatBusinessCardGenerationSYTextView extends AppCompatTextView {

    public WechatBusinessCardGenerationSYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context);
    }

    public WechatBusinessCardGenerationSYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeface(context);
    }

    public WechatBusinessCardGenerationSYTextView(Context context) {
        super(context);
        setCustomTypeface(context);
    }

    private void setCustomTypeface(Context context) {
    }

    /**
     * Shared by all callers. If it is set to non-null before the first getter call, the getter
     * returns that value unchanged.
     */
    public static Typeface typeface;

    public static Typeface getSharedTypeface() {
        if(typeface == null){
            typeface = Typeface.DEFAULT_BOLD;
        }
        return typeface;
    }
}
