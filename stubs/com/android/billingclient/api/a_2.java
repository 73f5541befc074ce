package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (not served here): a response code and its message. */
public final class a_2 {
    public final int a;
    public final String b;

    public a_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
