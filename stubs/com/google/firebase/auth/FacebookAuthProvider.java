/*
 * Stand-in for com.google.firebase.auth.FacebookAuthProvider: not served here, and it is a
 * sign-in service. The credential names the user by the Facebook access token.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(final String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
