/*
 * Robolectric tests of start-up: the Splash progress bar and its hand-off to the main screen, the
 * app-open ad path through the AppOpenAdManager held by the PhnDefCle application, and the
 * foreground callback that shows a loaded ad. Objects of type f_2 are passed to the app through
 * its static offer method and offered field. The @After method clears that field so one test's
 * object does not reach the next.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.screen.AdCompleteListener;
import app.screen.AppOpenAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import p2.f_2;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @After
    public void noOfferLeft() {
        f_2.offered = null;
    }

    /**
     * The bar's max is 5. It reads 1 after 0.1 s and 4 after 3.1 s, and no activity has started
     * yet; only after it reaches 5, at 5.1 s, does the main screen follow.
     */
    @Test
    public void splashFillsOneStepASecondThenOpensTheMainScreen() {
        Splash splash = (Splash) AppRun.launch();
        assertTrue(splash.getApplication() instanceof PhnDefCle);
        assertNotNull(((PhnDefCle) splash.getApplication()).adManager);
        assertEquals(5, splash.progressBar.getMax());
        AppRun.idle(0.1);
        assertEquals(1, splash.progressBar.getProgress());
        AppRun.idle(3);
        assertEquals(4, splash.progressBar.getProgress());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppRun.idle(2);
        assertEquals(5, splash.progressBar.getProgress());
        Activity main = AppRun.follow(splash);
        assertTrue(main instanceof PhoneDefectSpot);
    }

    @Test
    public void offeredAdShowsFromTheSplashAndTheMainScreenOpensOnceItIsDismissed() {
        // The manager holds the offered object right after launch with no explicit load. While
        // isShowingAd is true no activity starts. After the test calls s on the stored callback,
        // it expects isShowingAd false, the main screen opened, and the next offered object held
        // by the manager.
        f_2 ad = new f_2();
        f_2.offer(ad);
        // The app's first start runs the foreground callback, which finds no ad and loads the offered one.
        Splash splash = (Splash) AppRun.launch();
        AppOpenAdManager manager = ((PhnDefCle) splash.getApplication()).adManager;
        assertSame(ad, manager.appOpenAd);
        AppRun.idle(6);
        assertTrue(manager.isShowingAd);
        assertNotNull(ad.callback);
        assertNull(shadowOf(splash).getNextStartedActivity());

        f_2 next = new f_2();
        f_2.offer(next);
        ad.callback.s();
        assertFalse(manager.isShowingAd);
        assertTrue(AppRun.follow(splash) instanceof PhoneDefectSpot);
        assertSame(next, manager.appOpenAd);
    }

    /**
     * Each of three cases must call the listener once. With no ad, appOpenAd stays null. A stale
     * ad gets no callback. With a fresh object whose failsToShow is set, the manager must end up
     * not showing and holding no ad.
     */
    @Test
    public void adManagerShowsOnlyAFreshAdAndGoesOnWhenItFailsToShow() {
        Activity activity = AppRun.launch();
        AppOpenAdManager manager = new AppOpenAdManager();
        int[] completed = new int[1];
        AdCompleteListener listener = () -> completed[0]++;

        manager.showAdIfAvailable(activity, listener);
        assertEquals("no ad: the ad part is over at once", 1, completed[0]);
        assertNull(manager.appOpenAd);

        f_2 stale = new f_2();
        manager.appOpenAd = stale;
        // One second past AD_LIFETIME_MILLIS, so the ad counts as too old.
        manager.loadTime = new Date().getTime() - AppOpenAdManager.AD_LIFETIME_MILLIS - 1000;
        manager.showAdIfAvailable(activity, listener);
        assertEquals(2, completed[0]);
        assertNull("a stale ad is not shown", stale.callback);

        f_2 broken = new f_2();
        broken.failsToShow = true;
        manager.appOpenAd = broken;
        manager.loadTime = new Date().getTime();
        manager.showAdIfAvailable(activity, listener);
        assertEquals(3, completed[0]);
        assertFalse(manager.isShowingAd);
        assertNull(manager.appOpenAd);
    }

    /**
     * Setup runs the splash to resumed, and pausing and stopping it leaves no activity started.
     * With a fresh ad set by hand, starting the activity again must show the ad and record that
     * activity as currentActivity.
     */
    @Test
    public void returningToTheForegroundShowsALoadedAd() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        AppOpenAdManager manager = ((PhnDefCle) app).adManager;
        controller.pause().stop();

        f_2 ad = new f_2();
        manager.appOpenAd = ad;
        manager.loadTime = new Date().getTime();
        controller.start();
        assertTrue(manager.isShowingAd);
        assertNotNull(ad.callback);
        assertSame(controller.get(), ((PhnDefCle) app).currentActivity);
    }
}
