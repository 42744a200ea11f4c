package app.screen;

import android.app.Activity;
import android.util.Log;

// Full screen content callback for the app open ad
public final class AdShowCallback extends b.b_2 {
  public final AppOpenAdManager adManager;
  public final AdCompleteListener completeListener;
  public final Activity activity;
        
  public AdShowCallback(Activity activity, AppOpenAdManager manager, AdCompleteListener listener) {
    super(null);
    this.adManager = manager;
    this.completeListener = listener;
    this.activity = activity;
  }

  @Override
  public final void s() {
    // Called when fullscreen content is dismissed.
    // Clear the shown ad reference.
    adManager.appOpenAd = null;
    adManager.isShowingAd = false;
    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
    // The completion listener runs whether the ad was dismissed or failed to show, so the next
    // step always goes on.
    completeListener.onAdComplete();
    // Preload the next ad
    adManager.loadAd(activity);
  }
          
  @Override
  public final void u(v1.a_2 adError) {
    // Called when fullscreen content failed to show.
    // Clear the ad reference.
    adManager.appOpenAd = null;
    adManager.isShowingAd = false;
    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.b);
    completeListener.onAdComplete();
    // Preload the next ad
    adManager.loadAd(activity);
  }
          
  @Override
  public final void w() {
    // Called when fullscreen content is shown.
    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
  }
}
