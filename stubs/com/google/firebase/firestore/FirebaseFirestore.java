package com.google.firebase.firestore;

import dbapi.DataReader;
import dbcore.DatabaseClient;

/**
 * Stand-in for Firebase Firestore (not served here): documents are kept per collection and id in
 * the app's own storage (see dbcore.DatabaseClient). Members as the app's code calls them:
 * {@code b()} is getInstance, {@code a()} the collection the download counts live in.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** The user data reader. */
    public final DataReader g = new DataReader();
    /** The client that performs the writes. */
    public final DatabaseClient i = new DatabaseClient();

    public static synchronized FirebaseFirestore b() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection of the per-user documents (the name is the stand-in's own). */
    public CollectionReference a() {
        return new CollectionReference(this, "users");
    }
}
