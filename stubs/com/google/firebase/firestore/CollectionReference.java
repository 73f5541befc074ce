package com.google.firebase.firestore;

import dbmodel.DocumentKey;

/**
 * Stand-in for Firestore's collection reference: {@code a(id)} is document(id).
 */
public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String collection;

    CollectionReference(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    /**
     * Takes the id as given, unlike Firestore's document(path), which validates slash-separated
     * paths.
     */
    public a_2 a(String id) {
        return new a_2(new DocumentKey(collection, id), firestore);
    }
}
