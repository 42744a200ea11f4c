/*
 * Advances the splash progress bar once per second and, when the countdown ends, moves on from the
 * splash screen. If the application object is a PhnDefCle, its ad manager is asked to show an ad
 * with a RunnableAction built on this timer; otherwise the problem is logged and PhoneDefectSpot
 * is started directly.
 */
package app.screen;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import app.common.RunnableAction;

import com.valrolio.phonedefectspot.PhnDefCle;
import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.Splash;

public final class SplashTimer extends CountDownTimer {
    public final Splash splash;

    public SplashTimer(Splash splash, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.splash = splash;
    }

    @Override
    public final void onFinish() {
        Application application = splash.getApplication();
        if (application instanceof PhnDefCle) {
            ((PhnDefCle) application).adManager.showAdIfAvailable(splash, new RunnableAction(22, this));
        } else {
            Log.e("Splash", "Failed to cast application to MyApplication.");
            splash.startActivity(new Intent(splash, PhoneDefectSpot.class));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Pre-increment stores the new count in splash.progress before showing it, so the bar
        // gains one step per tick.
        splash.progressBar.setProgress(++splash.progress);
    }
}
