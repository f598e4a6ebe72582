/*
 * Stand-in for com.google.firebase.auth.AuthCredential: not served here, and it is a sign-in
 * service's credential. It holds the provider and the token that name the user.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;

    final String token;

    AuthCredential(final String provider, final String token) {
        this.provider = provider;
        this.token = token;
    }
}
