// Stand-in for Firebase Cloud Messaging's broadcast processor (not served here), reached only from
// ConsentFlowHelper.then, which nothing in the app calls: binding to the messaging service when
// starting it is refused. The stand-in has no service to bind to and answers -1 at once.
package app.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class BroadcastProcessor {
    private BroadcastProcessor() {
    }

    public static Task<Integer> bindToService(Context context, Intent intent) {
        return Tasks.forResult(-1);
    }
}
