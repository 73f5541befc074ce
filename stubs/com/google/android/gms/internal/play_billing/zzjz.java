package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's internal log entry of a failed call (not served here); built by zzjx. */
public final class zzjz {
    private final String text;

    zzjz(String text) {
        this.text = text;
    }

    public static zzjx zzc() {
        return new zzjx();
    }

    @Override
    public String toString() {
        return text;
    }
}
