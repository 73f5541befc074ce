/*
 * Pairs a PlayBillingHelper with an action code so the job can be posted as a Runnable. run acts
 * only on code 3 and ignores any other code.
 */
package androidx.constraintlayout.helper.widget;

import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

/** Merged Runnable: action picks the job; 3 shows PlayBillingHelper's subscription-restored toast. */
public final class a_2 implements Runnable {
    public final int action;
    public final Object target;

    public a_2(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is cast only on code 3, so other codes never touch it.
        switch (this.action) {
            case 3:
                PlayBillingHelper.notifySubscriptionRestored((PlayBillingHelper) this.target);
                return;
        }
    }
}
