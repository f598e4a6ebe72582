// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process. With no server there is no one to refuse a read, so the
// in-memory tree never makes one of these.
package com.google.firebase.database;

/** Why a read was refused. */
public class DatabaseError {

    private final String message;

    DatabaseError(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
