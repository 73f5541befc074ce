/*
 * Runs one of two posted jobs by action code: 3 works on a details screen and 4 on a
 * PlayBillingHelper. The target's type must match the code, or the cast throws.
 */
package androidx.core.widget;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.subscription.PlayBillingHelper;

/**
 * Merged Runnable: action picks the job; 3 loads the download count of the details screen once
 * its anonymous sign-in has given a uid; 4 shows PlayBillingHelper's purchase-cancelled toast.
 */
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
            case 3:
                ActivityContentDetails details = (ActivityContentDetails) this.target;
                // Nothing is loaded without an auth object and a uid, and both checks come before
                // getUid is used below.
                if (details.auth != null && details.auth.getUid() != null) {
                    // The same screen object fills both of loadDownloadCount's first two
                    // arguments.
                    details.syncHelper.loadDownloadCount(details, details, details.auth.getUid());
                }
                return;
            case 4:
                PlayBillingHelper.notifyPurchaseCancelled((PlayBillingHelper) this.target);
                return;
        }
    }
}
