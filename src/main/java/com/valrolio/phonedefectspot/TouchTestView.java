/*
 * Records multi-touch input and draws it. Each finger that goes down gets a new touch number. Its
 * pointer id is mapped to that number, and its trail and latest point are stored under it.
 * onTouchEvent updates these maps and the info texts, then invalidates the view. onDraw paints
 * every stored trail and then every point, so no mark is removed when a finger lifts.
 */
package com.valrolio.phonedefectspot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The touch test surface: draws each touch's point and its trail, keyed by the touch's number, and
 * shows the position, pressure and size of the latest touch. Marks stay until cleared.
 */
public class TouchTestView extends View {
    /**
     * Latest position of each touch, keyed by its touch number.
     */
    public final HashMap<Integer, PointF> touchPoints = new HashMap<>();
    public final HashMap<Integer, Path> touchTrails = new HashMap<>();
    /** The number of the touch each pointer id is making now. */
    public final HashMap<Integer, Integer> touchNumbers = new HashMap<>();
    /**
     * Next touch number, raised on each press so that numbers are not reused.
     */
    public int touchCount;
    public TextView positionText;
    public TextView pressureText;
    public TextView sizeText;
    public FrameLayout controlPanel;
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.RED);
        trailPaint.setColor(Color.CYAN);
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeWidth(4f);
    }

    public void setControlPanel(FrameLayout panel) {
        controlPanel = panel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A pointer id that comes back for a later finger is mapped to a new number, so the
        // earlier trail stays as it was.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int index = event.getActionIndex();
            Path trail = new Path();
            trail.moveTo(event.getX(index), event.getY(index));
            touchNumbers.put(event.getPointerId(index), touchCount);
            touchTrails.put(touchCount++, trail);
        }
        // Every pointer's point is updated on each event, but trails are extended only on moves.
        for (int i = 0; i < event.getPointerCount(); i++) {
            Integer number = touchNumbers.get(event.getPointerId(i));
            touchPoints.put(number, new PointF(event.getX(i), event.getY(i)));
            Path trail = touchTrails.get(number);
            if (trail != null && action == MotionEvent.ACTION_MOVE) {
                trail.lineTo(event.getX(i), event.getY(i));
            }
        }
        // For a move the action index is 0, so the texts follow the first pointer. For a press
        // they show the finger that went down.
        int index = event.getActionIndex();
        if (positionText != null) {
            positionText.setText("Position: " + (int) event.getX(index) + "," + (int) event.getY(index));
            pressureText.setText("Pressure: " + event.getPressure(index));
            sizeText.setText("Size: " + event.getSize(index));
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trails are drawn first so that the 30 px points sit on top of them.
        for (Path trail : touchTrails.values()) {
            canvas.drawPath(trail, trailPaint);
        }
        for (PointF point : touchPoints.values()) {
            canvas.drawCircle(point.x, point.y, 30f, pointPaint);
        }
    }
}
