/*
 * Stand-in for com.google.firebase.auth.GoogleAuthProvider: not served here, and it is a sign-in
 * service. The credential names the user by the ID token, or by the access token without one.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
