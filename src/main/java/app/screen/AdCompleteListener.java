package app.screen;

/**
 * Told when the app-open ad part is over: the ad was dismissed, failed to show, or there was none.
 */
public interface AdCompleteListener {
    /**
     * Also called straight away when no fresh ad is ready to show.
     */
    void onAdComplete();
}
