// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

/** The entry point: references into the process's one tree. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(final String path) {
        // Accepts . # $ [ ], which Firebase rejects.
        return new DatabaseReference(MemoryTree.join("", path));
    }
}
