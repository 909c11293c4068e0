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

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.read(value, path));
    }

    /** A copy: maps as HashMap&lt;String, Object&gt;, whole numbers as Long, or null. */
    public Object getValue() {
        return FirebaseDatabase.plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return (T) getValue();
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(getValue());
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
