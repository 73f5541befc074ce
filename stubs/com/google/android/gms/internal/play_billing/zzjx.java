package com.google.android.gms.internal.play_billing;

/** Stand-in for the builder of Play Billing's internal log entry of a failed call (not served here). */
public final class zzjx {
    private zzke result;
    private int operation;
    private zzlb metadata;

    public zzjx zza(zzke result) {
        this.result = result;
        return this;
    }

    public zzjx zzn(int operation) {
        this.operation = operation;
        return this;
    }

    public zzjx zzm(zzlb metadata) {
        this.metadata = metadata;
        return this;
    }

    public zzjz zzf() {
        return new zzjz("operation " + operation + " failed: " + result + ", " + metadata);
    }
}
