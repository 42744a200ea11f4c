/*
 * Logs ads messages under the Ads tag.
 */
package p2;

import android.util.Log;

/** Stand-in for the ads SDK's logger. */
public final class d3_2 {
    public static void b(String message) {
        Log.i("Ads", message);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void f(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
