package com.google.android.gms.internal.play_billing;

/** Stand-in for the builder of Play Billing's internal log entry of a successful call (not served here). */
public final class zzkb {
    private int operation;
    private zzlb metadata;

    public zzkb zzn(int operation) {
        this.operation = operation;
        return this;
    }

    public zzkb zza(zzlb metadata) {
        this.metadata = metadata;
        return this;
    }

    public zzkd zzf() {
        return new zzkd("operation " + operation + " succeeded, " + metadata);
    }
}
