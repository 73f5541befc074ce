package f;

/** Stand-in for Play Billing's AcknowledgePurchaseParams (not served here): the purchase token. */
public final class a_2 {
    public String c;
}
