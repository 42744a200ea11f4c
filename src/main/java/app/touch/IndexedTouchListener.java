/*
 * Turns touches into drags or taps, choosing the behaviour by kind. The owner is cast to the view
 * that kind expects, and that view's public fields hold the gesture's state between events. Kinds
 * 1 and 2 use raw screen coordinates because the panel moves under the finger, so view-local
 * coordinates would shift as it moves. Kind 3 uses view coordinates on a surface that stays put. A
 * tap there pauses or resumes the test surface and, in mode 4, restarts its flicker loop.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.screen.ColorTestView;
import app.screen.FloatingSeekBarView;
import app.screen.ScreenAnalysisView;

/**
 * Touch handling picked by kind: 1 drags the control panel by its handle, 2 drags the screen
 * analysis panel by its icon, and 3 takes touches on the running test surface, where a tap pauses
 * or resumes it.
 */
public final class IndexedTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Cast by kind: FloatingSeekBarView for 1, ScreenAnalysisView for 2 and ColorTestView for any
     * other value.
     */
    public final Object owner;

    public IndexedTouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 1: {
                FloatingSeekBarView panel = (FloatingSeekBarView) owner;
                // Returning false leaves a locked panel's events unconsumed, so the panel does not
                // move.
                if (panel.isLocked) return false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point and the panel's position at that moment are the fixed
                        // reference for the whole drag.
                        panel.dragStartX = event.getRawX();
                        panel.dragStartY = event.getRawY();
                        panel.dragOriginX = panel.getX();
                        panel.dragOriginY = panel.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The position is absolute, origin plus total finger travel, so rounding
                        // does not build up. A press at raw (100, 200) on a panel at (30, 40),
                        // then a move to (150, 190), puts the panel at (80, 30).
                        panel.setX(panel.dragOriginX + event.getRawX() - panel.dragStartX);
                        panel.setY(panel.dragOriginY + event.getRawY() - panel.dragStartY);
                        return true;
                }
                // Other actions are consumed as well, so the panel keeps receiving the rest of the
                // gesture.
                return true;
            }
            case 2: {
                ScreenAnalysisView panel = (ScreenAnalysisView) owner;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // downX and downY measure the slop, while lastX and lastY track each
                        // step's movement.
                        panel.downX = panel.lastX = event.getRawX();
                        panel.downY = panel.lastY = event.getRawY();
                        panel.dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // A 10 px slop separates a drag from a press, as in the other drag handlers.
                        if (Math.abs(event.getRawX() - panel.downX) > 10 || Math.abs(event.getRawY() - panel.downY) > 10) {
                            panel.dragging = true;
                        }
                        if (panel.dragging) {
                            // Unlike kind 1, this moves the panel by the step since the last
                            // event.
                            panel.setX(panel.getX() + event.getRawX() - panel.lastX);
                            panel.setY(panel.getY() + event.getRawY() - panel.lastY);
                        }
                        // This runs even before dragging starts, so the first drag step moves only
                        // by its own distance. For example, with a press at x 100, a move to 105
                        // and then one to 112, the panel moves 7 px, not 12.
                        panel.lastX = event.getRawX();
                        panel.lastY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        panel.dragging = false;
                        return true;
                }
                return true;
            }
            default: {
                ColorTestView surface = (ColorTestView) owner;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is kept in startX and startY to test for a tap on
                        // release.
                        surface.startX = surface.touchX = event.getX();
                        surface.startY = surface.touchY = event.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        surface.touchX = event.getX();
                        surface.touchY = event.getY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        surface.touchX = event.getX();
                        surface.touchY = event.getY();
                        // A release near its press is a tap; it pauses or resumes the frame loop.
                        if (Math.abs(surface.touchX - surface.startX) <= 10 && Math.abs(surface.touchY - surface.startY) <= 10) {
                            surface.paused = !surface.paused;
                            // Pausing needs nothing more, because the frame step returns without
                            // reposting once paused. Resuming must post it again. lastFrameTime is
                            // reset so the flicker's half-cycle phase counts from the resume.
                            if (!surface.paused && surface.running && surface.mode == 4) {
                                surface.lastFrameTime = System.currentTimeMillis();
                                surface.handler.post(surface.frameRunnable);
                            }
                        }
                        return true;
                }
                // Other actions are consumed but change nothing.
                return true;
            }
        }
    }
}
