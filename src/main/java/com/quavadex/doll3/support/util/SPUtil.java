/*
 * Stores boolean flags by key in one private preferences file, opened through the application
 * context rather than the caller's context.
 */
package com.quavadex.doll3.support.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's shared preferences (one file for every instance).
 */
public class SPUtil {

    public static final String PREFERENCE_NAME = "SP_UTIL";

    private final SharedPreferences preferences;

    public SPUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putValue(String key, boolean value) {
        // apply writes to disk in the background and returns at once; a read right after still
        // sees the new value from memory.
        preferences.edit().putBoolean(key, value).apply();
    }
}
