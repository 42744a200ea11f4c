/*
 * Lets a panel be dragged or tapped. DOWN records the offset between the view's position and the
 * finger. MOVE starts dragging once the target position is more than 10 px from where the view
 * sits, then places the view there, clamped to the overlay's root view. UP without a drag performs
 * a click. The dragging flag carries state between the events of one gesture.
 */
package app.screen;

import android.view.MotionEvent;
import android.view.View;

public final class ScratchPanelDragListener implements View.OnTouchListener {
    public float offsetX, offsetY;
    public boolean dragging;
    public final ScratchOverlayView overlay;

    public ScratchPanelDragListener(ScratchOverlayView overlay) {
        this.overlay = overlay;
        this.dragging = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For example, a view at x 100 touched at raw x 130 gives an offset of -30, so a
                // later raw x of 200 places it at 170.
                offsetX = v.getX() - event.getRawX();
                offsetY = v.getY() - event.getRawY();
                dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                float nx = event.getRawX() + offsetX;
                float ny = event.getRawY() + offsetY;
                // The threshold compares the target with the view's current position; once
                // dragging is true, the check is skipped for the rest of the gesture.
                if (!dragging && (Math.abs(nx - v.getX()) > 10 || Math.abs(ny - v.getY()) > 10)) {
                    dragging = true;
                }
                if (dragging) {
                    // Constrain to screen bounds
                    View parent = overlay.getRootView();
                    int parentWidth = parent.getWidth();
                    int parentHeight = parent.getHeight();
                    nx = Math.max(0, nx);
                    ny = Math.max(0, ny);
                    // min is applied after max, so a view larger than the root ends at a negative
                    // coordinate.
                    nx = Math.min(parentWidth - v.getWidth(), nx);
                    ny = Math.min(parentHeight - v.getHeight(), ny);
                    // A zero duration makes the animation set x and y at once.
                    v.animate().x(nx).y(ny).setDuration(0).start();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick(); // handle as a click
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the flag and never performs a click.
                dragging = false;
                return true;
        }
        return false;
    }
}
