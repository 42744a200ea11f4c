package p2;

import android.content.Context;

/** Stand-in for the ads SDK's flag loader; f is the flag for starting on another thread, off. */
public final class o_2 {
    public static final t_2 f = new t_2(false);

    public static void a(Context context) {
    }
}
