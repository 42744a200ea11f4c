package app.common;

import android.content.Intent;

import app.screen.AdCompleteListener;
import app.screen.SplashTimer;

import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.Splash;

/**
 * The splash's listener for the app-open ad (kind 22): once the ad part is over the main screen
 * opens from the splash.
 */
public final class RunnableAction implements AdCompleteListener {
    public final int kind;
    public final SplashTimer timer;

    public RunnableAction(int kind, SplashTimer timer) {
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public final void onAdComplete() {
        // The timer's splash is both the context and the starting activity, so the main screen
        // opens on top of the splash.
        Splash splash = timer.splash;
        splash.startActivity(new Intent(splash, PhoneDefectSpot.class));
    }
}
