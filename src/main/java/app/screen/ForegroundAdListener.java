package app.screen;

/**
 * The listener for an app-open ad shown when the app returns to the foreground; the user simply
 * goes on where they were, so nothing has to happen after it.
 */
public final class ForegroundAdListener implements AdCompleteListener {
    public final AppOpenAdManager adManager;

    /**
     * The manager is passed in by whoever shows the foreground ad.
     */
    public ForegroundAdListener(AppOpenAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onAdComplete() {
    }
}
