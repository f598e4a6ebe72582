// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The data at one path as it was when the snapshot was taken (tree nodes never change). */
public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(final String key, final Object node) {
        this.key = key;
        this.node = node;
    }

    public DataSnapshot child(final String path) {
        final String[] keys = MemoryTree.keys(path);
        return new DataSnapshot(keys.length == 0 ? key : keys[keys.length - 1],
                MemoryTree.at(node, keys));
    }

    public boolean exists() {
        return node != null;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        final List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof TreeMap) {
            for (Map.Entry<?, ?> entry : ((TreeMap<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return node instanceof TreeMap ? ((TreeMap<?, ?>) node).size() : 0;
    }

    /** The last key of the path, null for the root. */
    @Nullable
    public String getKey() {
        return key;
    }

    /** A String, Boolean, Long or Double; a Map in key order for a node with children; or null. */
    @Nullable
    public Object getValue() {
        // Never a List here; Firebase returns one for children keyed 0, 1, 2 and so on.
        return plain(node);
    }

    private static Object plain(final Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        final Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((TreeMap<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
