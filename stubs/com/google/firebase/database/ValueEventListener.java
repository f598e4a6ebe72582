// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

/** Receives the data of a Query. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
