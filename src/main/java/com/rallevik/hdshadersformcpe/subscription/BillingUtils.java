/*
 * Reads and writes booleans in the MAIN_PREF preferences file. isPremiumUser falls back to false
 * when the key has never been written.
 */
package com.rallevik.hdshadersformcpe.subscription;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium flag lives in one preferences file, written by PlayBillingHelper and read by every
 * screen that hides ads or limits for subscribers.
 */
public final class BillingUtils {
    private static final String PREFS_NAME = "MAIN_PREF";
    // The key PlayBillingHelper writes as IS_PREMIUM.
    private static final String IS_PREMIUM_USER = "IS_PREMIUM_USER";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPremiumUser(Context context) {
        return preferences(context).getBoolean(IS_PREMIUM_USER, false);
    }

    /**
     * Writes any key, not only the premium flag. apply updates memory at once and saves to disk in
     * the background.
     */
    public static void setBooleanPreferenceValue(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
