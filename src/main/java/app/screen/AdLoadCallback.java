/*
 * Reports the result of an app open ad load to AppOpenAdManager. v stores the loaded object in
 * appOpenAd, clears isLoadingAd and records loadTime in epoch milliseconds. t only clears
 * isLoadingAd and logs the error's b field.
 */
package app.screen;

import android.util.Log;

import java.util.Date;

// Load callback for the app open ad
public final class AdLoadCallback extends b.b_2 {
  public final AppOpenAdManager adManager;
        
  public AdLoadCallback(AppOpenAdManager adManager) {
    super(null);
    this.adManager = adManager;
  }
        
  @Override
  public final void v(Object ad) {
    adManager.appOpenAd = (p2.f_2) ad;
    adManager.isLoadingAd = false;
    adManager.loadTime = new Date().getTime();
    Log.d("AppOpenAdManager", "onAdLoaded.");
  }
        
  @Override
  public final void t(v1.k_2 loadAdError) {
    adManager.isLoadingAd = false;
    Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.b);
  }
}
