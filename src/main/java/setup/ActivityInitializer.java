package setup;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Start-up of the Firebase services for a screen.
 */
public final class ActivityInitializer {

    private ActivityInitializer() {
    }

    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
