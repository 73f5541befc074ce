package com.google.android.gms.internal.play_billing;

/** Stand-in for the builder of Play Billing's internal log metadata (not served here). */
public final class zzky {
    private int kind;

    public zzky zza(int kind) {
        this.kind = kind;
        return this;
    }

    public zzlb zzf() {
        return new zzlb(kind);
    }
}
