/*
 * Forwards each acknowledge-purchase response, with its result object unchanged, to the static
 * handler on PlayBillingHelper.
 */
package androidx.constraintlayout.core.state;

import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

import f.b_2;

/** The app's acknowledge-purchase listener for PlayBillingHelper. */
public final class a_2 implements b_2 {
    /**
     * Fixed at construction; every response goes to this same helper.
     */
    public final PlayBillingHelper helper;

    public a_2(PlayBillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.a_2 billingResult) {
        PlayBillingHelper.deliverAcknowledgeResult(this.helper, billingResult);
    }
}
