// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

/** Reads of one path of the tree; every call is delivered through the main looper. */
public class Query {

    /** Keys joined by "/", "" for the root. */
    final String path;

    Query(final String path) {
        this.path = path;
    }

    /** Calls the listener with the current data, then again after every change to it. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        MemoryTree.INSTANCE.listen(path, listener);
        return listener;
    }

    /** Stops the calls to a listener that addValueEventListener added at this path. */
    public void removeEventListener(final ValueEventListener listener) {
        MemoryTree.INSTANCE.unlisten(path, listener);
    }

    /** Calls the listener once, with the data as of that call. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        MemoryTree.INSTANCE.readOnce(path, listener);
    }
}
