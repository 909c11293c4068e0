// Stand-in for Firebase Realtime Database (firebase-database, not served here): DatabaseReference,
// a path into the in-memory FirebaseDatabase. setValue returns nothing here (the real one returns
// a Task that the app never uses).
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        for (String key : FirebaseDatabase.segments(pathString)) {
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
        String joined = String.join("/", FirebaseDatabase.segments(path + "/" + pathString));
        return new DatabaseReference(database, joined);
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores value (null removes); maps are stored as children by key. */
    public void setValue(Object value) {
        // Non-map objects are stored as given, whereas the real setValue turns Java beans into
        // child maps.
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** The listener hears of no more changes. */
    public void removeEventListener(ChildEventListener listener) {
        // Drops the listener at every location, not only at this one as the real method does.
        database.removeListener(listener);
    }
}
