// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

/** One path of the tree, to read (Query) and to write. */
public class DatabaseReference extends Query {

    DatabaseReference(final String path) {
        super(path);
    }

    /** The node at pathString below this one: child("a/b") is child("a").child("b"). */
    public DatabaseReference child(final String pathString) {
        return new DatabaseReference(MemoryTree.join(path, pathString));
    }

    /** A child under a new key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(MemoryTree.INSTANCE.pushKey());
    }

    /** Stores a String, Boolean, number or Map (entries become children) here; null removes. */
    public Task<Void> setValue(final Object value) {
        // Lists and plain objects throw here; Firebase serializes them.
        return MemoryTree.INSTANCE.set(path, value);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public DatabaseReference getRef() {
        return this;
    }
}
