package f;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served here). */
public interface b_2 {
    void onAcknowledgePurchaseResponse(com.android.billingclient.api.a_2 billingResult);
}
