// Stand-in for Firebase Cloud Messaging's NotificationParams (not served here), under the shrunk
// name the code uses: the notification part of a message's Bundle.
package k3;

import android.os.Bundle;

public final class q_2 {
    static final String TITLE = "gcm.n.title";
    static final String BODY = "gcm.n.body";

    final Bundle bundle;

    public q_2(Bundle bundle) {
        this.bundle = bundle;
    }

    /** isNotification: the Bundle carries a title or a body. */
    public static boolean l(Bundle bundle) {
        return bundle.containsKey(TITLE) || bundle.containsKey(BODY);
    }
}
