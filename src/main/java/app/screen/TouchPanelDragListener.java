package app.screen;

import android.view.MotionEvent;
import android.view.View;

import com.valrolio.phonedefectspot.TouchTestActivity;

/**
 * Drags the view it is attached to, clamped inside its parent; targetView only gets the alpha
 * feedback.
 */
public final class TouchPanelDragListener implements View.OnTouchListener {
    /**
     * Drag state is kept on the activity, so all listeners built with the same activity share one
     * offset and one dragging flag.
     */
    public final TouchTestActivity activity;
    public final View targetView;

    public TouchPanelDragListener(TouchTestActivity act, View v) {
        activity = act;
        targetView = v;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Add visual feedback when starting drag
                if (targetView != null) {
                    targetView.setAlpha(0.7f);
                }

                // Record initial position and touch coordinates
                activity.dragOffsetX = view.getX() - event.getRawX();
                activity.dragOffsetY = view.getY() - event.getRawY();
                activity.startX = event.getRawX();
                activity.startY = event.getRawY();
                // Whether this gesture is a drag; it resets on every DOWN.
                activity.panelDragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Calculate distance moved to determine if it's a drag
                float deltaX = Math.abs(event.getRawX() - activity.startX);
                float deltaY = Math.abs(event.getRawY() - activity.startY);

                // If moved more than a small threshold (10px), consider it a drag
                if (!activity.panelDragging && (deltaX > 10 || deltaY > 10)) {
                    activity.panelDragging = true;
                }

                if (activity.panelDragging) {
                    float newX = event.getRawX() + activity.dragOffsetX;
                    float newY = event.getRawY() + activity.dragOffsetY;

                    // Get parent view dimensions
                    View parent = (View) view.getParent();
                    float parentWidth = parent.getWidth();
                    float parentHeight = parent.getHeight();

                    // Calculate safe boundaries to prevent going off screen
                    float minX = 0f;
                    // If the view is larger than its parent, maxX goes negative and the max with 0
                    // pins it at the left or top edge.
                    float maxX = parentWidth - view.getWidth(); // Keep entire panel visible

                    float minY = 0f;
                    float maxY = parentHeight - view.getHeight(); // Keep entire panel visible

                    // Apply constraints
                    newX = Math.max(minX, Math.min(newX, maxX));
                    newY = Math.max(minY, Math.min(newY, maxY));

                    // setX and setY move the view at once, with no animation step.
                    view.setX(newX);
                    view.setY(newY);
                }
                return true;

            case MotionEvent.ACTION_UP:
            // Cancel shares the up path so the alpha is always restored, but only a real up makes
            // a click.
            case MotionEvent.ACTION_CANCEL:
                // Restore visual feedback when ending drag
                if (targetView != null) {
                    targetView.setAlpha(1.0f);
                }

                // If we were dragging, consume the event to prevent click handling
                if (activity.panelDragging) {
                    return true;
                }
                // A tap is passed on as a click, since the down was consumed above.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                break;
        }
        // After a tap, the up returns false, so the event is not reported as consumed.
        return false;
    }
}
