/*
 * Maps any finished bind task to the fixed code 403. It ignores the task's result and never reads
 * whether the task failed.
 */
package app.listeners;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * ConsentFlowHelper's step after binding to the messaging service: whatever the bind gave, the
 * result is 403, the broadcast processor's code for a message handed on by binding.
 */
public final class BindResultContinuation implements Continuation<Integer, Integer> {
    @Override
    public final Integer then(Task<Integer> task) {
        return 403;
    }
}
