/*
 * Handles touches for ZoomImageView in two modes. Mode 0 drags the view it is attached to inside
 * the owner by changing that view's FrameLayout margins, clamped to the owner's width and height.
 * Any other mode sends every event to the owner's scale detector. While no pinch is active, it
 * pans the image through offsetX and offsetY, or toggles the info panel on a lift that had no
 * drag. Both modes keep the last finger position in fields on the owner, so each event reads state
 * left by the previous one.
 */
package app.screen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class MultiModeTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ZoomImageView owner;

    public MultiModeTouchListener(ZoomImageView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                switch (event.getAction()) {
                    // DOWN falls through to record the start point below; without this, the first
                    // MOVE would jump by the distance from the last gesture's end.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // UP returns before the update, leaving the stored point at the last MOVE.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates stay fixed while the view itself moves, whereas
                        // getX would be measured from the moving view.
                        float deltaX = event.getRawX() - owner.startTouchX;
                        float deltaY = event.getRawY() - owner.startTouchY;

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // The compound assignment casts the float sum to int, so a margin of 10
                        // moved by 2.7 becomes 12. The fraction is lost, because the start point
                        // below moves the full 2.7.
                        params.leftMargin += deltaX;
                        params.topMargin += deltaY;

                        // Ensure sub-dialog stays within parent bounds
                        if (params.leftMargin < 0) params.leftMargin = 0;
                        if (params.topMargin < 0) params.topMargin = 0;
                        // The far-edge clamps run after the zero clamps, so a view wider than its
                        // owner ends with a negative margin; for example, a 600 px view in a 500
                        // px owner gets -100.
                        if (params.leftMargin + v.getWidth() > owner.getWidth())
                            params.leftMargin = owner.getWidth() - v.getWidth();
                        if (params.topMargin + v.getHeight() > owner.getHeight())
                            params.topMargin = owner.getHeight() - v.getHeight();

                        v.setLayoutParams(params);
                        break;
                    default:
                        // Other actions, such as CANCEL, are not consumed and leave the start
                        // point unchanged.
                        return false;
                }
                owner.startTouchX = event.getRawX();
                owner.startTouchY = event.getRawY();
                return true;
            }
            default: {
                // The detector sees every event, including those during a pinch, before isScaling
                // is checked.
                owner.scaleDetector.onTouchEvent(event);
                if (!owner.isScaling) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            owner.lastTouchX = event.getX();
                            owner.lastTouchY = event.getY();
                            owner.isDragging = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float dx = event.getX() - owner.lastTouchX;
                            float dy = event.getY() - owner.lastTouchY;
                            // Panning starts only after an 8 px slop from where the finger went
                            // down, so a small wobble still counts as a tap.
                            if (!owner.isDragging && (Math.abs(dx) > 8 || Math.abs(dy) > 8)) {
                                owner.isDragging = true;
                            }
                            if (owner.isDragging) {
                                owner.offsetX += dx;
                                owner.offsetY += dy;
                                owner.updateMatrix();
                                // lastTouch moves only while dragging, so before the slop is
                                // crossed dx and dy are measured from the DOWN point. For example,
                                // moves of 5 then 9 px start dragging at 9, and the first pan step
                                // is 9.
                                owner.lastTouchX = event.getX();
                                owner.lastTouchY = event.getY();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!owner.isDragging && !owner.isScaling) {
                                owner.toggleInfoPanel();
                            }
                            break;
                    }
                }
                // Returning true consumes every event, so the view's own onTouchEvent, and with it
                // any click listener on that view, does not run.
                return true;
            }
        }
    }
}
