// Stand-in for Firebase (com.google.firebase:firebase-common, not served here): the default
// FirebaseApp, which the in-memory FirebaseDatabase stand-in hangs off.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /** Creates the default app once; later calls return the same one. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                // Always succeeds; the real initializeApp reads options from resources and returns
                // null when they are missing.
                defaultApp = new FirebaseApp();
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** Removes this app; its database goes with it. */
    public void delete() {
        synchronized (LOCK) {
            if (defaultApp == this) {
                defaultApp = null;
            }
        }
    }
}
