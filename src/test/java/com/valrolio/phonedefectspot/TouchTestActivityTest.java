/*
 * Robolectric tests of the touch test activity, reached each time from a new main screen through
 * the image test's touch button. Touches are fed straight to touchView's dispatchTouchEvent or
 * through AppRun drags and pinches. The tests read back its point and trail lists and the
 * position, pressure and size labels. Others cover the fullscreen toggle, the movable control
 * panel, the drag handle's hint and the back button.
 */
package com.valrolio.phonedefectspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TouchTestActivityTest {
    private TouchTestActivity touch;

    @Before
    public void openTouchTest() {
        PhoneDefectSpot main = AppRun.mainScreen();
        main.controlPanel.imageTestButton.performClick();
        main.imageTestView.touchTestButton.performClick();
        touch = (TouchTestActivity) AppRun.follow(main);
    }

    @Test
    public void aTouchAndAMoveDrawAPointAndATrailAndShowTheirFigures() {
        long now = SystemClock.uptimeMillis();
        // Down at (50, 60) with pressure 0.5 and size 0.25, then a move to (80, 90) with pressure
        // 0.75 and size 0.5. The list must keep one point for the finger, updated to the latest x,
        // and the labels must show the move's values.
        touch.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0.5f, 0.25f, 0, 1, 1, 0, 0));
        touch.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 90, 0.75f, 0.5f, 0, 1, 1, 0, 0));
        assertEquals(1, touch.touchView.touchPoints.size());
        assertEquals(80f, touch.touchView.touchPoints.get(0).x, 0.01);
        assertFalse(touch.touchView.touchTrails.get(0).isEmpty());
        assertEquals("Position: 80,90", touch.positionText.getText().toString());
        assertEquals("Pressure: 0.75", touch.pressureText.getText().toString());
        assertEquals("Size: 0.5", touch.sizeText.getText().toString());
        // After lifting, a new drag adds a second point and trail, so finished touches stay in the
        // lists until cleared.
        touch.touchView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 80, 90, 0));
        AppRun.drag(touch.touchView, 200, 100, 220, 120);
        assertEquals(2, touch.touchView.touchPoints.size());
        assertEquals(2, touch.touchView.touchTrails.size());

        // Clear empties both lists and resets the position label to 0,0.
        touch.clearButton.performClick();
        assertTrue(touch.touchView.touchPoints.isEmpty());
        assertTrue(touch.touchView.touchTrails.isEmpty());
        assertEquals("Position: 0,0", touch.positionText.getText().toString());
    }

    @Test
    public void twoFingersDrawTwo() {
        // A pinch puts two fingers down, giving two points and two trails.
        AppRun.pinch(touch.touchView, 160, 200, 100, 200);
        assertEquals(2, touch.touchView.touchPoints.size());
        assertEquals(2, touch.touchView.touchTrails.size());
    }

    @Test
    public void fullScreenToggleBackAndTheControlPanel() {
        // The activity opens in fullscreen. The first click turns it off, clearing FLAG_FULLSCREEN
        // and showing the zoom icon, and a second click restores it with the view icon.
        touch.fullscreenButton.performClick();
        assertFalse(touch.fullscreenEnabled);
        assertEquals(0, touch.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(android.R.drawable.ic_menu_zoom, shadowOf(touch.fullscreenButton.getDrawable()).getCreatedFromResId());
        touch.fullscreenButton.performClick();
        assertTrue(touch.fullscreenEnabled);
        assertEquals(android.R.drawable.ic_menu_view, shadowOf(touch.fullscreenButton.getDrawable()).getCreatedFromResId());

        View panel = touch.controlPanel;
        // The position text's top within the panel, plus 2, so the drag starts on the panel's own
        // content.
        float y = touch.positionText.getY() + ((View) touch.positionText.getParent()).getY() + 2;
        // A 1000 pixel move right would carry the panel past its parent, so x must stop at parent
        // width minus panel width, while the 40 down must leave it at y 40.
        AppRun.drag(panel, 5, y, 5 + 1000, y + 40);
        View parent = (View) panel.getParent();
        assertEquals(parent.getWidth() - panel.getWidth(), panel.getX(), 0.5);
        assertEquals(40, panel.getY(), 0.5);
        boolean[] tapped = new boolean[1];
        panel.setOnClickListener(v -> tapped[0] = true);
        // A press and release without movement on the panel must still reach its click listener.
        AppRun.drag(panel, 5, y, 5, y);
        assertTrue(tapped[0]);

        // Clicking the drag handle shows a hint toast.
        touch.findViewById(R.id.drag_handle).performClick();
        assertEquals("Drag this panel to move it", ShadowToast.getTextOfLatestToast());

        touch.backButton.performClick();
        assertTrue(touch.isFinishing());
    }
}
