/*
 * Builds a floating control panel. It inflates a layout, then resizes and restyles the inflated
 * views in code, adds eight color swatches, and wires the buttons, swatches, drag handle and seek
 * bar to listener objects. Each of those listener objects receives this view and an integer that
 * picks its action. The set...Listener methods only store the given object in a public field, and
 * nothing in this class calls those fields. Every component field is filled in the constructor,
 * and several are used without a null check, so the layout must contain those ids. Showing the
 * view again raises it in its parent, once immediately and once more after a short delay.
 */
package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valrolio.phonedefectspot.R;

import app.touch.IndexedTouchListener;

/**
 * Extends FrameLayout so the inflated panel can be attached as its child by inflate(..., this,
 * true).
 */
public final class FloatingSeekBarView extends FrameLayout {

    // Default state
    public static final int DEFAULT_STATE = 0;
    public boolean isLocked = false; // Whether the position is locked

    // UI Components
    public LinearLayout container;
    /**
     * Only the handle, not the whole panel, receives the drag touch listener set near the end of
     * the constructor.
     */
    public ImageView dragHandle;
    public SeekBar seekBar;
    public LinearLayout colorContainer;
    public ImageButton nextColorButton;
    public ImageButton scanPixelButton;
    public ImageButton exitButton;
    public LinearLayout controlButtons;
    public Button backwardButton;
    public Button forwardButton;
    public ImageButton aboutButton;
    public ImageButton closeAppButton;
    public Button scratchInspectionButton;
    public Button scanButton;
    public Button screenAnalysisButton;
    public Button imageTestButton;

    // Drag state
    public float dragStartX, dragStartY;
    public float dragOriginX, dragOriginY;

    // Touch event callback
    public SeekBarValueListener seekBarListener;
    public ColorPickerListener colorPickerListener;
    public ScanPixelClickListener scanPixelListener;
    public ForwardClickListener forwardListener;
    public BackwardClickListener backwardListener;
    public AboutClickListener aboutListener;
    public CloseAppClickListener closeAppListener;
    public ScratchInspectionClickListener scratchInspectionListener;
    public ScreenAnalysisClickListener screenAnalysisListener;
    public ImageTestClickListener imageTestListener;
    public ScanButtonClickListener scanButtonListener;
    public ExitImmersiveListener exitImmersiveListener;
    public ColorChangeListener colorChangeListener;

    public FloatingSeekBarView(Context context) {
        super(context);

        // Inflate the layout first
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate adds the layout under this view and returns this
        // view, so the findViewById calls below search that inflated tree.
        View view = inflater.inflate(R.layout.floating_seekbar, this, true);
        if (view != null) {
            Log.d("FloatingSeekBarView", "Layout inflated successfully");
        } else {
            Log.e("FloatingSeekBarView", "Failed to inflate layout");
        }

        // Ensure this view is always on top
        setZ(1000f);
        setElevation(30f);
        // Goes through the override below, so bringToFront, elevation 20 and the delayed
        // DeferredViewTask are all triggered during construction.
        setVisibility(VISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();

        // Find UI components
        seekBar = findViewById(R.id.seek_bar);
        nextColorButton = findViewById(R.id.next_color_button); // Button for cycling through colors
        scanPixelButton = findViewById(R.id.scan_pixel_button); // Button for scanning for dead pixels
        screenAnalysisButton = findViewById(R.id.screen_analysis_button); // Screen analysis button
        imageTestButton = findViewById(R.id.image_test_button); // Button for image-based testing
        // Find and show the buttons layout
        LinearLayout buttonsLayout = findViewById(R.id.buttons_layout);
        if (buttonsLayout != null) {
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        // Make sure both button rows are visible
        LinearLayout topRow = findViewById(R.id.top_buttons_row);
        // Both rows are forced visible whatever visibility the layout XML gives them.
        if (topRow != null) {
            topRow.setVisibility(View.VISIBLE);
        }

        LinearLayout bottomRow = findViewById(R.id.bottom_buttons_row);
        if (bottomRow != null) {
            bottomRow.setVisibility(View.VISIBLE);
            // Add some margin to the top of the bottom row to create space
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 4 dp becomes 10 px at density 2.625, because dpToPx truncates 10.5.
            params.topMargin = dpToPx(4);  // Spacing between rows
            // Replaces the row's params outright, so any margins or weight from the XML are
            // discarded.
            bottomRow.setLayoutParams(params);
        }

        // Force required properties on container
        container = findViewById(R.id.container);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(8);
        container.setPadding(padding, padding, padding, padding);

        // Make container wrap content instead of match parent
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        if (containerParams != null) {
            containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(containerParams);
        }

        // Must come after the container lookup, because applyPanelBackground sets its drawable on
        // container.
        applyPanelBackground();

        // Setup top row
        LinearLayout topRowContainer = findViewById(R.id.top_row);
        topRowContainer.setOrientation(LinearLayout.HORIZONTAL);
        topRowContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Configure drag handle
        dragHandle = findViewById(R.id.drag_handle);
        int dragHandleSize = dpToPx(24);
        LinearLayout.LayoutParams dragHandleParams = new LinearLayout.LayoutParams(dragHandleSize, dragHandleSize);
        dragHandleParams.gravity = Gravity.CENTER_VERTICAL;
        dragHandleParams.rightMargin = dpToPx(8);
        dragHandle.setLayoutParams(dragHandleParams);

        GradientDrawable dragHandleDrawable = new GradientDrawable();
        dragHandleDrawable.setShape(GradientDrawable.OVAL);
        // Alpha 180 of 255 makes this white oval about 71% opaque behind the icon.
        dragHandleDrawable.setColor(Color.argb(180, 255, 255, 255));
        dragHandle.setBackground(dragHandleDrawable);

        dragHandle.setImageResource(android.R.drawable.ic_menu_mylocation); // Use a system drawable
        dragHandle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The color filter tints the system icon dark gray so it shows against the light oval.
        dragHandle.setColorFilter(Color.DKGRAY);

        // Configure seek bar
        seekBar.setMax(100);
        // The range is 0..100 and starts at 100, so getProgress returns 100 until the user moves
        // the thumb.
        seekBar.setProgress(100);
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
                dpToPx(150), LinearLayout.LayoutParams.WRAP_CONTENT);
        seekBarParams.gravity = Gravity.CENTER_VERTICAL;
        seekBarParams.rightMargin = dpToPx(8);
        seekBar.setLayoutParams(seekBarParams);

        // Configure exit button
        exitButton = findViewById(R.id.exit_button);
        int exitButtonSize = dpToPx(24);
        LinearLayout.LayoutParams exitButtonParams = new LinearLayout.LayoutParams(
                exitButtonSize, exitButtonSize);
        exitButtonParams.gravity = Gravity.CENTER_VERTICAL;
        exitButton.setLayoutParams(exitButtonParams);
        exitButton.setImageResource(R.drawable.eye_hide);
        exitButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each ControlClickListener gets this view and its own mode: 0 exit, 1 about, 2 close app,
        // 3 scan, 4 analysis, 5 image test, 6 backward, 7 forward, 8 scratch, 9 next color, 10
        // scan pixel.
        exitButton.setOnClickListener(new ControlClickListener(this, 0));

        // Setup color container
        colorContainer = findViewById(R.id.color_container);
        colorContainer.setOrientation(LinearLayout.HORIZONTAL);
        colorContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams colorContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        colorContainerParams.topMargin = dpToPx(8);
        colorContainer.setLayoutParams(colorContainerParams);

        // Create color swatches programmatically
        int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.GRAY};
        int swatchSize = dpToPx(20);
        int swatchMargin = dpToPx(4);

        for (int i = 0; i < colors.length; i++) {
            View swatch = new View(context);
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            swatchParams.setMargins(swatchMargin, 0, swatchMargin, 0);
            swatch.setLayoutParams(swatchParams);

            GradientDrawable swatchDrawable = new GradientDrawable();
            swatchDrawable.setShape(GradientDrawable.OVAL);
            swatchDrawable.setColor(colors[i]);
            // The 1 dp white outline keeps the black swatch visible against the dark panel.
            swatchDrawable.setStroke(dpToPx(1), Color.WHITE);
            swatch.setBackground(swatchDrawable);

            int colorIndex = i;
            // The listener gets the loop index, not the color value.
            swatch.setOnClickListener(new IndexClickListener(this, colorIndex));
            colorContainer.addView(swatch);
        }

        // Setup buttons layout
        buttonsLayout.setOrientation(LinearLayout.VERTICAL); // Vertical to stack button rows
        buttonsLayout.setGravity(Gravity.CENTER);
        // Fresh params replace the XML ones and add an 8 dp gap above the button rows.
        LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsLayoutParams.topMargin = dpToPx(8);
        buttonsLayout.setLayoutParams(buttonsLayoutParams);

        // Setup top row of buttons (analysis and testing functions)
        LinearLayout topButtonsRow = findViewById(R.id.top_buttons_row);
        topButtonsRow.setOrientation(LinearLayout.HORIZONTAL);
        topButtonsRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topButtonsRow.setLayoutParams(topRowParams);

        // Setup scan button
        scanButton = findViewById(R.id.scan_button);
        scanButton.setText(context.getString(R.string.scan_for_dead_pixels));
        scanButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable scanButtonDrawable = new GradientDrawable();
        // The corner radius, stroke and padding on these buttons are raw pixels, not dp like most
        // sizes here, so they look smaller on denser screens.
        scanButtonDrawable.setCornerRadius(10f);
        int baseBlue = Color.rgb(70, 130, 230);
        scanButtonDrawable.setColor(baseBlue);
        scanButtonDrawable.setStroke(2, Color.WHITE);
        scanButton.setBackground(scanButtonDrawable);
        scanButton.setTextColor(Color.WHITE);
        scanButton.setPadding(8, 8, 8, 8);
        scanButton.setOnClickListener(new ControlClickListener(this, 3));

        // Setup screen analysis button
        screenAnalysisButton = findViewById(R.id.screen_analysis_button);
        screenAnalysisButton.setText(context.getString(R.string.screen_analysis));
        screenAnalysisButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable analysisButtonDrawable = new GradientDrawable();
        analysisButtonDrawable.setCornerRadius(10f);
        analysisButtonDrawable.setColor(Color.rgb(70, 130, 180));
        analysisButtonDrawable.setStroke(2, Color.WHITE);
        screenAnalysisButton.setBackground(analysisButtonDrawable);
        screenAnalysisButton.setTextColor(Color.WHITE);
        screenAnalysisButton.setPadding(8, 8, 8, 8);
        screenAnalysisButton.setOnClickListener(new ControlClickListener(this, 4));

        // Setup image test button
        imageTestButton = findViewById(R.id.image_test_button);
        imageTestButton.setText(context.getString(R.string.image_test));
        imageTestButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable imageTestButtonDrawable = new GradientDrawable();
        imageTestButtonDrawable.setCornerRadius(10f);
        imageTestButtonDrawable.setColor(Color.rgb(100, 150, 200));
        imageTestButtonDrawable.setStroke(2, Color.WHITE);
        imageTestButton.setBackground(imageTestButtonDrawable);
        imageTestButton.setTextColor(Color.WHITE);
        imageTestButton.setPadding(8, 8, 8, 8);
        imageTestButton.setOnClickListener(new ControlClickListener(this, 5));

        // Setup control buttons (backward / forward)
        controlButtons = findViewById(R.id.control_buttons);
        controlButtons.setOrientation(LinearLayout.HORIZONTAL);
        // Nothing in this class shows the backward and forward row again; it stays GONE until
        // other code changes it.
        controlButtons.setVisibility(GONE); // Initially hidden

        backwardButton = findViewById(R.id.backward_button);
        backwardButton.setText("←");
        backwardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable backwardDrawable = new GradientDrawable();
        backwardDrawable.setCornerRadius(10f);
        backwardDrawable.setColor(Color.rgb(80, 100, 160));
        backwardDrawable.setStroke(2, Color.WHITE);
        backwardButton.setBackground(backwardDrawable);
        backwardButton.setTextColor(Color.WHITE);
        backwardButton.setPadding(8, 8, 8, 8);
        backwardButton.setOnClickListener(new ControlClickListener(this, 6));

        forwardButton = findViewById(R.id.forward_button);
        forwardButton.setText("→");
        forwardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable forwardDrawable = new GradientDrawable();
        forwardDrawable.setCornerRadius(10f);
        forwardDrawable.setColor(Color.rgb(80, 100, 160));
        forwardDrawable.setStroke(2, Color.WHITE);
        forwardButton.setBackground(forwardDrawable);
        forwardButton.setTextColor(Color.WHITE);
        forwardButton.setPadding(8, 8, 8, 8);
        forwardButton.setOnClickListener(new ControlClickListener(this, 7));

        // Initialize scratchInspectionButton
        scratchInspectionButton = findViewById(R.id.scratch_inspection_button);
        // This is the only button lookup that tolerates a missing view; the others throw
        // NullPointerException if the id is absent.
        if (scratchInspectionButton != null) {
            scratchInspectionButton.setText(context.getString(R.string.scratch_inspection));
            scratchInspectionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            scratchInspectionButton.setVisibility(VISIBLE); // Make sure it's visible by default

            GradientDrawable scratchButtonDrawable = new GradientDrawable();
            scratchButtonDrawable.setCornerRadius(10f);
            scratchButtonDrawable.setColor(Color.rgb(190, 80, 80));
            scratchButtonDrawable.setStroke(2, Color.WHITE);
            scratchInspectionButton.setBackground(scratchButtonDrawable);
            scratchInspectionButton.setTextColor(Color.WHITE);
            scratchInspectionButton.setPadding(8, 8, 8, 8);
            scratchInspectionButton.setOnClickListener(new ControlClickListener(this, 8));
            
            Log.d("FloatingSeekBarView", "Scratch inspection button initialized and set visible");
        } else {
            Log.e("FloatingSeekBarView", "Scratch inspection button not found in layout!");
        }

        // Setup touch handling for drag handle
        dragHandle.setOnTouchListener(new IndexedTouchListener(1, this));

        // Clearing any touch listener leaves touches to the SeekBar's own onTouchEvent, so thumb
        // dragging works normally.
        seekBar.setOnTouchListener(null); // Allow default SeekBar touch
        // Changes are routed through SeekBarChangeHandler mode 0, which receives this view.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 0));

        nextColorButton.setOnClickListener(new ControlClickListener(this, 9));
        scanPixelButton.setOnClickListener(new ControlClickListener(this, 10));
        // Configure about button
        aboutButton = findViewById(R.id.about_button);
        aboutButton.setOnClickListener(new ControlClickListener(this, 1));

        // Configure close app button
        closeAppButton = findViewById(R.id.close_app_button);
        closeAppButton.setOnClickListener(new ControlClickListener(this, 2));
    }

    /**
     * applyDimension multiplies dp by the display density, and the int cast truncates; for
     * example, 24 dp at density 2.625 is 63.0, giving 63, and 4 dp gives 10 from 10.5.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Needs container to be non-null. It replaces container's background with a 12 dp rounded
     * rectangle: a vertical gradient from the darker color at the top to the lighter one at the
     * bottom, with a 3 dp light border.
     */
    public final void applyPanelBackground() {
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setShape(GradientDrawable.RECTANGLE);
        panelBackground.setCornerRadius(dpToPx(12));

        // Highly contrasted background
        panelBackground.setColors(new int[]{
                Color.argb(255, 40, 40, 50),  // Dark slightly blue tinted background
                Color.argb(255, 60, 60, 80)   // Slightly lighter
        });
        panelBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // TOP_BOTTOM puts the first array color at the top edge.
        panelBackground.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);

        // Clear border for contrast
        panelBackground.setStroke(dpToPx(3), Color.argb(255, 200, 200, 255)); // Light blue border

        container.setBackground(panelBackground);
    }

    /**
     * Every call with VISIBLE, including the one in the constructor, raises this view in its
     * parent's child order, sets elevation to 20 and queues DeferredViewTask mode 0. GONE and
     * INVISIBLE take only the super path.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            bringToFront();
            // Make sure our view stays on top
            setElevation(20f);
            requestLayout();
            // Bring to front again after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredViewTask(this, 0), 100L);
        }
    }

    public ImageButton getExitButton() {
        return exitButton;
    }

    /**
     * Reads directly from the SeekBar, so the value is in 0..100.
     */
    public int getProgress() {
        return seekBar.getProgress();
    }

    /**
     * Only stores the callback; this class never calls it.
     */
    public void setOnAboutButtonClickListener(AboutClickListener l) {
        aboutListener = l;
    }

    public void setOnBackwardButtonClickListener(BackwardClickListener l) {
        backwardListener = l;
    }

    public void setOnCloseAppClickListener(CloseAppClickListener l) {
        closeAppListener = l;
    }

    public void setOnColorCalibrationClickListener(ColorCalibrationClickListener l) {
    }

    public void setOnColorChangeListener(ColorChangeListener l) {
        colorChangeListener = l;
    }

    public void setOnColorPickerClickListener(ColorPickerListener l) {
        colorPickerListener = l;
    }

    public void setOnExitImmersiveListener(ExitImmersiveListener l) {
        exitImmersiveListener = l;
    }

    public void setOnForwardButtonClickListener(ForwardClickListener l) {
        forwardListener = l;
    }

    public void setOnImageTestClickListener(ImageTestClickListener l) {
        imageTestListener = l;
    }

    public void setOnScanButtonClickListener(ScanButtonClickListener l) {
        scanButtonListener = l;
    }

    public void setOnScanPixelClickListener(ScanPixelClickListener l) {
        scanPixelListener = l;
    }

    public void setOnScratchInspectionClickListener(ScratchInspectionClickListener l) {
        scratchInspectionListener = l;
    }

    public void setOnScreenAnalysisClickListener(ScreenAnalysisClickListener l) {
        screenAnalysisListener = l;
    }

    /**
     * Unlike SeekBar.setOnSeekBarChangeListener, this only stores the object in seekBarListener;
     * the SeekBar keeps the SeekBarChangeHandler set in the constructor.
     */
    public void setOnSeekBarChangeListener(SeekBarValueListener l) {
        seekBarListener = l;
    }

    public void setOnTouchTestClickListener(TouchTestClickListener l) {
    }
}
