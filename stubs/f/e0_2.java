package f;

import android.content.Context;

/**
 * Stand-in for Play Billing's client for billing-overrides testing (not served here): it behaves
 * as the plain stand-in client d_2.
 */
public final class e0_2 extends d_2 {
    public e0_2(com.akexorcist.roundcornerprogressbar.b_2 builder, Context context, i_2 listener) {
        super(builder, context, listener);
    }
}
