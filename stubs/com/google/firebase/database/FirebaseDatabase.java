// Stand-in for Firebase Realtime Database (firebase-database, not served here): a database held in
// memory. setValue stores values as a tree of maps by path; child listeners of a location hear of
// its children being added, changed and removed, synchronously on the writing thread, and get the
// children already present when they register. Children come in key order.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    /** Needs the default FirebaseApp (throws IllegalStateException without it, like the real one). */
    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void write(String path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object before = root;
            root = put(root, segments(path), 0, normalize(value));
            for (Registration r : registrations) {
                diff(r, children(read(before, r.ref.path)), children(read(root, r.ref.path)), events);
            }
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    void addListener(DatabaseReference ref, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Registration r = new Registration(ref, listener);
            registrations.add(r);
            diff(r, new TreeMap<>(), children(read(root, ref.path)), events);
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    synchronized void removeListener(ChildEventListener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    private static void diff(Registration r, Map<String, Object> before, Map<String, Object> after,
            List<Runnable> events) {
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(r.ref.child(e.getKey()), e.getValue());
                events.add(() -> r.listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(r.ref.child(e.getKey()), e.getValue());
            String previousKey = previous;
            if (!before.containsKey(e.getKey())) {
                events.add(() -> r.listener.onChildAdded(snapshot, previousKey));
            } else if (!before.get(e.getKey()).equals(e.getValue())) {
                events.add(() -> r.listener.onChildChanged(snapshot, previousKey));
            }
            previous = e.getKey();
        }
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    /** The stored node at path below node, or null. */
    static Object read(Object node, String path) {
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
    }

    /** Copies the maps along the path, so earlier trees (and snapshots of them) stay unchanged. */
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        // TreeMap orders keys as strings, so "10" comes before "2"; the real database sorts
        // integer-like keys numerically, which changes child order and previousChildName.
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        Object child = put(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Maps become sorted maps without null entries (empty ones vanish); whole numbers become Long. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        // A whole-valued Float or Double stays a Double here, whereas the real database reads it
        // back as Long.
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Lists and beans are kept whole as a single leaf, whereas the real database stores them
        // as child nodes keyed by index or property.
        return value;
    }

    /** A fresh copy for callers: maps come out as HashMap, as from the real database. */
    static Object plain(Object node) {
        if (node instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : children(node).entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        return node;
    }

    private static final class Registration {
        final DatabaseReference ref;
        final ChildEventListener listener;

        Registration(DatabaseReference ref, ChildEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }
}
