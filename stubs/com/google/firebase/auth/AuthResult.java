// Stand-in for Firebase Auth's sign-in result (not served here): the code only waits for it.
package com.google.firebase.auth;

public final class AuthResult {
    AuthResult() {
    }
}
