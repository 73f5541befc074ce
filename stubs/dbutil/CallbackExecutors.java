package dbutil;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firestore's executors: DEFAULT runs a continuation on the calling thread.
 */
public final class CallbackExecutors {
    public static final Executor DEFAULT = Runnable::run;
}
