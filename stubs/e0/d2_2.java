package e0;

import android.view.Window;

/**
 * Stand-in for the support library's window-insets helper used before the system bars are shown.
 */
public final class d2_2 {

    /** Fits the content inside the system bars again. */
    public static void i(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
