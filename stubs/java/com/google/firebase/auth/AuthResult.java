// Stand-in for com.google.firebase.auth.AuthResult of Firebase Auth (not served by the registry):
// the result type of a sign-in Task; the app reads the user through FirebaseAuth.getCurrentUser.
package com.google.firebase.auth;

/**
 * Declares no methods, unlike Firebase's AuthResult, which offers getUser.
 */
public interface AuthResult {
}
