// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): the real
// client is not served here and its server can't be had, so this package keeps the data in an
// in-memory tree for one process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The process's one tree of values. A node is a leaf (String, Boolean, Long or Double) or a
 * TreeMap of its children by key; where there is nothing the node is null. A node is never
 * changed once made: a write builds new maps along its path, so the node a snapshot holds stays
 * the data of the moment it was taken.
 */
final class MemoryTree {

    static final MemoryTree INSTANCE = new MemoryTree();

    /** The characters of a push key, in ascending character order. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static final class Listening {
        final String path;
        final ValueEventListener listener;

        Listening(final String path, final ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private Object root;
    private final List<Listening> listenings = new ArrayList<>();
    private long lastPushTime;
    private long pushCount;

    private MemoryTree() {
    }

    /** The keys of a path: "a/b", "/a/b/" and "a//b" all give a, b; the root gives none. */
    static String[] keys(final String path) {
        final List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    static String join(final String path, final String more) {
        return String.join("/", keys(path + "/" + more));
    }

    /** The last key of a path, null for the root. */
    static String lastKey(final String path) {
        final String[] keys = keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    static Object at(Object node, final String[] keys) {
        for (String key : keys) {
            node = node instanceof TreeMap ? ((TreeMap<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A written value as a node: numbers become Long (integral) or Double, maps new TreeMaps. */
    private static Object toNode(final Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            final TreeMap<String, Object> children = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                final Object child = toNode(entry.getValue());
                if (child != null) {
                    children.put((String) entry.getKey(), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        throw new IllegalArgumentException("The database stand-in stores strings, booleans, numbers"
                + " and maps, not " + value.getClass().getName());
    }

    /** node with value put at keys[i..]: new maps along the path, a node left empty goes. */
    @SuppressWarnings("unchecked")
    private static Object put(final Object node, final String[] keys, final int i, final Object value) {
        if (i == keys.length) {
            return value;
        }
        if (value == null && !(node instanceof TreeMap)) {
            // nothing there to remove
            return node;
        }
        final TreeMap<String, Object> children = node instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<>();
        final Object child = put(children.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            children.remove(keys[i]);
        } else {
            children.put(keys[i], child);
        }
        return children.isEmpty() ? null : children;
    }

    Task<Void> set(final String path, final Object value) {
        final Object node = toNode(value);
        synchronized (this) {
            final Object before = root;
            root = put(root, keys(path), 0, node);
            // a listener hears the write if the data at its path changed
            for (Listening listening : listenings) {
                final String[] keys = keys(listening.path);
                if (!Objects.equals(at(before, keys), at(root, keys))) {
                    post(listening.path, listening.listener, listening);
                }
            }
        }
        return Tasks.forResult(null);
    }

    synchronized void listen(final String path, final ValueEventListener listener) {
        final Listening listening = new Listening(path, listener);
        listenings.add(listening);
        post(path, listener, listening);
    }

    synchronized void unlisten(final String path, final ValueEventListener listener) {
        listenings.removeIf(listening -> listening.path.equals(path) && listening.listener == listener);
    }

    void readOnce(final String path, final ValueEventListener listener) {
        post(path, listener, null);
    }

    /**
     * Calls the listener from the main looper, with the data at path as of that call; a call for
     * a listening that was removed in the meantime is dropped.
     */
    private void post(final String path, final ValueEventListener listener, final Listening listening) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final Object node;
            synchronized (this) {
                if (listening != null && !listenings.contains(listening)) {
                    return;
                }
                node = at(root, keys(path));
            }
            listener.onDataChange(new DataSnapshot(lastKey(path), node));
        });
    }

    /** A new key: 8 characters of time, then 12 of a count, so later keys sort after. */
    synchronized String pushKey() {
        lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount++;
        // Firebase fills the last 12 characters randomly, incrementing them within a millisecond;
        // here they count the pushes of this process.
        return encode(lastPushTime, 8) + encode(pushCount, 12);
    }

    private static String encode(long n, final int width) {
        final char[] chars = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (n % 64));
            n /= 64;
        }
        return new String(chars);
    }
}
