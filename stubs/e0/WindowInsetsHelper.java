package e0;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Stand-in for the support library's window-insets helpers used around hiding the system bars.
 */
public final class WindowInsetsHelper {

    /** Lets the content draw behind the system bars. */
    public static void e(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Hidden bars come back for a moment on a swipe from the edge. */
    public static void j(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
