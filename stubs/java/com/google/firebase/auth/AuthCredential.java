// Stand-in for com.google.firebase.auth.AuthCredential of Firebase Auth (not served by the
// registry): what a sign-in provider hands over, kept for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
