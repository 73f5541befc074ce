// Stand-in for kotlin-stdlib's SuspendLambda, in the one-argument form that the inlined
// app.coroutine.RestrictedSuspendLambda extends: it keeps the completion.
package app.coroutine;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda {
    public final Continuation<Object> completion;

    public SuspendLambda(Continuation<Object> completion) {
        this.completion = completion;
    }
}
