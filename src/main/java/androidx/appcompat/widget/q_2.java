/*
 * Runs a posted job chosen by an action code against a stored target. Only code 3 is handled, and
 * it passes the target to PlayBillingHelper.
 */
package androidx.appcompat.widget;

import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

/** Merged Runnable: action picks the job; 3 shows PlayBillingHelper's pending-purchase toast. */
public final class q_2 implements Runnable {
    public final int action;
    public final Object target;

    public q_2(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other action code returns without doing anything. On code 3 the cast throws if
        // target is not a PlayBillingHelper.
        switch (this.action) {
            case 3:
                PlayBillingHelper.notifyPurchasePending((PlayBillingHelper) this.target);
                return;
        }
    }
}
