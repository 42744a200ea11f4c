package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the life-cycle library's life-cycle of an owner. An observer that is the
 * Application has that app's activities counted; when the first of them starts, the app has come
 * to the foreground and the observer's start callback f runs.
 */
public final class Lifecycle {
    public final r_2 owner;
    public final ArrayList<d_2> observers = new ArrayList<>();

    public Lifecycle(r_2 owner) {
        this.owner = owner;
    }

    /** Adds an observer. */
    public void a(d_2 observer) {
        observers.add(observer);
        if (observer instanceof Application) {
            ((Application) observer).registerActivityLifecycleCallbacks(new ForegroundWatcher(observer));
        }
    }

    /** Removes an observer; it is told nothing more. */
    public void l(d_2 observer) {
        observers.remove(observer);
    }

    final class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
        final d_2 observer;
        int started;

        ForegroundWatcher(d_2 observer) {
            this.observer = observer;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && observers.contains(observer)) {
                observer.f(owner);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
