package androidx.constraintlayout.core.state;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * The app's merged lambda class (not an AndroidX class). Only kind 9 is created, by
 * ConsentFlowHelper after binding to the messaging service: whatever the bind gave, the result is
 * 403, the broadcast processor's code for a message handed on by binding.
 */
public final class e_2 implements Continuation<Integer, Integer> {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Integer then(Task<Integer> task) {
        return 403;
    }
}
