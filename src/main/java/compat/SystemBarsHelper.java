package compat;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Immersive window setup (API 30+): the window is drawn behind the system bars, which are hidden
 * and come back for a moment on a swipe from the edge.
 */
@RequiresApi(Build.VERSION_CODES.R)
public final class SystemBarsHelper {

    private SystemBarsHelper() {
    }

    public static void prepareWindow(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void configureController(WindowInsetsController controller) {
        controller.hide(WindowInsets.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
