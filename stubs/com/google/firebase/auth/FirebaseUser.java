/*
 * Stand-in for com.google.firebase.auth.FirebaseUser: not served here, and it is a sign-in
 * service's user. Without the service it knows only the uid its credential gave; the phone
 * number, the photo, the name and the e-mail are not known here and are null.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(final String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Always null here, unlike Firebase's profile values.
     */
    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }
}
