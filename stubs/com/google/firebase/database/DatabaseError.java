// Stand-in for Firebase Realtime Database (firebase-database, not served here): DatabaseError.
// The in-memory database never cancels a listener, so it creates none itself.
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromCode(int code) {
        // Every code gets the same unknown-error message here; the real fromCode gives each known
        // code its own message.
        return new DatabaseError(code, "An unknown error occurred");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
