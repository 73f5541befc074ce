package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's internal precondition check (not served here). */
public final class zzbe {
    public static <T> T zzc(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
