// Stand-in for com.google.firebase.auth.FirebaseAuth of Firebase Auth (not served by the registry,
// and a sign-in service that cannot be reached): a sign-in service with its accounts kept in
// memory. Email accounts check the password they were created with; a Google or Facebook
// credential signs in the account it names, making one the first time. Results come as completed
// Tasks of the real play-services-tasks, failures as FirebaseException with the service's messages.
package com.google.firebase.auth;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static FirebaseAuth instance;

    static final class Account {
        String email;
        String password;
        boolean emailVerified;
        final Set<String> providerKeys = new HashSet<>();
    }

    private final List<Account> accounts = new ArrayList<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Failures here are plain FirebaseException, where Firebase uses subclasses such as
     * FirebaseAuthWeakPasswordException or FirebaseAuthUserCollisionException, so instanceof
     * checks on those never match.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // A null email gives a failed Task here, whereas Firebase throws IllegalArgumentException
        // at once for a null or empty email or password.
        if (email == null || !EMAIL.matcher(email).matches()) {
            return Tasks.forException(new FirebaseException("The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseException(
                    "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        if (accountWithEmail(email) != null) {
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        Account account = new Account();
        account.email = email;
        account.password = password;
        accounts.add(account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            return Tasks.forException(new FirebaseException("The email address is badly formatted."));
        }
        Account account = accountWithEmail(email);
        if (account == null) {
            return Tasks.forException(new FirebaseException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (account.password == null || !account.password.equals(password)) {
            return Tasks.forException(new FirebaseException(
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(account);
    }

    /**
     * A Google ID token is a JWT whose claims name the Google account ("sub") and its address; an
     * account already holding that address takes the Google sign-in, as Google is the address's
     * own provider. A Facebook access token names the Facebook user of its login, whose address is
     * the one that login granted: Facebook hands it out in the ID token that comes with the access
     * token when the "email" permission is granted, and the Facebook SDK keeps both as current.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String subject = credential.token;
        String email = null;
        boolean verified = false;
        if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            // Claims are read without checking the token's signature or expiry, and a credential
            // holding only an access token is not a JWT and fails, whereas Firebase's backend
            // verifies the ID token and also accepts a Google access token alone.
            JSONObject claims = jwtClaims(credential.token);
            if (claims == null || claims.optString("sub").isEmpty()) {
                return Tasks.forException(new FirebaseException(
                        "The supplied auth credential is malformed or has expired."));
            }
            subject = claims.optString("sub");
            email = claims.optString("email", null);
            verified = claims.optBoolean("email_verified", false);
        } else if (FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            AccessToken login = AccessToken.getCurrentAccessToken();
            // Only the Facebook SDK's current access token is accepted, whereas Firebase checks
            // the token with Facebook itself, so any other valid token fails here.
            if (login == null || !login.getToken().equals(credential.token)) {
                return Tasks.forException(new FirebaseException(
                        "The supplied auth credential is malformed or has expired."));
            }
            subject = login.getUserId();
            AuthenticationToken id = AuthenticationToken.getCurrentAuthenticationToken();
            email = id == null ? null : id.getClaims().getEmail();
        }
        String key = credential.provider + ":" + subject;
        Account account = null;
        for (Account a : accounts) {
            if (a.providerKeys.contains(key)) {
                account = a;
            }
        }
        if (account == null && email != null) {
            account = accountWithEmail(email);
        }
        if (account == null) {
            account = new Account();
            account.email = email;
            accounts.add(account);
        }
        account.providerKeys.add(key);
        synchronized (account) {
            account.emailVerified |= verified;
        }
        return signedIn(account);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            return Tasks.forException(new FirebaseException("The email address is badly formatted."));
        }
        if (accountWithEmail(email) == null) {
            return Tasks.forException(new FirebaseException(
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(Account account) {
        currentUser = new FirebaseUser(account);
        return Tasks.forResult(new AuthResult() {
        });
    }

    private Account accountWithEmail(String email) {
        for (Account a : accounts) {
            if (a.email != null && a.email.toLowerCase(Locale.ROOT).equals(email.toLowerCase(Locale.ROOT))) {
                return a;
            }
        }
        return null;
    }

    /** The claims (middle part) of a JWT, or null when the token is not one. */
    private static JSONObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
