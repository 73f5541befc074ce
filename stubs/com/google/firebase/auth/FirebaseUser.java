// Stand-in for Firebase Auth's user (not served here): the anonymous user of the install.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
