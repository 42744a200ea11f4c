package d;

import app.screen.AdCompleteListener;
import app.screen.AppOpenAdManager;

/**
 * The listener for an app-open ad shown when the app returns to the foreground; the user simply
 * goes on where they were, so nothing has to happen after it.
 */
public final class v0_2 implements AdCompleteListener {
    public final AppOpenAdManager adManager;

    public v0_2(AppOpenAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onAdComplete() {
    }
}
