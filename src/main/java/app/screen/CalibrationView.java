/*
 * Full-screen calibration screen: a ColorChartView fills the frame, and a semi-transparent control
 * panel sits over its bottom edge. The panel holds a drag handle, a row with previous, mode name,
 * next and close, and a slider area. setMode rebuilds the slider area for the current mode from
 * this view's public fields. Each slider and button is tied to a CalibrationFieldHolder keyed by a
 * field code, and the chart is built with a reference to this view. Outside code changes the mode
 * through the static showPreviousMode and showNextMode, because setMode is private.
 */
package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class CalibrationView extends FrameLayout {

    /**
     * The index in this array is the mode code, and its length of 5 must match the modulus in
     * showPreviousMode and showNextMode.
     */
    public static final String[] MODE_NAMES = {
        "Grayscale", 
        "RGB Primaries", 
        "Color Bars", 
        "Gamma Test", 
        "Color Temperature"
    };

    public ColorChartView patternView;
    public LinearLayout controlPanel;
    public TextView modeLabel;
    public Button prevButton, nextButton, closeButton;
    public LinearLayout sliderContainer;
    /**
     * Current index into MODE_NAMES; within this class only setMode writes it. The value fields
     * below keep each slider's last setting, so rebuilding the sliders on a mode change restores
     * them.
     */
    public int mode = 0;
    /**
     * Kept as a float but edited in tenths: the gamma slider runs 10 to 30, so 2.2 shows as 22.
     */
    public float gamma = 2.2f;
    /**
     * In kelvin, edited on a 2500–9500 slider that shows the value cast to int.
     */
    public float colorTemperature = 6500f;
    /**
     * The three primary scales are edited on 0–200 sliders, where the default 100 is the midpoint.
     */
    public int redPrimary = 100;
    public int greenPrimary = 100;
    public int bluePrimary = 100;
    public int grayLevel = 128;
    /**
     * Each level is held within its slider's range: black 0–15, above black 16–31, mid gray 32–64
     * and white 200–255, and the defaults 0, 16, 32 and 235 fall inside them.
     */
    public int blackLevel = 0;
    public int aboveBlackLevel = 16;
    public int midGrayLevel = 32;
    public int whiteLevel = 235;
    public int redLevel = 255;
    public int greenLevel = 0;
    public int blueLevel = 0;
    public boolean gradientEnabled = true;
    public boolean barsFlipped = false;
    public boolean gradientFlipped = false;
    public CloseListener closeListener;

    public CalibrationView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        
        // Added first so it stays underneath, because a FrameLayout draws later children on top
        // and the control panel is added after it in setupControlPanel.
        patternView = new ColorChartView(this, context);
        addView(patternView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));
        
        // Must run before setMode, which writes to modeLabel and sliderContainer; both stay null
        // until setupControlPanel creates them.
        setupControlPanel(context);
        setMode(mode);
        
        // On Android, passing null still marks the view clickable, so taps on the chart are
        // consumed with no action.
        patternView.setOnClickListener(null);
    }
    
    private void setupControlPanel(Context context) {
        controlPanel = new LinearLayout(context);
        controlPanel.setOrientation(LinearLayout.VERTICAL);
        controlPanel.setBackgroundColor(Color.argb(200, 20, 20, 20));
        controlPanel.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Bottom gravity pins the panel to the lower edge, and its wrapped height grows with the
        // number of sliders the current mode adds.
        panelParams.gravity = Gravity.BOTTOM;
        // The params are set on the panel here because the addView at the end of this method
        // passes none.
        controlPanel.setLayoutParams(panelParams);
        
        // Drag handle at top
        TextView dragHandle = new TextView(context);
        dragHandle.setText("≡ Drag Here ≡");
        dragHandle.setTextColor(Color.WHITE);
        dragHandle.setTextSize(14);
        dragHandle.setGravity(Gravity.CENTER);
        dragHandle.setPadding(0, dpToPx(4), 0, dpToPx(12));
        dragHandle.setBackgroundColor(Color.argb(100, 100, 100, 100));
        
        // Add drag functionality
        float[] dX = new float[1], dY = new float[1];
        boolean[] isDragging = new boolean[1];
        
        dragHandle.setOnTouchListener(new DragHandleTouchListener(this, dX, dY, isDragging));
        
        // Mode navigation (Previous, Mode Name, Next)
        LinearLayout navLayout = new LinearLayout(context);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        navLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        prevButton = createNavButton(context, "←");
        // Each of the three nav buttons gets a CalibrationModeClickListener with its own code: 0
        // here, 1 for next and 2 for close.
        prevButton.setOnClickListener(new CalibrationModeClickListener(this, 0));
        
        modeLabel = new TextView(context);
        modeLabel.setTextColor(Color.WHITE);
        modeLabel.setTextSize(18);
        modeLabel.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the label all the row width left after the three fixed
        // 40dp buttons, which centres the mode name between them.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        );
        modeLabel.setLayoutParams(labelParams);
        
        nextButton = createNavButton(context, "→");
        nextButton.setOnClickListener(new CalibrationModeClickListener(this, 1));
        
        // Close button
        closeButton = createNavButton(context, "×");
        closeButton.setOnClickListener(new CalibrationModeClickListener(this, 2));
        
        navLayout.addView(prevButton);
        navLayout.addView(modeLabel);
        navLayout.addView(nextButton);
        navLayout.addView(closeButton);
        
        // Slider container (will be populated per mode)
        sliderContainer = new LinearLayout(context);
        sliderContainer.setOrientation(LinearLayout.VERTICAL);
        sliderContainer.setPadding(0, dpToPx(16), 0, 0);
        
        controlPanel.addView(dragHandle);
        controlPanel.addView(navLayout);
        controlPanel.addView(sliderContainer);
        
        addView(controlPanel);
    }
    
    /**
     * Builds a 40dp by 40dp round button with 4dp side margins; the caller attaches the click
     * listener and adds the button to a layout.
     */
    public final Button createNavButton(Context context, String text) {
        Button btn = new Button(context);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(20);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.argb(150, 50, 50, 50));
        btn.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            dpToPx(40), dpToPx(40)
        );
        params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        btn.setLayoutParams(params);
        return btn;
    }
    
    /**
     * Clears the slider area first, so each call replaces the controls rather than adding to them.
     * Every slider starts at the current field value, which is how a value survives leaving a mode
     * and coming back. An unknown mode leaves the area empty.
     */
    private void setupSeekBarsForMode(int mode) {
        sliderContainer.removeAllViews();
        Context context = getContext();
        
        switch (mode) {
            case 0:
                // The second CalibrationFieldHolder argument is a field code; the same code must not
                // be reused for two different fields, since the holder decides what to write from
                // it.
                addSlider(context, "Gray Level", 0, 255, grayLevel, new CalibrationFieldHolder(this, 0));
                addButton(context, "Flip Gradient", new CalibrationFieldHolder(this, 6));
                break;
                
            case 1:
                addSlider(context, "Red", 0, 200, redPrimary, new CalibrationFieldHolder(this, 7));
                addSlider(context, "Green", 0, 200, greenPrimary, new CalibrationFieldHolder(this, 8));
                addSlider(context, "Blue", 0, 200, bluePrimary, new CalibrationFieldHolder(this, 9));
                break;
                
            case 2:
                addSlider(context, "Red", 0, 255, redLevel, new CalibrationFieldHolder(this, 10));
                addSlider(context, "Green", 0, 255, greenLevel, new CalibrationFieldHolder(this, 11));
                addSlider(context, "Blue", 0, 255, blueLevel, new CalibrationFieldHolder(this, 12));
                addSlider(context, "Black (0%)", 0, 15, blackLevel, new CalibrationFieldHolder(this, 13));
                addSlider(context, "Above Black (6%)", 16, 31, aboveBlackLevel, new CalibrationFieldHolder(this, 14));
                // Codes 1 and 2 are used here for mid gray and white; across all modes the codes
                // run from 0 to 14, each used once.
                addSlider(context, "Gray (13%)", 32, 64, midGrayLevel, new CalibrationFieldHolder(this, 1));
                addSlider(context, "White (92%)", 200, 255, whiteLevel, new CalibrationFieldHolder(this, 2));
                break;
                
            case 3:
                // The 10–30 range stands for gamma 1.0 to 3.0 in tenths, and the default 2.2f
                // becomes 22 after the int cast.
                addSlider(context, "Gamma", 10, 30, (int)(gamma * 10), new CalibrationFieldHolder(this, 3));
                addButton(context, "Flip Bars Order", new CalibrationFieldHolder(this, 4));
                break;
                
            case 4:
                // With min 2500 and max 9500, addSlider sets the SeekBar max to 7000 and puts the
                // default 6500 K at progress 4000.
                addSlider(context, "Temperature (K)", 2500, 9500, (int)colorTemperature, 
                    new CalibrationFieldHolder(this, 5));
                break;
        }
    }
    
    /**
     * Adds a full-width 40dp button with rounded corners and 8dp vertical margins, followed by an
     * 8dp spacer. Its click goes to a ClickAction built from the holder, code 0 and the button
     * itself.
     */
    public final void addButton(Context context, String text, CalibrationFieldHolder holder) {
        Button btn = new Button(context);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(4));
        bg.setColor(Color.argb(150, 50, 50, 50));
        btn.setBackground(bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(40)
        );
        params.setMargins(0, dpToPx(8), 0, dpToPx(8));
        btn.setLayoutParams(params);
        btn.setOnClickListener(new ClickAction(holder, 0, btn));
        sliderContainer.addView(btn);
        
        // Add some spacing
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(8)
        ));
        sliderContainer.addView(spacer);
    }
    
    /**
     * Adds a row with the name and the current value, then a SeekBar and an 8dp spacer. The value
     * label is shared with the listener, together with min and the holder.
     */
    public final void addSlider(Context context, String name, int min, int max, int value, 
                          CalibrationFieldHolder holder) {
        // Label with value
        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        TextView nameLabel = new TextView(context);
        nameLabel.setText(name);
        nameLabel.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        );
        nameLabel.setLayoutParams(labelParams);
        
        TextView valueLabel = new TextView(context);
        valueLabel.setText(String.valueOf(value));
        valueLabel.setTextColor(Color.WHITE);
        valueLabel.setGravity(Gravity.END);
        valueLabel.setLayoutParams(new LinearLayout.LayoutParams(
            dpToPx(60), LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        
        labelLayout.addView(nameLabel);
        labelLayout.addView(valueLabel);
        sliderContainer.addView(labelLayout);
        
        // SeekBar
        SeekBar seekBar = new SeekBar(context);
        // SeekBar progress counts from zero, so the range is shifted by min. For example, the
        // Above Black slider (16–31, value 16) gets max 15 and progress 0, and the real value is
        // progress plus min.
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        seekBar.getProgressDrawable().setColorFilter(
            Color.rgb(0, 150, 255), PorterDuff.Mode.SRC_IN
        );
        seekBar.getThumb().setColorFilter(
            Color.rgb(0, 200, 255), PorterDuff.Mode.SRC_IN
        );
        seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(
            min, valueLabel, holder
        ));
        sliderContainer.addView(seekBar);
        
        // Add some spacing
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(8)
        ));
        sliderContainer.addView(spacer);
    }
    
    /**
     * Sets the mode, its label and its sliders, then invalidates the chart so it redraws.
     * MODE_NAMES[mode] throws for a code outside 0–4, so callers must pass a valid index.
     */
    private void setMode(int newMode) {
        mode = newMode;
        modeLabel.setText(MODE_NAMES[mode]);
        setupSeekBarsForMode(mode);
        patternView.invalidate();
    }
    
    public static void showPreviousMode(CalibrationView view) {
        // Adding 5 keeps the dividend non-negative, since Java's % keeps the sign of the dividend:
        // from mode 0 this gives (0-1+5)%5 = 4, where -1 would be out of range.
        view.setMode((view.mode - 1 + 5) % 5);
    }
    
    public static void showNextMode(CalibrationView view) {
        // Wraps forward, so mode 4 goes to (4+1)%5 = 0.
        view.setMode((view.mode + 1) % 5);
    }
    
    /**
     * Rounds to the nearest pixel: at density 2.625, 16dp gives 42px, and 12dp gives 31.5, which
     * rounds to 32.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
    
    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }
}
