/*
 * A view that starts hidden and transparent and, while scanning is true, draws a square
 * scanRectSize pixels on a side at (scanX, scanY) in scanPaint's colour. Steps are posted through
 * a handler on the main looper using stepRunnable. The size and colour setters call invalidate so
 * changes show at once, while setScanSpeed only stores the value. stop cancels the pending step,
 * hides the view and, when a listener is set, restores the control panel to its non-scanning
 * layout.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class ScanOverlayView extends View {

    public ScanCompletedListener listener;

    public Paint scanPaint;

    /**
     * The default square is 400 pixels on a side.
     */
    public int scanRectSize = 400;
    public float scanX = 0, scanY = 0;
    public int scanSpeed = 5;
    public boolean scanning = false;
    public int progress = 0;

    public Handler handler;

    public final FrameStep stepRunnable = new FrameStep(16, this);

    public ScanOverlayView(Context context) {
        super(context);
        scanPaint = new Paint();
        scanPaint.setColor(Color.RED);
        // The main-looper handler makes posted steps run on the UI thread, where views may be
        // drawn and changed.
        handler = new Handler(Looper.getMainLooper());
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(GONE);
    }

    public void setScanRectSize(int size) {
        this.scanRectSize = size;
        invalidate();
    }

    public void setScanSpeed(int speed) {
        this.scanSpeed = speed;
    }

    public void setScanColor(int color) {
        scanPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundColorForScanning(int color) {
        setBackgroundColor(color);
        invalidate();
    }

    public void setOnScanCompletedListener(ScanCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the square to the top-left corner; progress and scanning are left as they are.
     */
    public final void reset() {
        scanX = 0;
        scanY = 0;
        int currentProgress = progress;
        scanX = 0;
        scanY = 0;
    }

    public final void stop() {
        // The flag is cleared and the pending step removed before hiding, so no step already
        // queued on this handler runs after stop.
        scanning = false;
        handler.removeCallbacks(stepRunnable);
        setVisibility(GONE);
        if (listener != null) {
            // The listener must be a SpotCallbacks, or this cast throws.
            SpotCallbacks callbacks = (SpotCallbacks) listener;
            PhoneDefectSpot spot = callbacks.spot;
            spot.scanShown = false;

            // Restore the control panel that was hidden while scanning
            FloatingSeekBarView panel = spot.controlPanel;
            panel.setVisibility(VISIBLE);
            if (panel.colorContainer != null) {
                panel.colorContainer.setVisibility(VISIBLE);
            }
            if (panel.controlButtons != null) {
                // The scan-control buttons are hidden while the colour area and the mode buttons
                // are shown again.
                panel.controlButtons.setVisibility(GONE);
            }
            if (panel.scanButton != null) {
                panel.scanButton.setVisibility(VISIBLE);
            }
            if (panel.screenAnalysisButton != null) {
                panel.screenAnalysisButton.setVisibility(VISIBLE);
            }
            if (panel.imageTestButton != null) {
                panel.imageTestButton.setVisibility(VISIBLE);
            }
            if (panel.scratchInspectionButton != null) {
                panel.scratchInspectionButton.setVisibility(VISIBLE);
            }

            // Raises the panel above its siblings and requests a layout pass so the new
            // visibilities take effect, then reapplies the colour theme.
            panel.bringToFront();
            panel.requestLayout();
            spot.applyColorTheme();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanning) {
            // Example: scanX 100, scanY 200 and a size of 400 draw the rectangle from (100, 200)
            // to (500, 600).
            canvas.drawRect(scanX, scanY, scanX + scanRectSize, scanY + scanRectSize, scanPaint);
        }
    }
}
