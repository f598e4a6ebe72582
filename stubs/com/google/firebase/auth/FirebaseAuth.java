/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth: not served here, and it is a sign-in
 * service. It signs in, with no network, the user that a credential names: the same token gives
 * the same uid every time. getCurrentUser() is null until a sign-in succeeds. The tasks are real
 * play-services-tasks Tasks, already complete.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A credential without a token names no user, so its sign-in fails. Otherwise the uid is a
     * name-based UUID of the provider and the token, and that user becomes the current one.
     */
    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The credential names no user."));
        }
        final String name = credential.provider + ":" + credential.token;
        // The uid is made here from the token; Firebase's comes from its server.
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
        return Tasks.forResult(new AuthResult() { });
    }
}
