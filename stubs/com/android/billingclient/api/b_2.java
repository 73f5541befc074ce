package com.android.billingclient.api;

/** Stand-in for Play Billing's internal table of BillingResult constants (not served here). */
public final class b_2 {
    public static final a_2 a = new a_2(0, "");
    public static final a_2 f = new a_2(5, "Invalid product type");
    public static final a_2 j = new a_2(0, "");
    public static final a_2 k = new a_2(-1, "Service disconnected");
    public static final a_2 p = new a_2(-2, "Feature not supported");
}
