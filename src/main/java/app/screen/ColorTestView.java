/*
 * Full-screen test pattern with five modes: a contrast checkerboard, pure hue, hue with
 * saturation, gray brightness, and white for the frequency mode. Each setter clamps its input and
 * calls updateColor, which turns the mode and values into the paint colour and requests a redraw.
 * While running is true, onDraw fills the screen from that colour. The frequency mode is stepped
 * by frameRunnable on the main-thread handler. stopAnalysis cancels the stepping, hides the view
 * and restores the host screen through the completion listener.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.touch.IndexedTouchListener;

public final class ColorTestView extends View {
    public static final int DEFAULT_MODE = 0;
    public long lastFrameTime;
    public int mode = DEFAULT_MODE;
    /**
     * While this is false, onDraw paints nothing, so the view stays blank until it is set.
     */
    public boolean running = false;
    public float frequency = 1.0f;
    public float startX;
    public float startY;
    public int hue = 0;
    public int saturation = 100;
    public int brightness = 100;
    public int contrast = 50;
    public Paint paint;
    public float touchX;
    public float touchY;
    public boolean paused = false;
    public AnalysisCompletedListener completedListener;
    public Handler handler;
    public FrameStep frameRunnable;

    public ColorTestView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Bound to the main looper, so posted frames run on the UI thread, where invalidating the
        // view is allowed.
        handler = new Handler(Looper.getMainLooper());
        // Starts hidden, and stopAnalysis returns it to this state.
        setVisibility(View.GONE);
        setOnTouchListener(new IndexedTouchListener(3, this));

        frameRunnable = new FrameStep(17, this);
    }

    /**
     * Covers the whole canvas with one colour, using a fresh Paint per call so the shared paint
     * field is left untouched.
     */
    public static void fillCanvas(Canvas canvas, int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
    }

    // Stop analysis
    public final void stopAnalysis() {
        // In this class frameRunnable is posted only in mode 4 (see setFrequency), so in other
        // modes there is nothing to cancel.
        if (mode == 4) handler.removeCallbacks(frameRunnable);
        running = false;
        setVisibility(View.GONE);
        if (completedListener != null) {
            // The listener must be a SpotCallbacks, or this cast throws ClassCastException.
            // Through it, the code shows the fullscreen view and control panel again, hides the
            // analysis panel and reapplies the colour theme.
            SpotCallbacks spot = (SpotCallbacks) completedListener;
            spot.spot.analysisShown = false;
            spot.spot.fullscreenView.setVisibility(View.VISIBLE);
            spot.spot.controlPanel.setVisibility(View.VISIBLE);
            spot.spot.screenAnalysisView.setVisibility(View.GONE);
            spot.spot.applyColorTheme();
        }
    }

    public final void updateColor() {
        int color;
        switch (mode) {
            case 0:
                // Contrast: map 0-100 to a gray level around 128, 100 giving white (255)
                int gray = Math.min(255, (int)((contrast / 50.0f - 1.0f) * 128) + 128);
                color = Color.rgb(gray, gray, gray);
                break;
                
            case 1:
                float[] hsv = new float[3];
                hsv[0] = hue;
                hsv[1] = 1.0f;
                hsv[2] = 1.0f;
                color = Color.HSVToColor(hsv);
                break;

            case 2:
                float[] hsv2 = new float[3];
                hsv2[0] = hue;
                hsv2[1] = saturation / 100f;
                hsv2[2] = 1.0f;
                color = Color.HSVToColor(hsv2);
                break;

            case 4:
                // Frequency mode uses white
                color = Color.WHITE;
                break;

            case 3:
                // The cast truncates, so brightness 50 gives 127.5, stored as 127.
                int grayVal = (int)(brightness * 2.55f);
                color = Color.rgb(grayVal, grayVal, grayVal);
                break;

            default:
                // Unknown modes fall back to white, but onDraw paints only black for them.
                color = Color.WHITE;
        }
        
        paint.setColor(color);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // The matrix is reset to identity so the pattern ignores any transform on the canvas;
            // save and restore put the old matrix back for anything drawn afterwards.
            canvas.save();
            canvas.setMatrix(null);
            canvas.drawColor(Color.BLACK);
            
            switch (mode) {
                case 4:
                    // Fill with the current color
                    fillCanvas(canvas, paint.getColor());
                    break;

                case 0:
                    // Create checkerboard pattern for contrast test
                    int baseColor = paint.getColor();
                    // The squares use the inverse of the base colour. At contrast 50 (gray 128)
                    // they are gray 127 and barely differ, while contrast 0 or 100 gives full
                    // black and white squares.
                    int contrastColor = Color.rgb(
                        255 - Color.red(baseColor),
                        255 - Color.green(baseColor),
                        255 - Color.blue(baseColor)
                    );
                    
                    // Fill base color
                    Paint basePaint = new Paint();
                    basePaint.setColor(baseColor);
                    basePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), basePaint);
                    
                    // Draw contrast squares
                    Paint contrastPaint = new Paint();
                    contrastPaint.setColor(contrastColor);
                    contrastPaint.setStyle(Paint.Style.FILL);
                    
                    // Twenty squares fit across the shorter side, and the loop bounds round up. On
                    // 1080 by 2400 px, squares are 54 px, with 20 columns and ceil(2400/54) = 45
                    // rows; Math.min clips the last row to the view height.
                    int squareSize = Math.min(getWidth(), getHeight()) / 20;
                    for (int y = 0; y < (getHeight() + squareSize - 1) / squareSize; y++) {
                        for (int x = 0; x < (getWidth() + squareSize - 1) / squareSize; x++) {
                            if ((x + y) % 2 == 0) {
                                canvas.drawRect(
                                    x * squareSize,
                                    y * squareSize,
                                    Math.min((x + 1) * squareSize, getWidth()),
                                    Math.min((y + 1) * squareSize, getHeight()),
                                    contrastPaint
                                );
                            }
                        }
                    }
                    break;

                case 1:
                case 2:
                case 3:
                    fillCanvas(canvas, paint.getColor());
                    break;
            }
            
            canvas.restore();
        }
    }

    public void setBrightness(int value) {
        brightness = Math.max(0, Math.min(100, value));
        updateColor();
    }

    public void setContrast(int value) {
        contrast = Math.max(0, Math.min(100, value));
        updateColor();
    }

    public void setFrequency(float hz) {
        // Clamped to 0.1–60 Hz. A running frequency test is restarted so the new rate takes
        // effect; the old runnable is removed first so only one frameRunnable stays queued.
        frequency = Math.max(0.1f, Math.min(60.0f, hz));
        if (mode == 4 && running) {
            handler.removeCallbacks(frameRunnable);
            lastFrameTime = System.currentTimeMillis();
            handler.post(frameRunnable);
        }
    }

    public void setHue(int value) {
        // Hue is in degrees, clamped to 0–360.
        hue = Math.max(0, Math.min(360, value));
        updateColor();
    }

    public void setMode(int newMode) {
        mode = newMode;
        updateColor();
    }

    public void setOnAnalysisCompletedListener(AnalysisCompletedListener l) {
        completedListener = l;
    }
    public void setSaturation(int value) {
        saturation = Math.max(0, Math.min(100, value));
        updateColor();
    }
}
