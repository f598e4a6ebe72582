/*
 * Stand-in for com.google.firebase.auth.AuthResult: not served here, and it is a sign-in
 * service's result. The project calls none of its members.
 */
package com.google.firebase.auth;

/**
 * Empty, unlike Firebase's, which declares getUser().
 */
public interface AuthResult {
}
