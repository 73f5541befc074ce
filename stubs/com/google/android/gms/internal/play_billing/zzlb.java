package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's internal log metadata (not served here); built by zzky. */
public final class zzlb {
    final int kind;

    zzlb(int kind) {
        this.kind = kind;
    }

    public static zzky zzc() {
        return new zzky();
    }

    @Override
    public String toString() {
        return "metadata " + kind;
    }
}
