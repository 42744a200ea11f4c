/*
 * Starts the ads SDK when the process is created and shows an app open ad each time the app as a
 * whole comes back to the foreground. It listens at two levels. As ActivityLifecycleCallbacks it
 * records the most recently started activity in currentActivity, and as a process lifecycle
 * observer its onStart hands that activity to adManager.showAdIfAvailable. adManager is created at
 * the end of onCreate, after both registrations. The callbacks that read it depend on it being set
 * before any activity starts.
 */
package com.valrolio.phonedefectspot;

import a2.h1_2;
import a2.i1_2;
import a2.m;
import a2.r1_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import p2.d3_2;
import p2.f1_2;
import p2.o_2;
import p2.t_2;
import p2.z2_2;

import app.screen.AppOpenAdManager;
import app.screen.AdInitCallback;
import app.screen.ForegroundAdListener;

import v1.n_2;

public class PhnDefCle extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver
{ 
	/**
	 * Its isShowingAd flag decides whether onActivityStarted may replace currentActivity.
	 */
	public AppOpenAdManager adManager; 
	/**
	 * Stays null until the first activity starts.
	 */
	public Activity currentActivity; 

	@Override
	public void onCreate(LifecycleOwner owner) 
	{
	}

	@Override
	public void onResume(LifecycleOwner owner) 
	{
	}

	@Override
	public void onPause(LifecycleOwner owner) 
	{
	}

	@Override
	public void onDestroy(LifecycleOwner owner) 
	{
		// Unregisters this observer from whichever lifecycle reported the destroy event.
		owner.getLifecycle().removeObserver(this);
	}

	@Override
	public void onStop(LifecycleOwner owner) 
	{
	}

	// Shows an app open ad on the current activity
	@Override
	public void onStart(LifecycleOwner owner) 
	{
		// A fresh ForegroundAdListener wrapping the same adManager is built for every foreground
		// event.
		adManager.showAdIfAvailable(currentActivity, new ForegroundAdListener(adManager));
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) 
	{
	}

	@Override
	public void onActivityDestroyed(Activity activity) 
	{
	}

	@Override
	public void onActivityPaused(Activity activity) 
	{
	}

	@Override
	public void onActivityResumed(Activity activity) 
	{
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) 
	{
	}

	@Override
	public void onActivityStarted(Activity activity) 
	{
		// While isShowingAd is true, newly started activities are ignored, so currentActivity
		// keeps pointing at the last activity started before the ad.
		if(!adManager.isShowingAd)
		{
			currentActivity=activity;
		}

	}

	@Override
	public void onActivityStopped(Activity activity) 
	{
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
		AdInitCallback initCallback = new AdInitCallback();

		// Initialize the Ads SDK; initCallback is notified once initialization is complete.
		i1_2 settings = i1_2.c();
		// Holding the lock on settings.b makes the flag checks and the flag update one step, so
		// two callers cannot both take the full initialization branch.
		synchronized(settings.b) {
			// d_3 is only set by the branch below, so reaching here means initialization already
			// began, and the callback is just queued in a.
			if (settings.d_3) {
				i1_2.c().a.add(initCallback);
			} else if (settings.e) {
				// In this branch the callback is neither queued nor passed on.
				settings.b();
			} else {
				// d_3 is set and the callback queued before any remote call, so a later call takes
				// the first branch even if a step below throws.
				settings.d_3 = true;
				i1_2.c().a.add(initCallback);
				try {
					settings.f(this);
					settings.c.Q(new h1_2(settings));

					settings.c.x(
							new f1_2());

					n_2 requestConfig = settings.f;
					// When both a and b are -1 the configuration call is skipped entirely.
					if (requestConfig.a != -1 || requestConfig.b != -1) {
						try {
							settings.c.l(new r1_2(requestConfig));
						} catch (RemoteException e) {
							// Caught here, so a failure only logs and the outer sequence
							// continues.
							d3_2.d("Unable to set request configuration parcel.", e);
						}

					}
				} catch (RemoteException e) {
					// Only logs, so execution still reaches the thread choice below.
					d3_2.f("MobileAdsSettingManager initialization failed", e);
				}

				Context appContext = this;
				o_2.a(appContext);
				// Each of the two flags is combined with the same m.d.c.a(o_2.f) check. The first
				// match runs on z2_2.a with mode 0, the second on z2_2.b with mode 1. Otherwise
				// settings.e runs directly on the thread calling Application.onCreate, which is
				// the main thread.
				if ((Boolean) t_2.a.c() && (Boolean) m.d.c.a(o_2.f)) {
					d3_2.b("Initializing on bg thread");
					z2_2.a.execute(new a2.f1_2(settings, appContext, initCallback, 0));
				} else if ((Boolean) t_2.b.c() && (Boolean) m.d.c.a(o_2.f)) {
					z2_2.b.execute(new a2.f1_2(settings, appContext, initCallback, 1));
				} else {
					d3_2.b("Initializing on calling thread");
					settings.e(appContext, initCallback);
				}
			}
		}

		// Observe the process lifecycle
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

		adManager = new AppOpenAdManager();
	}
}
