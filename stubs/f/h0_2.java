package f;

/** Stand-in for Play Billing's internal logger state (not served here). */
public final class h0_2 {
    public static int a;
}
