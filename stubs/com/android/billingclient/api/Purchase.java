package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase (not served here): the purchase's JSON as the store gives it. */
public final class Purchase {
    public final JSONObject c;

    /**
     * Play Billing's constructor also takes a signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
