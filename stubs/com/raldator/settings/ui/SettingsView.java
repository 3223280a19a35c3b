// Stand-in for the maker's settings view (com.raldator.settings.ui): shows the app id, icon, colour, text and options it is given.
package com.raldator.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsView extends LinearLayout {
    public final ImageView icon;
    public final TextView appId;
    public final TextView text;
    public final TextView options;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        icon = new ImageView(context);
        appId = new TextView(context);
        text = new TextView(context);
        options = new TextView(context);
        addView(icon);
        addView(appId);
        addView(text);
        addView(options);
    }

    public void setData(String appId, int iconRes, int colorRes, String text, String options) {
        this.appId.setText(appId);
        icon.setImageResource(iconRes);
        setBackgroundResource(colorRes);
        this.text.setText(text);
        this.options.setText(options);
    }
}
