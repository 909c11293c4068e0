// Stand-in for Firebase Realtime Database (firebase-database, not served here): DatabaseException.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
