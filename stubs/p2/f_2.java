package p2;

import android.app.Activity;
import android.content.Context;

import b.b_2;
import v1.a_2;
import v1.k_2;

/**
 * Stand-in for the ads SDK's app-open ad. No ad server is reached: a load answers through the
 * failure callback that there is no ad, unless a test's own call to offer has handed one in.
 * Showing tells the content callback that the ad is shown, or that it failed when failsToShow is
 * set; the user's closing of the ad is the callback's s.
 */
public class f_2 {
    public static f_2 offered;

    public b_2 callback;
    public boolean failsToShow;

    /** A test's own call: the next load delivers this ad. */
    public static void offer(f_2 ad) {
        offered = ad;
    }

    /** Loads an app-open ad and answers through loadCallback. */
    public static void a(Context context, b_2 loadCallback) {
        f_2 ad = offered;
        offered = null;
        if (ad == null) {
            loadCallback.t(new k_2(3, "No ad to show."));
        } else {
            loadCallback.v(ad);
        }
    }

    /** Sets the callback told of the ad's full screen content. */
    public void b(b_2 contentCallback) {
        callback = contentCallback;
    }

    /** Shows the ad over the activity. */
    public void c(Activity activity) {
        if (failsToShow) {
            callback.u(new a_2(0, "The ad could not be shown."));
        } else {
            callback.w();
        }
    }
}
