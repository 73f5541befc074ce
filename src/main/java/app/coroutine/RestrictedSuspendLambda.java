/*
 * Base for suspend lambdas that may only run without a coroutine context. The constructor rejects
 * a completion whose context is anything other than the empty one, and getContext always reports
 * the empty context.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedSuspendLambda extends SuspendLambda {
    public RestrictedSuspendLambda(Continuation<Object> completion) {
        super(completion);
        // A null completion skips the check.
        if (completion != null) {
            if (completion.getContext() != EmptyCoroutineContext.INSTANCE)
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
