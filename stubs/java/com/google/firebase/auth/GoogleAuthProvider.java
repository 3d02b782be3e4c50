// Stand-in for com.google.firebase.auth.GoogleAuthProvider of Firebase Auth (not served by the
// registry): turns a Google sign-in's tokens into a credential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    static final String PROVIDER_ID = "google.com";

    /** The ID token names the account; an access token alone is kept in its place. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // Keeps one token, dropping the access token; Firebase's credential keeps both.
        return new AuthCredential(PROVIDER_ID, idToken != null ? idToken : accessToken);
    }
}
