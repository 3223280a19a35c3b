// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): key-value settings over SharedPreferences.
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
