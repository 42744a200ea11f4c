package com.valrolio.phonedefectspot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Runs the app as a user would: from its launcher activity, following each activity it starts. */
public final class AppRun {

    /** Starts the launcher activity the manifest names. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry. Without one it is null and start
        // would throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the app and lets the splash run out; returns the main screen it opens. */
    public static PhoneDefectSpot mainScreen() {
        Activity splash = launch();
        // Six seconds of main-looper time must be enough for the splash to start the main screen.
        // Otherwise follow fails.
        idle(6);
        return (PhoneDefectSpot) follow(splash);
    }

    /** Starts the activity that from asked for last. */
    public static Activity follow(Activity from) {
        // The started intent is taken off the queue, so a second follow on the same activity never
        // starts it twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return start(next);
    }

    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work here. An intent with no component throws a
            // NullPointerException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible, so the returned activity's views are
            // laid out.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(double seconds) {
        // Seconds are truncated to whole milliseconds: 0.05 becomes 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A press at (x, y), moves halfway and on to (x2, y2), and a release there, in view coordinates. */
    public static void drag(View view, float x, float y, float x2, float y2) {
        drag(view, x, y, x2, y2, 2);
    }

    /** A press at (x, y), the given number of even moves on to (x2, y2), and a release there. */
    public static void drag(View view, float x, float y, float x2, float y2, int moves) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            // Move i sits at i/moves of the way, 10 ms after the last. From x 100 to 150 with 2
            // moves: 125, then 150. With 0 moves the whole gesture is a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / moves, y + (y2 - y) * i / moves, 0));
            // Work the view posted on the first move runs before the rest of the gesture arrives.
            if (i == 1) idle(0.05);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * (moves + 1), MotionEvent.ACTION_UP, x2, y2, 0));
        // Lets clicks and taps posted on the release run before the caller checks.
        idle(0.1);
    }

    /** Two fingers on a horizontal line through (x, y), spreading from fromGap to toGap apart. */
    public static void pinch(View view, float x, float y, float fromGap, float toGap) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        int steps = 10;
        // Step -1 puts the second finger down and step 11 lifts it. The clamp keeps both at the
        // end gaps, and steps 0 to 10 spread evenly: 200 to 2000 is 1100 apart at step 5.
        for (int step = -1; step <= steps + 1; step++) {
            float gap = fromGap + (toGap - fromGap) * Math.max(0, Math.min(steps, step)) / steps;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = x - gap / 2;
            at[1].x = x + gap / 2;
            at[0].y = at[1].y = y;
            at[0].pressure = at[1].pressure = 1;
            // Pointer index 1 in the action's index bits marks the second finger as the one going
            // down or up.
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int action = step == -1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : step == steps + 1 ? MotionEvent.ACTION_POINTER_UP | second : MotionEvent.ACTION_MOVE;
            if (step == -1) {
                // The first finger goes down alone, so the count is 1 and only fingers[0] and
                // at[0] are read.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            // Events are 20 ms apart: step -1 at now + 20, step 11 at now + 260.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * (step + 2), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            if (step == steps + 1) {
                // Last, the first finger lifts alone at the left end of the final gap.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * (step + 3), MotionEvent.ACTION_UP, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        idle(0.1);
    }

    /** What the window shows, drawn as the screen would. */
    public static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
