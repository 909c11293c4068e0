// Stand-in for Firebase Realtime Database (firebase-database, not served here): DataSnapshot, the
// value at one location of the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    /** A copy: maps as HashMap&lt;String, Object&gt;, whole numbers as Long, or null. */
    public Object getValue() {
        return FirebaseDatabase.plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        // The indicator is ignored and the value only cast, unlike the real method, which
        // deserializes into the indicated type.
        return (T) getValue();
    }
}
