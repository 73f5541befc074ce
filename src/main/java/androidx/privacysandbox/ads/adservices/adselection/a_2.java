package androidx.privacysandbox.ads.adservices.adselection;

import java.util.concurrent.Executor;

/**
 * The app's merged lambda class (not an AndroidX class). Only kind 4 is created, by
 * ConsentFlowHelper: the executor that runs each command at once on the calling thread.
 */
public final class a_2 implements Executor {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
