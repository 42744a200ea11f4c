package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the life-cycle library's process owner, whose real one is started by a content
 * provider that Robolectric does not run. One owner for the whole app: once the Application
 * observes it, that app's activities are counted, and when the first of them starts, the app has
 * come to the foreground and each observer's onStart runs.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Counts the started activities of the Application that observes it. */
    final class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        final ArrayList<LifecycleObserver> observers = new ArrayList<>();
        Application app;
        int started;

        /** A new Application starts a new process, which the earlier observers do not belong to. */
        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observer instanceof Application && observer != app) {
                observers.clear();
                started = 0;
                app = (Application) observer;
                app.registerActivityLifecycleCallbacks(this);
            }
            observers.add(observer);
        }

        /** Removes an observer; it is told nothing more. */
        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return started > 0 ? State.STARTED : State.CREATED;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                for (LifecycleObserver observer : new ArrayList<>(observers)) {
                    if (observer instanceof DefaultLifecycleObserver) {
                        ((DefaultLifecycleObserver) observer).onStart(ProcessLifecycleOwner.this);
                    }
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The library's owner moves to stopped shortly after the last activity stops; this
            // stub only counts down and tells observers nothing.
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
