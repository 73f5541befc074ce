package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's internal log entry of a successful call (not served here); built by zzkb. */
public final class zzkd {
    private final String text;

    zzkd(String text) {
        this.text = text;
    }

    public static zzkb zzc() {
        return new zzkb();
    }

    @Override
    public String toString() {
        return text;
    }
}
