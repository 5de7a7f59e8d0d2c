package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Describe:简单的键值存储（SharedPreferences）
 */
public class Store {
    private static final String STORE_NAME = "store";
    private static SharedPreferences mSharedPreferences;

    /**
     * Must run before getData/SaveData; MyApplication calls it first thing in attachBaseContext.
     */
    public static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key never saved reads as "" (for "language" that means follow the system).
     */
    public static String getData(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public static void SaveData(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }
}
