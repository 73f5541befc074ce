package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Stand-in for Play Billing's internal logging helper (not served here). */
public final class zze {
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzm(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
