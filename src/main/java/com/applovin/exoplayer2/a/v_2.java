/*
 * Forwards each product-details response and its list to the PlayBillingHelper fixed at
 * construction, through a static call on the helper class.
 */
package com.applovin.exoplayer2.a;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import java.util.List;

import f.h_2;

/** The app's product-details listener for PlayBillingHelper. */
public final class v_2 implements ProductDetailsResponseListener {
    /**
     * Set once, so every response goes to this same helper.
     */
    public final PlayBillingHelper helper;

    public v_2(PlayBillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onProductDetailsResponse(com.android.billingclient.api.a_2 billingResult, List<h_2> productDetails) {
        PlayBillingHelper.deliverSkuDetails(this.helper, billingResult, productDetails);
    }
}
