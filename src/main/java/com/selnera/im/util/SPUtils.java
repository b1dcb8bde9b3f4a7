/*
 * Keeps one process-wide SharedPreferences handle on the SDK's private file, opened on the first
 * request.
 */
package com.selnera.im.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat SDK's own shared preferences.
 */
public final class SPUtils {

    private static final String NAME = "selnera_im";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // The application context keeps the singleton from holding an activity; only the first
        // caller's context is ever used.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
