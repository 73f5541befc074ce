package androidx.core.widget;

import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

/** Merged Runnable: action picks the job; 4 shows PlayBillingHelper's purchase-cancelled toast. */
public final class a_2 implements Runnable {
    public final int action;
    public final Object target;

    public a_2(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 4:
                PlayBillingHelper.notifyPurchaseCancelled((PlayBillingHelper) this.target);
                return;
        }
    }
}
