/*
 * Gives typed get and put helpers over one private SharedPreferences file named "evsatro", fetched
 * again from the app context on each call. Each getter returns the caller's default when the key
 * is absent. Each putter opens its own editor and calls apply, which updates the in-memory values
 * at once and writes to disk in the background.
 */
package com.evsatro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatro.App;

/**
 * The app's settings and cached data, in one SharedPreferences file.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("evsatro", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
