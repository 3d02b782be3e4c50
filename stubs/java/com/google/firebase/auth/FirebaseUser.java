// Stand-in for com.google.firebase.auth.FirebaseUser of Firebase Auth (not served by the registry):
// the signed-in user of the in-memory sign-in service in FirebaseAuth. Like the real one it keeps
// a copy of the account's state, which reload() refreshes.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseUser {
    final FirebaseAuth.Account account;
    private boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        this.emailVerified = account.emailVerified;
    }

    public String getEmail() {
        return account.email;
    }

    /** As of sign-in or the last reload(). */
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> reload() {
        synchronized (account) {
            emailVerified = account.emailVerified;
        }
        return Tasks.forResult(null);
    }

    /** Only an account with an email address can be sent the verification link. */
    public Task<Void> sendEmailVerification() {
        if (account.email == null) {
            return Tasks.forException(new FirebaseException("This user has no email address to verify."));
        }
        // Sends nothing and never sets the verified flag, unlike Firebase, which emails a link
        // whose use marks the address verified.
        return Tasks.forResult(null);
    }
}
