/*
 * Draws one of five display-calibration test patterns, chosen by calibration.mode 0 to 4, and lets
 * the user drag that pattern's boxes around the screen. onDraw reads every level it shows from the
 * shared CalibrationView: gray level, primary percentages, RGB levels, black-to-white steps,
 * gamma, colour temperature and the flip flags. The first time a mode is drawn while its rectangle
 * is still empty, onDraw lays that rectangle out from the view size. onTouchEvent then moves those
 * same RectF fields, so dragged positions stay across redraws. A release that did not start on a
 * box toggles calibration.gradientEnabled and shows or hides the control panel.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public final class ColorChartView extends View {
    /**
     * Holds all state this view reads; the view only writes back gradientEnabled and the control
     * panel's visibility.
     */
    public final CalibrationView calibration;
    /**
     * One Paint is shared by every drawing step. Steps that set a shader, stroke style or path
     * effect reset it afterwards, or the next fill would inherit it. Text size, alignment and
     * stroke width are set again wherever they matter.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Layout rectangles start empty. isEmpty() serves as the "not laid out yet" test in onDraw, so
     * each one is sized once and after that only moves by dragging.
     */
    public final RectF redRect = new RectF();
    public final RectF greenRect = new RectF();
    public final RectF blueRect = new RectF();
    public final RectF swatchRect = new RectF();
    public final RectF grayRect = new RectF();
    public final RectF gradientRect = new RectF();
    public final RectF grayRampRect = new RectF();
    public final RectF gammaRampRect = new RectF();
    public final RectF gammaCurveRect = new RectF();
    public final RectF primaryRect = new RectF();
    public final RectF secondaryRect = new RectF();
    /**
     * Pointer position of the previous touch event; ACTION_MOVE shifts the dragged box by the
     * difference from this point.
     */
    public float lastX, lastY;
    /**
     * Points at one of the layout rectangles, not a copy. Offsetting it therefore moves the box
     * that onDraw paints.
     */
    public RectF dragRect = null;

    public ColorChartView(CalibrationView calibration, Context context) {
        super(context);
        this.calibration = calibration;
    }

    // Scales each channel of the color by the given percentage, clamped to 0..255
    public static int scaleColor(int originalColor, int rPercent, int gPercent, int bPercent) {
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);
        // Integer math truncates. For example, channel 255 at 80% gives 20400/100 = 204, and at
        // 150% it gives 382, which clamps to 255. A negative percent clamps to 0. Channels that
        // start at 0 stay 0 whatever the percent.
        int newR = Math.min(255, Math.max(0, r * rPercent / 100));
        int newG = Math.min(255, Math.max(0, g * gPercent / 100));
        int newB = Math.min(255, Math.max(0, b * bPercent / 100));
        return Color.rgb(newR, newG, newB);
    }

    // Approximates the RGB color of a black body at the given temperature in kelvin
    public static int kelvinToColor(float kelvin) {
        // Works in hundreds of kelvin, so 6500K becomes 65 and 9300K becomes 93; the 66 and 19
        // thresholds below are on this scale.
        float temp = kelvin / 100f;
        float red, green, blue;
        
        // Calculate red
        if (temp <= 66f) {
            // Up to 6600K red stays fully saturated.
            red = 255f;
        } else {
            // Example for 9300K: (93-60)^-0.1332 is about 0.628, times 329.7 gives roughly 207.
            red = (float) (Math.pow(temp - 60f, -0.1332047592) * 329.698727446);
            red = Math.max(0f, Math.min(255f, red));
        }
        
        // Calculate green  
        if (temp <= 66f) {
            // Example for 2700K: ln(27)*99.47 - 161.12 is about 166.7, so green is 166 after
            // truncation.
            green = (float) (Math.log(temp) * 99.4708025861 - 161.1195681661);
        } else {
            // Example for 9300K: 33^-0.0755 is about 0.768, times 288.1 gives roughly 221.
            green = (float) (Math.pow(temp - 60f, -0.0755148492) * 288.1221695283);
        }
        // This clamp covers both green branches. Low temperatures give a negative log result; for
        // example, temp 5 gives about -1, which becomes 0.
        green = Math.max(0f, Math.min(255f, green));
        
        // Calculate blue
        if (temp >= 66f) {
            blue = 255f;
        } else if (temp <= 19f) {
            blue = 0f;
        } else {
            // Example for 4000K: ln(40-10)*138.5 - 305.0 is about 166.
            blue = (float) (Math.log(temp - 10f) * 138.5177312231 - 305.0447927307);
            blue = Math.max(0f, Math.min(255f, blue));
        }
        
        // Casting truncates the clamped floats, so 166.7 becomes 166.
        return Color.rgb((int)red, (int)green, (int)blue);
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calibration.mode == 0) {
            int w = getWidth(), h = getHeight();
            // Mode 0 layout: the gradient fills the top half. The gray box is twice as wide as it
            // is tall and is centred at three-quarters height. On a 1080x1920 view, grayS is 360,
            // giving a box from x 180 to 900 and y 1260 to 1620.
            if (gradientRect.isEmpty()) {
                int gradH = h / 2;
                gradientRect.set(0, 0, w, gradH);
                int grayS = Math.min(w, h) / 3;
                int cx = w / 2, cy = gradH + h / 4;
                grayRect.set(cx - grayS, cy - grayS/2, cx + grayS, cy + grayS/2);
            }
            if (!calibration.gradientFlipped) {
                // The shader spans the rectangle's own left and right edges and is rebuilt every
                // frame, so a dragged gradient carries its full black-to-white ramp with it.
                paint.setShader(new LinearGradient(gradientRect.left, 0, gradientRect.right, 0, 
                    Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(new LinearGradient(gradientRect.left, 0, gradientRect.right, 0, 
                    Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP));
            }
            canvas.drawRect(gradientRect, paint);
            // The shader must be cleared before the solid fills, or the gray box and text would be
            // painted with the gradient.
            paint.setShader(null);
            paint.setColor(Color.rgb(calibration.grayLevel, calibration.grayLevel, calibration.grayLevel));
            canvas.drawRect(grayRect, paint);
            // Switches the label to black on light grays so the number stays readable; level 128
            // still gets white text.
            boolean lightBg = calibration.grayLevel > 128;
            paint.setColor(lightBg ? Color.BLACK : Color.WHITE);
            paint.setTextSize(calibration.dpToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(calibration.grayLevel), grayRect.centerX(), grayRect.centerY(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            String gradientText = calibration.gradientFlipped ? "White → Black" : "Black → White";
            // The label sits 10dp above the gradient's bottom edge and stays white in both
            // directions.
            canvas.drawText(gradientText, gradientRect.centerX(), gradientRect.bottom - calibration.dpToPx(10), paint);
        } else if (calibration.mode == 1) {
            int w = getWidth(), h = getHeight();
            int primaryRed = Color.RED;
            int primaryGreen = Color.GREEN;
            int primaryBlue = Color.BLUE;
            // Every swatch gets all three percentages. Because each pure primary has zero in its
            // other channels, only its own percentage changes it; for example, the red box
            // reflects only redPrimary.
            int rrW = scaleColor(primaryRed, calibration.redPrimary, calibration.greenPrimary, calibration.bluePrimary);
            int rgW = scaleColor(primaryGreen, calibration.redPrimary, calibration.greenPrimary, calibration.bluePrimary);
            int rbW = scaleColor(primaryBlue, calibration.redPrimary, calibration.greenPrimary, calibration.bluePrimary);
            int rectSize = Math.min(w, h) / 4;
            
            if (redRect.isEmpty()) {
                int centerX = w / 2;
                int centerY = h / 2;
                // With spacing equal to 1.5 box sizes, the three squares sit edge to edge around
                // the centre. If rectSize is 270 and centerX is 540, red spans 135 to 405, green
                // 405 to 675 and blue 675 to 945.
                int spacing = rectSize * 3 / 2;
                redRect.set(centerX - spacing, centerY - rectSize/2, centerX - rectSize/2, centerY + rectSize/2);
                greenRect.set(centerX - rectSize/2, centerY - rectSize/2, centerX + rectSize/2, centerY + rectSize/2);
                blueRect.set(centerX + rectSize/2, centerY - rectSize/2, centerX + spacing, centerY + rectSize/2);
            }
            
            paint.setColor(rrW);
            canvas.drawRect(redRect, paint);
            paint.setColor(rgW);
            canvas.drawRect(greenRect, paint);
            paint.setColor(rbW);
            canvas.drawRect(blueRect, paint);
            
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            // Labels are placed relative to each box, so they follow it when it is dragged.
            canvas.drawText("R: " + calibration.redPrimary + "%", redRect.centerX(), redRect.bottom + calibration.dpToPx(20), paint);
            canvas.drawText("G: " + calibration.greenPrimary + "%", greenRect.centerX(), greenRect.bottom + calibration.dpToPx(20), paint);
            canvas.drawText("B: " + calibration.bluePrimary + "%", blueRect.centerX(), blueRect.bottom + calibration.dpToPx(20), paint);
        } else if (calibration.mode == 2) {
            int w = getWidth(), h = getHeight();
            paint.setColor(Color.BLACK);
            // The whole view is painted black first, since every frame repaints the full pattern.
            canvas.drawRect(0, 0, w, h, paint);
            int rectSize = Math.min(w, h) / 3;
            // The swatch and the gray ramp have the same size, twice as wide as tall. They are
            // centred at one-quarter and three-quarters of the height.
            if (swatchRect.isEmpty()) {
                int centerX = w / 2;
                int centerY = h / 4;
                swatchRect.set(centerX - rectSize, centerY - rectSize/2, centerX + rectSize, centerY + rectSize/2);
                int centerY2 = h * 3 / 4;
                grayRampRect.set(centerX - rectSize, centerY2 - rectSize/2, centerX + rectSize, centerY2 + rectSize/2);
            }
            paint.setColor(Color.rgb(calibration.redLevel, calibration.greenLevel, calibration.blueLevel));
            canvas.drawRect(swatchRect, paint);
            // Rec. 601 luma weights decide the label colour. For example, (255,255,0) gives about
            // 226, which is 0.89 of full and above half, so the text is black.
            double luminance = 0.299 * calibration.redLevel + 0.587 * calibration.greenLevel + 0.114 * calibration.blueLevel;
            paint.setColor(luminance / 255.0 > 0.5 ? Color.BLACK : Color.WHITE);
            paint.setTextSize(calibration.dpToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            String rLabel = "R: " + calibration.redLevel;
            String gLabel = "G: " + calibration.greenLevel;
            String bLabel = "B: " + calibration.blueLevel;
            canvas.drawText(rLabel, swatchRect.centerX(), swatchRect.centerY() - calibration.dpToPx(16), paint);
            canvas.drawText(gLabel, swatchRect.centerX(), swatchRect.centerY(), paint);
            canvas.drawText(bLabel, swatchRect.centerX(), swatchRect.centerY() + calibration.dpToPx(16), paint);
            // The ramp is split into four equal blocks: black, just-above-black, mid gray and
            // white.
            float blockWidth = grayRampRect.width() / 4f;
            int[] rampColors = {Color.rgb(calibration.blackLevel, calibration.blackLevel, calibration.blackLevel),
                               Color.rgb(calibration.aboveBlackLevel, calibration.aboveBlackLevel, calibration.aboveBlackLevel),
                               Color.rgb(calibration.midGrayLevel, calibration.midGrayLevel, calibration.midGrayLevel),
                               Color.rgb(calibration.whiteLevel, calibration.whiteLevel, calibration.whiteLevel)};
            // Converts each 0 to 255 level to a rounded percent; for example, 128/255*100 is 50.2,
            // shown as 50%.
            String[] rampLabels = {Math.round(calibration.blackLevel / 255f * 100) + "%",
                                  Math.round(calibration.aboveBlackLevel / 255f * 100) + "%",
                                  Math.round(calibration.midGrayLevel / 255f * 100) + "%",
                                  Math.round(calibration.whiteLevel / 255f * 100) + "%"};
            for (int i = 0; i < 4; i++) {
                float blockX = grayRampRect.left + i * blockWidth;
                // A fresh RectF per block, laid out from the ramp's current position, so the four
                // blocks move as one when the ramp is dragged.
                RectF block = new RectF(blockX, grayRampRect.top, 
                                       blockX + blockWidth, grayRampRect.bottom);
                paint.setColor(rampColors[i]);
                canvas.drawRect(block, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(calibration.dpToPx(12));
                canvas.drawText(rampLabels[i], block.centerX(), block.centerY() - calibration.dpToPx(8), paint);
                // The red channel of a neutral gray equals its level, so the parentheses show the
                // raw 0 to 255 value.
                canvas.drawText("(" + Color.red(rampColors[i]) + ")", block.centerX(), block.centerY() + calibration.dpToPx(12), paint);
            }
        } else if (calibration.mode == 3) {
            int w = getWidth(), h = getHeight();
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, w, h, paint);
            
            if (gammaRampRect.isEmpty()) {
                // The gamma ramp is three-quarters of the shorter side wide and half that tall.
                // The curve panel below it is a square one-third of the shorter side.
                int rampSize = Math.min(w, h) * 3 / 4;
                int centerX = w / 2;
                int centerY = h / 4;
                gammaRampRect.set(centerX - rampSize/2, centerY - rampSize/4, centerX + rampSize/2, centerY + rampSize/4);
                
                int curveSize = Math.min(w, h) / 3;
                int curveY = h * 3 / 4;
                gammaCurveRect.set(centerX - curveSize/2, curveY - curveSize/2, centerX + curveSize/2, curveY + curveSize/2);
            }
            
            // Draw 11-step gray ramp (0% to 100%) with gamma applied
            int steps = 11;
            float stepWidth = gammaRampRect.width() / (float)steps;
            // Bars fill the top 70% of the ramp, leaving a dark lower band where the gamma label
            // is drawn.
            float stepHeight = gammaRampRect.height() * 0.7f;
            
            paint.setColor(Color.rgb(20, 20, 20));
            canvas.drawRect(gammaRampRect, paint);
            
            for (int i = 0; i < steps; i++) {
                // When flipped, the leftmost bar shows step 10 (100%) and the bars descend to the
                // right.
                int actualStep = calibration.barsFlipped ? (steps - 1 - i) : i;
                float linear = actualStep / 10f;
                // Encodes with 1/gamma. For example, with gamma 2.2, step 5 gives 0.5^0.4545,
                // about 0.730, and a gray of 186.
                float gammaValue = (float)Math.pow(linear, 1.0 / calibration.gamma);
                int gray = (int)(gammaValue * 255f);
                
                paint.setColor(Color.rgb(gray, gray, gray));
                float stepX = gammaRampRect.left + i * stepWidth;
                canvas.drawRect(stepX, gammaRampRect.top, stepX + stepWidth, gammaRampRect.top + stepHeight, paint);
                
                // Text colour follows the linear step rather than the encoded gray, so steps 0 to
                // 5 get white text and 6 to 10 get black.
                paint.setColor(linear > 0.5 ? Color.BLACK : Color.WHITE);
                paint.setTextSize(calibration.dpToPx(12));
                paint.setTextAlign(Paint.Align.CENTER);
                String percentage = (actualStep * 10) + "%";
                float textX = stepX + stepWidth / 2f;
                float halfStepHeight = stepHeight / 2f;
                canvas.drawText(percentage, textX, gammaRampRect.top + halfStepHeight - calibration.dpToPx(8), paint);
                canvas.drawText(String.valueOf(gray), textX, gammaRampRect.top + halfStepHeight + calibration.dpToPx(12), paint);
            }
            
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Gamma: " + String.format("%.1f", calibration.gamma) + 
                          (calibration.barsFlipped ? " (Flipped)" : ""), 
                          gammaRampRect.centerX(), gammaRampRect.bottom - calibration.dpToPx(10), paint);
            
            paint.setColor(Color.rgb(30, 30, 30));
            canvas.drawRect(gammaCurveRect, paint);
            
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Gamma Curve", gammaCurveRect.centerX(), gammaCurveRect.top + calibration.dpToPx(18), paint);
            
            paint.setColor(Color.LTGRAY);
            paint.setTextSize(calibration.dpToPx(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("γ = " + String.format("%.1f", calibration.gamma), gammaCurveRect.centerX(), gammaCurveRect.top + calibration.dpToPx(36), paint);
            
            // The plotting area is inset 20dp on every side, plus another 24dp at the top to clear
            // the two title lines.
            float padding = calibration.dpToPx(20);
            float graphLeft = gammaCurveRect.left + padding;
            float graphRight = gammaCurveRect.right - padding;
            float graphTop = gammaCurveRect.top + padding + calibration.dpToPx(24);
            float graphBottom = gammaCurveRect.bottom - padding;
            float graphWidth = graphRight - graphLeft;
            float graphHeight = graphBottom - graphTop;
            
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(calibration.dpToPx(1));
            canvas.drawLine(graphLeft, graphBottom, graphRight, graphBottom, paint);
            canvas.drawLine(graphLeft, graphBottom, graphLeft, graphTop, paint);
            
            paint.setTextSize(calibration.dpToPx(10));
            paint.setTextAlign(Paint.Align.CENTER);
            
            // X-axis ticks and labels every 20%, from 0% to 100%.
            for (int i = 0; i <= 10; i += 2) {
                float x = graphLeft + (i / 10f) * graphWidth;
                canvas.drawLine(x, graphBottom, x, graphBottom + calibration.dpToPx(4), paint);
                canvas.drawText((i * 10) + "%", x, graphBottom + calibration.dpToPx(14), paint);
            }
            
            // Y-axis labels are right-aligned so they end 6dp to the left of the axis.
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= 10; i += 2) {
                float y = graphBottom - (i / 10f) * graphHeight;
                canvas.drawLine(graphLeft, y, graphLeft - calibration.dpToPx(4), y, paint);
                canvas.drawText((i * 10) + "%", graphLeft - calibration.dpToPx(6), y + calibration.dpToPx(4), paint);
            }
            
            Path curve = new Path();
            // The curve starts at the origin and is built as a polyline of about a hundred points,
            // x stepping by 0.01 through the same 1/gamma power used for the bars.
            curve.moveTo(graphLeft, graphBottom);
            
            for (float x = 0; x <= 1.0f; x += 0.01f) {
                float y = (float)Math.pow(x, 1.0 / calibration.gamma);
                float screenX = graphLeft + x * graphWidth;
                float screenY = graphBottom - y * graphHeight;
                curve.lineTo(screenX, screenY);
            }
            
            paint.setColor(Color.rgb(0, 200, 255));
            paint.setStrokeWidth(calibration.dpToPx(2));
            // STROKE is needed so the open path draws as a line rather than a filled shape. FILL
            // is restored right after so later rectangles fill.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(curve, paint);
            paint.setStyle(Paint.Style.FILL);
            
            paint.setColor(Color.rgb(200, 200, 200));
            paint.setStrokeWidth(calibration.dpToPx(1));
            // The dashed diagonal is the straight-line reference (gamma 1). The path effect is
            // cleared afterwards so later lines stay solid.
            paint.setPathEffect(new DashPathEffect(new float[]{calibration.dpToPx(5), calibration.dpToPx(5)}, 0));
            canvas.drawLine(graphLeft, graphBottom, graphRight, graphTop, paint);
            paint.setPathEffect(null);
        } else if (calibration.mode == 4) {
            // Color temperature swatches display
            int w = getWidth(), h = getHeight();
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, w, h, paint);
            
            if (primaryRect.isEmpty()) {
                // Big swatch (a third of the smaller side)
                int bigSize = Math.min(w, h) / 3;
                int centerX = w / 2;
                int bigY = h / 4; // Position at top
                // Mode 4 layout: the main swatch is a square one-third of the shorter side,
                // centred at quarter height. The strip below is three-quarters of the shorter side
                // wide and one-third as tall.
                primaryRect.set(centerX - bigSize/2, bigY - bigSize/2, 
                               centerX + bigSize/2, bigY + bigSize/2);
                
                // Secondary swatches (3/4 of the smaller side)
                int secondaryWidth = Math.min(w, h) * 3 / 4;
                int secondarySize = secondaryWidth / 3; // Height is a third of the width
                int secondaryY = h * 3 / 4; // Position at bottom
                secondaryRect.set(centerX - secondaryWidth/2, secondaryY - secondarySize/2, 
                                 centerX + secondaryWidth/2, secondaryY + secondarySize/2);
            }
            
            // Draw large swatch with currently selected temperature color
            paint.setColor(kelvinToColor(calibration.colorTemperature));
            canvas.drawRect(primaryRect, paint);
            
            // Draw temperature label in big swatch
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(16));
            paint.setTextAlign(Paint.Align.CENTER);
            // "%.0f" rounds, so 6499.6 is shown as 6500K.
            canvas.drawText(String.format("%.0f", calibration.colorTemperature) + "K", 
                          primaryRect.centerX(), primaryRect.centerY(), paint);
            
            // Draw small swatches background
            paint.setColor(Color.rgb(30, 30, 30));
            canvas.drawRect(secondaryRect, paint);
            
            // Draw 6 small color temperature swatches
            int[] colorTemps = {2700, 3000, 4000, 5000, 6500, 9300};
            String[] labels = {"Warm", "Soft", "Cool", "Day", "Neutral", "Cool"};
            
            // The strip is split into six equal slots, each swatch taking the middle 60% of its
            // height.
            float swatchWidth = secondaryRect.width() / 6f;
            float swatchHeight = secondaryRect.height() * 0.6f; // 60% height
            float swatchY = secondaryRect.top + (secondaryRect.height() - swatchHeight) / 2;
            
            // Title
            paint.setColor(Color.WHITE);
            paint.setTextSize(calibration.dpToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Standard Color Temperatures", secondaryRect.centerX(), 
                          secondaryRect.top + calibration.dpToPx(14), paint);
            
            for (int i = 0; i < 6; i++) {
                float swatchX = secondaryRect.left + i * swatchWidth;
                
                // Draw swatch
                paint.setColor(kelvinToColor(colorTemps[i]));
                float swatchRight = swatchX + swatchWidth;
                float swatchBottom = swatchY + swatchHeight;
                canvas.drawRect(swatchX, swatchY, swatchRight, swatchBottom, paint);
                
                // Draw labels below swatch
                paint.setColor(Color.WHITE);
                paint.setTextSize(calibration.dpToPx(12));
                paint.setTextAlign(Paint.Align.CENTER);
                float labelX = swatchX + swatchWidth / 2f;
                
                // Color temperature name
                canvas.drawText(labels[i], labelX, swatchBottom + calibration.dpToPx(14), paint);
                
                // Color temperature value
                canvas.drawText(colorTemps[i] + "K", labelX, swatchBottom + calibration.dpToPx(30), paint);
                
                // Highlight current selection if it falls in this temperature's range
                if (calibration.colorTemperature >= colorTemps[i] && 
                    (i == 5 || calibration.colorTemperature < colorTemps[i + 1])) {
                    // Outline drawn in STROKE style, then FILL is restored for the next swatch
                    // fill.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.YELLOW);
                    paint.setStrokeWidth(calibration.dpToPx(2));
                    canvas.drawRect(swatchX, swatchY, swatchRight, swatchBottom, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    @Override public final boolean onTouchEvent(MotionEvent event) {
        // Any mode outside 0 to 4 has no draggable boxes. Each release then just toggles the
        // control panel, and returning true keeps receiving the gesture.
        if (calibration.mode != 1 && calibration.mode != 2 && calibration.mode != 0 && calibration.mode != 3 && calibration.mode != 4) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                calibration.gradientEnabled = !calibration.gradientEnabled;
                calibration.controlPanel.setVisibility(calibration.gradientEnabled ? View.VISIBLE : View.GONE);
            }
            return true;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            // Hit-tests only the boxes of the current mode. The first match wins where boxes
            // overlap after dragging.
            case MotionEvent.ACTION_DOWN:
                if (calibration.mode == 1) {
                    if (redRect.contains(x, y)) dragRect = redRect;
                    else if (greenRect.contains(x, y)) dragRect = greenRect;
                    else if (blueRect.contains(x, y)) dragRect = blueRect;
                    else dragRect = null;
                } else if (calibration.mode == 2) {
                    if (swatchRect.contains(x, y)) dragRect = swatchRect;
                    else if (grayRampRect.contains(x, y)) dragRect = grayRampRect;
                    else dragRect = null;
                } else if (calibration.mode == 0) {
                    if (gradientRect.contains(x, y)) dragRect = gradientRect;
                    else if (grayRect.contains(x, y)) dragRect = grayRect;
                    else dragRect = null;
                } else if (calibration.mode == 3) {
                    if (gammaRampRect.contains(x, y)) dragRect = gammaRampRect;
                    else if (gammaCurveRect.contains(x, y)) dragRect = gammaCurveRect;
                    else dragRect = null;
                } else if (calibration.mode == 4) {
                    if (primaryRect.contains(x, y)) dragRect = primaryRect;
                    else if (secondaryRect.contains(x, y)) dragRect = secondaryRect;
                    else dragRect = null;
                }
                // The start point is recorded even when nothing was hit; in that case later MOVE
                // events change nothing.
                lastX = x; lastY = y; break;
            case MotionEvent.ACTION_MOVE:
                if (dragRect != null) {
                    // Uses the change since the previous event, not since ACTION_DOWN, so updating
                    // lastX and lastY below is required or the box would accelerate.
                    float dx = x - lastX, dy = y - lastY;
                    dragRect.offset(dx, dy);
                    // Pushes the box back inside the view. The left and top clamps run before the
                    // right and bottom ones, so a box larger than the view ends up aligned to the
                    // right and bottom edges.
                    if (dragRect.left < 0) dragRect.offset(-dragRect.left, 0);
                    if (dragRect.top < 0) dragRect.offset(0, -dragRect.top);
                    if (dragRect.right > getWidth()) dragRect.offset(getWidth() - dragRect.right, 0);
                    if (dragRect.bottom > getHeight()) dragRect.offset(0, getHeight() - dragRect.bottom);
                    lastX = x; lastY = y;
                    // Requests a redraw so onDraw paints the box at its new position.
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that did not start on a box toggles the panel. Pressing a box and
                // letting go without moving does not toggle it.
                if (dragRect == null) {
                    calibration.gradientEnabled = !calibration.gradientEnabled;
                    calibration.controlPanel.setVisibility(calibration.gradientEnabled ? View.VISIBLE : View.GONE);
                }
                dragRect = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag without toggling the panel.
                dragRect = null;
                break;
        }
        return true;
    }
}
