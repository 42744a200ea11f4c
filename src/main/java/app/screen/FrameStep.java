package app.screen;

import android.graphics.Color;

/**
 * A frame step posted on a view's main-thread handler, picked by kind: 16 moves the dead pixel
 * scan's square, 17 flickers the screen analysis surface in frequency mode.
 */
public final class FrameStep implements Runnable {
    /**
     * 16 ms per step gives about 62 steps a second (1000 / 16 = 62.5).
     */
    public static final long FRAME_MILLIS = 16;

    public final int kind;
    public final Object target;

    public FrameStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16: {
                ScanOverlayView overlay = (ScanOverlayView) target;
                // A stopped scan returns without reposting, which ends the loop.
                if (!overlay.scanning) return;
                // Not laid out yet: wait a frame rather than take the screen as empty.
                if (overlay.getWidth() > 0 && overlay.getHeight() > 0) {
                    // Across the screen, then one square down and back to the left edge.
                    overlay.scanX += overlay.scanSpeed;
                    // scanX goes back to 0 instead of keeping the overshoot, so every row starts
                    // at the left edge.
                    if (overlay.scanX >= overlay.getWidth()) {
                        overlay.scanX = 0;
                        overlay.scanY += overlay.scanRectSize;
                    }
                    if (overlay.scanY >= overlay.getHeight()) {
                        // The square has covered the screen: the scan is complete.
                        overlay.stop();
                        return;
                    }
                    overlay.invalidate();
                }
                // Reposted even before layout, so the loop keeps checking until the view has a
                // size.
                overlay.handler.postDelayed(this, FRAME_MILLIS);
                return;
            }
            default: {
                ColorTestView surface = (ColorTestView) target;
                // Any of these ends the loop; the surface's tap handler posts it again on resume.
                if (!surface.running || surface.paused || surface.mode != 4) return;
                // frequency cycles a second: the colour for the first half of each, black for the
                // second.
                long elapsed = System.currentTimeMillis() - surface.lastFrameTime;
                // For example, at 2 Hz and 800 ms elapsed, cycles = 1.6, leaving a fraction of
                // 0.6, so black is shown.
                double cycles = elapsed * surface.frequency / 1000.0;
                if (cycles - Math.floor(cycles) < 0.5) {
                    surface.updateColor();
                } else {
                    surface.paint.setColor(Color.BLACK);
                    surface.invalidate();
                }
                surface.handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    }
}
