package com.google.firebase.firestore;

import app.sync.DownloadCountResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import dbmodel.DocumentKey;

/**
 * Stand-in for Firestore's document reference: field {@code a} is its key, {@code b} the
 * database, and {@code a()} is get(), answering the stored document (or none) as a snapshot.
 */
public class a_2 {
    public final DocumentKey a;
    public final FirebaseFirestore b;

    public a_2(DocumentKey key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }

    public Task<DownloadCountResult> a() {
        return Tasks.forResult(new DownloadCountResult(b.i.read(a)));
    }
}
