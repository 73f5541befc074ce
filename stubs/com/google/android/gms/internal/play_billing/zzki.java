package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's internal logged billing result (not served here); built by zzke. */
public final class zzki {
    public static zzke zzc() {
        return new zzke();
    }
}
