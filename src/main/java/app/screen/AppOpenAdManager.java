package app.screen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Date;

/**
 * Loads and shows the app-open ad. A loaded ad is shown only while it is fresh, four hours from
 * its load; with none to show, the listener is told at once and a new load starts.
 */
public final class AppOpenAdManager {
    /**
     * Four hours: 4 * 3600 * 1000 = 14,400,000 ms.
     */
    public static final long AD_LIFETIME_MILLIS = 4 * 3600 * 1000L;

    public p2.f_2 appOpenAd;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    public long loadTime = 0;

    /** Starts a load unless one is under way or a fresh ad is waiting. */
    public void loadAd(Context context) {
        // A running load or a fresh waiting ad makes a second load pointless, so repeated calls
        // are cheap.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // Set before the load starts, so overlapping calls stop at the guard above.
        isLoadingAd = true;
        p2.f_2.a(context, new AdLoadCallback(this));
    }

    public boolean isAdAvailable() {
        // An ad exactly four hours old counts as stale.
        return appOpenAd != null && new Date().getTime() - loadTime < AD_LIFETIME_MILLIS;
    }

    /** Shows a fresh ad over the activity; the listener is told when the ad part is over. */
    public void showAdIfAvailable(Activity activity, AdCompleteListener listener) {
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            // The listener is told before the reload starts, so the caller goes on without waiting
            // for a new ad.
            listener.onAdComplete();
            loadAd(activity);
            return;
        }
        // The callback is attached before the ad is shown, so dismissal or failure reaches the
        // listener.
        appOpenAd.b(new AdShowCallback(activity, this, listener));
        isShowingAd = true;
        appOpenAd.c(activity);
    }
}
