package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that forwards touches falling outside a dialog's inset
 * content area to the dialog itself.
 */
public final class DialogOutsideTouchListener implements View.OnTouchListener {

    /**
     * The dialog that receives touches outside the content area
     */
    public final Dialog dialog;

    /** The scaled window touch slop */
    public final int touchSlop;
    public final int insetLeft;
    public final int insetTop;

    public DialogOutsideTouchListener(Dialog dialog, Rect inset) {
        this.dialog = dialog;
        insetLeft = inset.left;
        insetTop = inset.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // The box is offset by the inset, e.g. inset 16 and content at left 0, width 300 gives
        // 16..316.
        int left = insetLeft + content.getLeft();
        int right = left + content.getWidth();
        int top = insetTop + content.getTop();
        int bottom = top + content.getHeight();

        // Returns false for touches inside the inset content box, so the view handles them as
        // usual; only outside touches reach the dialog.
        return !new RectF(left, top, right, bottom).contains(motionEvent.getX(), motionEvent.getY()) &&
                sendTouchEvent(view, motionEvent);
    }
    private boolean sendTouchEvent(View v, MotionEvent e) {
        // The copy is changed and passed on, leaving the caller's event untouched.
        MotionEvent event = MotionEvent.obtain(e);
        // A release outside the content is reported as ACTION_OUTSIDE, which a dialog set to
        // cancel on outside touch treats as such.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            event.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28, send a down event placed outside the dialog instead
        if (Build.VERSION.SDK_INT < 28) {
            // This overrides the ACTION_OUTSIDE set above, so older versions always get a down
            // event.
            event.setAction(MotionEvent.ACTION_DOWN);
            // Slop just outside
            int dist = touchSlop + 1;
            // Moving the event one pixel past the slop, up and left of the origin, puts it outside
            // the dialog window.
            event.setLocation(-dist, -dist);
        }
        v.performClick();
        return dialog.onTouchEvent(event);
    }
}
