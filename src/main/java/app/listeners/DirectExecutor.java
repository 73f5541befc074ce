/*
 * Runs each command synchronously on the caller's thread, with no queue, so an exception from the
 * command reaches the caller.
 */
package app.listeners;

import java.util.concurrent.Executor;

/**
 * The executor that ConsentFlowHelper continues on: it runs each command at once on the calling
 * thread.
 */
public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
