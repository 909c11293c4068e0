// Stand-in for Firebase Realtime Database (firebase-database, not served here):
// GenericTypeIndicator, subclassed as `new GenericTypeIndicator<HashMap<String, Object>>() {}`.
package com.google.firebase.database;

/**
 * Empty marker whose anonymous subclasses carry a generic type argument, matching Firebase's own
 * class.
 */
public abstract class GenericTypeIndicator<T> {
}
