/*
 * Base layout that inflates the subclass's layout resource into itself during construction, then
 * binds annotated views with ButterKnife, so the views exist before binding. getLayout runs from
 * this constructor, before any subclass field initializers.
 */
package com.raldator.customfocus.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class CustomFocusBaseConstraintLayout extends ConstraintLayout
{
    public CustomFocusBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate( getLayout(),  this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();
}
