/*
 * Fills the screen with white or black and draws either a contrast-coloured band or a tinted
 * rectangle on top, under a floating control panel at the bottom. onSizeChanged places all shapes
 * from the view size, onTouchEvent drags the active shape vertically, and moveRect and moveBand
 * shift a shape by a step and clamp it to the view. The whiteBackground flag picks both the
 * background colour and, in rectangle mode, which of the two rectangles is active, while bandMode
 * picks band or rectangle. Shape changes reach the screen only through invalidate, which leads to
 * onDraw.
 */
package app.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay view that displays a draggable rectangle for scratch testing
 * and a control panel with status text.
 * Two modes:
 * - Rectangle mode: Shows a full-width rectangle that can be dragged vertically
 * - Band mode: Shows a horizontal band in the contrast color that can be dragged vertically
 */
public final class ScratchOverlayView extends FrameLayout {
    public ActionHolder closeListener;

    // Color Drawing
    public Paint primaryFillPaint;   // Semi-transparent fill for primary
    public Paint secondaryFillPaint; // Semi-transparent fill for secondary
    public Paint primaryStrokePaint; // Stroke for primary border
    public Paint secondaryStrokePaint; // Stroke for secondary border

    // State
    public boolean whiteBackground = true;
    /**
     * Active only while whiteBackground is true; it stays empty until onSizeChanged gives it a
     * position.
     */
    public Rect primaryRect;
    /**
     * Active only on the black background; it starts in the lower third of the view.
     */
    public Rect secondaryRect;
    /**
     * Set on ACTION_DOWN inside the active rectangle and cleared on ACTION_UP or ACTION_CANCEL;
     * rectangle-mode MOVE events shift a rectangle only while one of these flags is true.
     */
    public boolean draggingPrimary = false;
    public boolean draggingSecondary = false;
    /**
     * Y of the previous touch event in view pixels; each MOVE shifts the shape by the difference
     * and then stores the new Y.
     */
    public int lastTouchY;

    // Band mode
    public boolean bandMode = true;
    /**
     * Float coordinates, so the band's contains test takes the raw float touch X.
     */
    public RectF bandRect;
    /**
     * Its colour is overwritten on every draw with the opposite of the background colour.
     */
    public Paint bandPaint;

    // UI Controls
    public LinearLayout panel;
    public Button closeButton;
    public Button toggleBackgroundButton;
    public Button switchModeButton;
    public TextView hintText;

    /**
     * Constructor: Initializes and configures the overlay view and its control panel.
     */
    public ScratchOverlayView(Context context) {
        // Builds paints, empty shapes and the control panel; shape positions come later from
        // onSizeChanged.
        super(context);

        // Initialize all Paint objects
        new Paint().setColor(Color.WHITE);

        // Semi-transparent fills so scratches are visible underneath
        primaryFillPaint = new Paint();
        // Alpha 40 of 255 makes the fill about 16% opaque, so the background and any scratches
        // show through it.
        primaryFillPaint.setColor(Color.argb(40, 0, 0, 255));

        secondaryFillPaint = new Paint();
        secondaryFillPaint.setColor(Color.argb(40, 0, 180, 255));

        // Stroke paints for visible edges
        primaryStrokePaint = new Paint();
        primaryStrokePaint.setColor(Color.BLUE);
        primaryStrokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels; a 3 px border marks the rectangle's edges on the tinted fill.
        primaryStrokePaint.setStrokeWidth(3);

        secondaryStrokePaint = new Paint();
        secondaryStrokePaint.setColor(Color.CYAN);
        secondaryStrokePaint.setStyle(Paint.Style.STROKE);
        secondaryStrokePaint.setStrokeWidth(3);

        // Both rectangles are zero-sized until the first layout, so a touch before then falls
        // inside neither.
        primaryRect = new Rect();
        secondaryRect = new Rect();

        // Band paint and rect
        bandPaint = new Paint();
        // Black here is only a starting value, since onDraw sets the colour from the background
        // each time.
        bandPaint.setColor(Color.BLACK);
        bandRect = new RectF();

        // Set initial background color
        setBackgroundColor(Color.WHITE);

        // Control Panel Setup
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Padding, radii and margins in this constructor are raw pixels, so the panel's size
        // varies with screen density.
        panel.setPadding(12, 8, 12, 12);

        // Panel Styling (Background, Title, Hint)
        GradientDrawable panelBg = new GradientDrawable();
        panelBg.setCornerRadius(16);
        // Alpha 220 keeps the panel mostly opaque, so it reads the same over the white and the
        // black background.
        panelBg.setColor(Color.argb(220, 35, 35, 35));
        panelBg.setStroke(1, Color.argb(180, 100, 100, 100));
        panel.setBackground(panelBg);

        // Title
        TextView titleText = new TextView(context);
        titleText.setText("☰ Scratch Test ☰");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(14);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(10, 8, 10, 8);
        titleText.setTypeface(titleText.getTypeface(), android.graphics.Typeface.BOLD);

        GradientDrawable titleBg = new GradientDrawable();
        titleBg.setCornerRadius(8);
        titleBg.setColor(Color.argb(180, 60, 80, 120));
        titleText.setBackground(titleBg);

        // Hint text
        hintText = new TextView(context);
        hintText.setText("Scratch inspection rectangle mode.\nA white background helps identify scratches.");
        hintText.setTextColor(Color.LTGRAY);
        hintText.setTextSize(12);
        hintText.setGravity(Gravity.CENTER);
        hintText.setPadding(8, 12, 8, 12);

        // Buttons container
        LinearLayout buttonsContainerV = new LinearLayout(context);
        buttonsContainerV.setOrientation(LinearLayout.HORIZONTAL);
        buttonsContainerV.setGravity(Gravity.CENTER);
        buttonsContainerV.setPadding(10, 5, 10, 5);

        LinearLayout dPadContainerV = new LinearLayout(context);
        dPadContainerV.setOrientation(LinearLayout.VERTICAL);
        dPadContainerV.setPadding(10, 5, 15, 5);

        LinearLayout dPadTopRow = new LinearLayout(context);
        dPadTopRow.setOrientation(LinearLayout.HORIZONTAL);
        dPadTopRow.setGravity(Gravity.CENTER);
        dPadTopRow.setPadding(0, 5, 0, 5);

        LinearLayout dPadMiddleRow = new LinearLayout(context);
        dPadMiddleRow.setOrientation(LinearLayout.HORIZONTAL);
        dPadMiddleRow.setGravity(Gravity.CENTER);
        dPadMiddleRow.setPadding(0, 5, 0, 5);

        LinearLayout dPadBottomRow = new LinearLayout(context);
        dPadBottomRow.setOrientation(LinearLayout.HORIZONTAL);
        dPadBottomRow.setGravity(Gravity.CENTER);
        dPadBottomRow.setPadding(0, 5, 0, 5);

        // D-pad buttons with arrow symbols and content descriptions for accessibility
        Button upButton = createButton(context, "▲", "Move Up");
        Button downButton = createButton(context, "▼", "Move Down");
        Button leftButton = createButton(context, "◀", "Move Left");
        Button rightButton = createButton(context, "▶", "Move Right");
        closeButton = createButton(context, "✕", "Close");
        toggleBackgroundButton = createButton(context, "⚪⚫", "Toggle Background");
        switchModeButton = createButton(context, "🔄", "Switch View Mode");

        // Set listeners
        upButton.setOnClickListener(new InspectionRectClickListener(this, 0));
        downButton.setOnClickListener(new InspectionRectClickListener(this, 1));
        leftButton.setOnClickListener(new InspectionRectClickListener(this, 2));
        rightButton.setOnClickListener(new InspectionRectClickListener(this, 3));
        closeButton.setOnClickListener(new InspectionRectClickListener(this, 4));
        toggleBackgroundButton.setOnClickListener(new InspectionRectClickListener(this, 5));
        switchModeButton.setOnClickListener(new InspectionRectClickListener(this, 6));

        // Layout Params for buttons
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all seven buttons, and passing it to addView replaces the
        // 12 px margins set in createButton with 16 px.
        buttonParams.setMargins(16, 16, 16, 16);

        // Add buttons to rows
        dPadTopRow.addView(upButton, buttonParams);
        dPadMiddleRow.addView(leftButton, buttonParams);
        dPadMiddleRow.addView(rightButton, buttonParams);
        dPadBottomRow.addView(downButton, buttonParams);

        // Add rows to D-pad container
        dPadContainerV.addView(dPadTopRow);
        dPadContainerV.addView(dPadMiddleRow);
        dPadContainerV.addView(dPadBottomRow);

        LinearLayout actionsContainerV = new LinearLayout(context);
        actionsContainerV.setOrientation(LinearLayout.VERTICAL);
        actionsContainerV.setGravity(Gravity.CENTER);

        actionsContainerV.addView(toggleBackgroundButton, buttonParams);
        actionsContainerV.addView(switchModeButton, buttonParams);
        actionsContainerV.addView(closeButton, buttonParams);

        // The pad sits to the left of the column of background, mode and close buttons.
        buttonsContainerV.addView(dPadContainerV);
        buttonsContainerV.addView(actionsContainerV);

        // Add components to panel
        panel.addView(titleText);
        panel.addView(hintText);
        panel.addView(buttonsContainerV);

        // Panel Layout Params (positioned at bottom center)
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored at the bottom centre and lifted 40 px from the lower edge.
        panelParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        panelParams.setMargins(0, 0, 0, 40);
        panel.setLayoutParams(panelParams);

        // As a child view the panel is drawn after onDraw, so it stays above the background and
        // shapes.
        addView(panel);

        // Touch listener for the control panel
        panel.setOnTouchListener(new ScratchPanelDragListener(this));
    }

    /**
     * Helper method to create consistently styled buttons
     */
    public static Button createButton(Context context, String text, String contentDescription) {
        // Builds a button with a rounded dark background that lightens while pressed and a minimum
        // size of 80 by 80 pixels.
        Button button = new Button(context);
        button.setText(text);
        button.setContentDescription(contentDescription);
        button.setTextColor(Color.WHITE);
        // The single-argument setTextSize is in scaled pixels, so the arrow symbols follow the
        // user's font size.
        button.setTextSize(24);
        button.setTypeface(button.getTypeface(), android.graphics.Typeface.BOLD);

        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setCornerRadius(12);
        buttonBg.setColor(Color.argb(200, 60, 80, 100));
        // This plain background is replaced below by the state list, which keeps buttonBg as its
        // default state.
        button.setBackground(buttonBg);
        button.setPadding(20, 12, 20, 12);
        // TextView's minimum width and View's minimum width are separate limits: the first is
        // cleared and the second set to 80 px, and the same is done for height.
        button.setMinWidth(0);
        button.setMinimumWidth(80);
        button.setMinHeight(0);
        button.setMinimumHeight(80);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Callers that pass their own params to addView replace these.
        params.setMargins(12, 12, 12, 12);
        button.setLayoutParams(params);

        StateListDrawable stateList = new StateListDrawable();
        GradientDrawable pressedBg = new GradientDrawable();
        pressedBg.setCornerRadius(12);
        pressedBg.setColor(Color.argb(200, 100, 120, 160));
        // The pressed state is added first because a StateListDrawable uses the first entry that
        // matches, and the empty state set matches every state.
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        stateList.addState(new int[]{}, buttonBg);
        button.setBackground(stateList);

        return button;
    }

    /**
     * Moves the currently active rectangle by a given delta.
     * Ensures the rectangle stays within the visible bounds of the screen.
     */
    public final void moveRect(int deltaX, int deltaY) {
        // The background flag picks the rectangle, the same one onDraw shows in rectangle mode;
        // nothing here calls invalidate, so the caller must for the move to appear.
        if (whiteBackground) {
            primaryRect.offset(deltaX, deltaY);

            // Keep within bounds
            int screenWidth = getWidth();
            int screenHeight = getHeight();

            // Clamping shifts the rectangle back instead of shrinking it: with top 10 and deltaY
            // -30 the top becomes -20 and is then offset by 20 back to 0, keeping the 150 px
            // height.
            if (primaryRect.left < 0) {
                primaryRect.offset(-primaryRect.left, 0);
            } else if (primaryRect.right > screenWidth) {
                primaryRect.offset(screenWidth - primaryRect.right, 0);
            }

            if (primaryRect.top < 0) {
                primaryRect.offset(0, -primaryRect.top);
            } else if (primaryRect.bottom > screenHeight) {
                primaryRect.offset(0, screenHeight - primaryRect.bottom);
            }
        } else {
            secondaryRect.offset(deltaX, deltaY);

            // Keep within bounds
            int screenWidth = getWidth();
            int screenHeight = getHeight();

            if (secondaryRect.left < 0) {
                secondaryRect.offset(-secondaryRect.left, 0);
            } else if (secondaryRect.right > screenWidth) {
                secondaryRect.offset(screenWidth - secondaryRect.right, 0);
            }

            if (secondaryRect.top < 0) {
                secondaryRect.offset(0, -secondaryRect.top);
            } else if (secondaryRect.bottom > screenHeight) {
                secondaryRect.offset(0, screenHeight - secondaryRect.bottom);
            }
        }
    }

    /**
     * Moves the band. Keeps band within screen bounds.
     */
    public final void moveBand(int deltaX, int deltaY) {
        // Same shift-back clamping as moveRect but on float bounds; as the band spans only half
        // the width, its horizontal clamp can take effect. It does not invalidate either.
        bandRect.offset(deltaX, deltaY);
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        if (bandRect.left < 0) {
            bandRect.offset(-bandRect.left, 0);
        } else if (bandRect.right > screenWidth) {
            bandRect.offset(screenWidth - bandRect.right, 0);
        }

        if (bandRect.top < 0) {
            bandRect.offset(0, -bandRect.top);
        } else if (bandRect.bottom > screenHeight) {
            bandRect.offset(0, screenHeight - bandRect.bottom);
        }
    }

    /**
     * Drawing rectangle & background
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background
        canvas.drawColor(whiteBackground ? Color.WHITE : Color.BLACK);

        // Only one shape is drawn per frame: the band, or the single rectangle tied to the current
        // background.
        if (bandMode) {
            // Draw band in the contrast color
            bandPaint.setColor(whiteBackground ? Color.BLACK : Color.WHITE);
            canvas.drawRect(bandRect, bandPaint);
        } else {
            // Draw semi-transparent fill + border for visibility without obstructing view
            if (whiteBackground) {
                // Fill goes first so the stroke border is painted on top of it.
                canvas.drawRect(primaryRect, primaryFillPaint);
                canvas.drawRect(primaryRect, primaryStrokePaint);
            } else {
                canvas.drawRect(secondaryRect, secondaryFillPaint);
                canvas.drawRect(secondaryRect, secondaryStrokePaint);
            }
        }
    }

    /**
     * Initializes default geometry/locations for primary rect, secondary rect, and band.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs on first layout and on every later size change such as a rotation, and resets all
        // three shapes, so dragged positions are not kept.
        super.onSizeChanged(w, h, oldw, oldh);

        // Primary rectangle a quarter of the way down
        int rectHeight = 150;
        primaryRect.left = 0;
        primaryRect.right = w;
        primaryRect.top = h / 4;
        primaryRect.bottom = primaryRect.top + rectHeight;

        // Secondary rectangle in lower third
        secondaryRect.left = 0;
        secondaryRect.right = w;
        secondaryRect.top = h * 2 / 3;
        secondaryRect.bottom = secondaryRect.top + rectHeight;

        // Band mode rectangle (horizontal band across the middle half)
        int bHeight = 200;
        bandRect.left = w / 4;
        bandRect.right = w * 3 / 4;
        bandRect.top = h / 3;
        bandRect.bottom = bandRect.top + bHeight;
    }

    /**
     * Touch handling for dragging rect(s) or band vertically.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Y is cut to an int for the rectangle maths; X stays a float for the band test and is cut
        // only for Rect.contains.
        int touchY = (int) event.getY();
        float touchX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN claims the gesture so the later MOVE and UP events arrive
                // here; a DOWN outside the active shape goes to super, which claims nothing while
                // the view is not clickable.
                if (bandMode) {
                    if (bandRect.contains(touchX, touchY)) {
                        lastTouchY = touchY;
                        return true;
                    }
                } else {
                    // Rectangle mode: check which rect was touched
                    if (whiteBackground && primaryRect.contains((int) touchX, touchY)) {
                        draggingPrimary = true;
                        lastTouchY = touchY;
                        return true;
                    } else if (!whiteBackground && secondaryRect.contains((int) touchX, touchY)) {
                        draggingSecondary = true;
                        lastTouchY = touchY;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (bandMode) {
                    // Band mode keeps no dragging flag: the band moves only on MOVE events whose
                    // point is still inside it, and only vertically, since deltaX is 0.
                    if (bandRect.contains(touchX, touchY)) {
                        // Move band with finger vertically (translation)
                        int deltaY = touchY - lastTouchY;
                        moveBand(0, deltaY);
                        lastTouchY = touchY;
                        invalidate();
                        return true;
                    }
                } else {
                    // Rectangle mode: move the appropriate rect
                    if (draggingPrimary) {
                        // Only top and bottom change and only they are clamped, so the full-width
                        // rectangle keeps its horizontal position; with height 2400 and bottom
                        // pushed to 2450, it is offset by -50 back to 2400.
                        int deltaY = touchY - lastTouchY;
                        primaryRect.top += deltaY;
                        primaryRect.bottom += deltaY;

                        if (primaryRect.top < 0) {
                            primaryRect.offset(0, -primaryRect.top);
                        } else if (primaryRect.bottom > getHeight()) {
                            primaryRect.offset(0, getHeight() - primaryRect.bottom);
                        }
                        lastTouchY = touchY;
                        invalidate();
                        return true;
                    } else if (draggingSecondary) {
                        int deltaY = touchY - lastTouchY;
                        secondaryRect.top += deltaY;
                        secondaryRect.bottom += deltaY;

                        if (secondaryRect.top < 0) {
                            secondaryRect.offset(0, -secondaryRect.top);
                        } else if (secondaryRect.bottom > getHeight()) {
                            secondaryRect.offset(0, getHeight() - secondaryRect.bottom);
                        }
                        lastTouchY = touchY;
                        invalidate();
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing both flags ends any rectangle drag, so the next gesture must start
                // inside a rectangle again.
                draggingPrimary = false;
                draggingSecondary = false;
                break;
        }

        // Events no branch claimed fall back to the default View handling.
        return super.onTouchEvent(event);
    }

    // --- Public setter for the close listener ---
    public void setOnCloseListener(ActionHolder listener) {
        closeListener = listener;
    }
}
