package com.android.billingclient.api;

import java.util.List;

import f.h_2;

/** Stand-in for Play Billing's ProductDetailsResponseListener (not served here). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(a_2 billingResult, List<h_2> productDetails);
}
