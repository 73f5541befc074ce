package f;

import android.app.Activity;

import com.android.billingclient.api.ProductDetailsResponseListener;

/** Stand-in for Play Billing's BillingClient (not served here); d_2 is the working client. */
public abstract class c_2 {
    /** acknowledgePurchase */
    public abstract void a(a_2 params, b_2 listener);

    /** endConnection */
    public abstract void b();

    /** isReady */
    public abstract boolean c();

    /** launchBillingFlow */
    public abstract com.android.billingclient.api.a_2 d(Activity activity, f_2 params);

    /** queryProductDetailsAsync */
    public abstract void e(j_2 params, ProductDetailsResponseListener listener);

    /** startConnection */
    public abstract void f(e_2 listener);
}
