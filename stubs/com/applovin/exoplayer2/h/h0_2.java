package com.applovin.exoplayer2.h;

import com.google.android.gms.tasks.TaskCompletionSource;

import dbcore.DatabaseClient;

import java.util.List;

/**
 * Stand-in for Firestore's queued write (a merged lambda: case 1 writes the mutations through
 * the client and completes the task).
 */
public final class h0_2 implements Runnable {
    private final DatabaseClient client;
    private final List mutations;
    private final TaskCompletionSource result;
    private final int kind;

    public h0_2(DatabaseClient client, List mutations, TaskCompletionSource result, int kind) {
        this.client = client;
        this.mutations = mutations;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            client.write(mutations, result);
        }
    }
}
