package com.google.android.gms.internal.play_billing;

/** Stand-in for the builder of Play Billing's internal logged billing result (not served here). */
public final class zzke {
    private int responseCode;
    private String debugMessage;
    private int reason;

    public zzke zzn(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzke zzm(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    public zzke zzo(int reason) {
        this.reason = reason;
        return this;
    }

    @Override
    public String toString() {
        return "result " + responseCode + " " + debugMessage + " (reason " + reason + ")";
    }
}
