/*
 * Floating settings panel for the screen test. It has a header with a location icon, title and
 * close button, five mode radio buttons in two rows, one shared slider with a label and value
 * text, and a start button. Each mode keeps its own value field, and showMode sets up the single
 * SeekBar and its texts from the selected mode's field. Clicks and slider moves go to listener
 * objects built with this view and an integer code. The close and start callbacks are stored
 * through the two setters. The constructor ends by checking the Contrast button and showing mode
 * 0.
 */
package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import app.touch.IndexedTouchListener;

import com.valrolio.phonedefectspot.R;

public final class ScreenAnalysisView extends FrameLayout {
    public static final int DEFAULT_MODE = 0;
    public boolean dragging = false;
    public android.widget.ImageButton closeButton;
    public float downY;
    public ActionSink closeListener;
    public int mode = 0;
    public int contrastValue = 50;
    public int hueValue = 0;
    public int saturationValue = 100;
    public int brightnessValue = 100;
    /**
     * Frequency in Hz over 0.1–60; the other values are passed to the SeekBar as positions
     * unchanged.
     */
    public float frequencyValue = 1.0f;
    public android.widget.SeekBar seekBar;
    public ImageView locationIcon;
    public ScanController startListener;
    public android.widget.TextView label;
    public Button startButton;
    public android.widget.TextView valueText;
    public float lastX;
    public float lastY;
    public RadioGroup modeGroup;
    public LinearLayout root;
    public float downX;

    public ScreenAnalysisView(Context context) {
        super(context);

        // -------------------------------------
        // Root container
        // -------------------------------------
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The panel has 12dp padding on every side; because dpToPx truncates, this is 31 px at
        // density 2.625.
        int pad = dpToPx(12);
        root.setPadding(pad, pad, pad, pad);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(240, 30, 30, 30));
        bg.setCornerRadius(dpToPx(8));
        root.setBackground(bg);

        // -------------------------------------
        // Header row (icon + title + close)
        // -------------------------------------
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        // Circular location icon
        locationIcon = new ImageView(context);
        int iconSize = dpToPx(24);
        LinearLayout.LayoutParams iconLp =
                new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.gravity = Gravity.CENTER_VERTICAL;
        iconLp.rightMargin = dpToPx(8);
        locationIcon.setLayoutParams(iconLp);

        // A gray circle behind the white-tinted system location icon; CENTER_INSIDE keeps the icon
        // within the 24dp square.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        locationIcon.setBackground(circle);

        // Use built-in icon: "mylocation"
        locationIcon.setImageResource(android.R.drawable.ic_menu_mylocation);
        locationIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        locationIcon.setColorFilter(Color.WHITE);

        // Title
        android.widget.TextView title = new android.widget.TextView(context);
        title.setText(context.getString(R.string.screen_analysis));
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleLp.gravity = Gravity.CENTER;
        title.setLayoutParams(titleLp);

        // Close button
        closeButton = new android.widget.ImageButton(context);
        int closeSize = dpToPx(24);
        LinearLayout.LayoutParams closeLp =
                new LinearLayout.LayoutParams(closeSize, closeSize);
        closeLp.gravity = Gravity.CENTER_VERTICAL;
        closeButton.setLayoutParams(closeLp);
        closeButton.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setColorFilter(Color.WHITE);
        // The close and start buttons share ActionClickListener and are told apart by code 0 here
        // and 1 for the start button.
        closeButton.setOnClickListener(new ActionClickListener(this, 0));

        header.addView(locationIcon);
        header.addView(title);
        header.addView(closeButton);

        // -------------------------------------
        // Mode selector (RadioGroup)
        // -------------------------------------
        modeGroup = new RadioGroup(context);
        modeGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rgLp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        rgLp.topMargin = dpToPx(8);
        modeGroup.setLayoutParams(rgLp);

        String[] modeLabels = new String[]{
                context.getString(R.string.contrast),
                context.getString(R.string.hue),
                context.getString(R.string.saturation),
                context.getString(R.string.brightness),
                context.getString(R.string.frequency)
        };
        // Mode values equal the indices of modeLabels, so label i selects mode i; both arrays must
        // keep the same length and order.
        int[] modeValues = new int[]{0, 1, 2, 3, 4};

        LinearLayout rowContainer = new LinearLayout(context);
        rowContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout firstRow = new LinearLayout(context);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout secondRow = new LinearLayout(context);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < modeLabels.length; i++) {
            android.widget.RadioButton rb = new android.widget.RadioButton(context);
            rb.setText(modeLabels[i]);
            rb.setTextColor(Color.WHITE);
            // Views created in code have no id by default, so generateViewId gives each button a
            // distinct one.
            rb.setId(View.generateViewId());
            // The mode code goes both into the tag, boxed as an Integer, and into the button's own
            // OptionCheckListener below.
            rb.setTag(modeValues[i]);
            final int m = modeValues[i];
            rb.setOnCheckedChangeListener(new OptionCheckListener(this, m));
            rb.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            
            if (i < 3) { // First 3 buttons: Contrast, Hue, Saturation
                firstRow.addView(rb);
            } else { // Last 2 buttons: Brightness, Frequency
                secondRow.addView(rb);
            }
        }

        rowContainer.addView(firstRow);
        rowContainer.addView(secondRow);
        // -------------------------------------
        // Slider area
        // -------------------------------------
        LinearLayout sliderArea = new LinearLayout(context);
        sliderArea.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams sliderLp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderLp.topMargin = dpToPx(12);
        sliderArea.setLayoutParams(sliderLp);

        // Label + value text
        LinearLayout sliderHeader = new LinearLayout(context);
        sliderHeader.setOrientation(LinearLayout.HORIZONTAL);

        label = new android.widget.TextView(context);
        label.setText(context.getString(R.string.contrast) + ":");
        label.setTextColor(Color.WHITE);

        valueText = new android.widget.TextView(context);
        // Matches the default contrastValue of 50; showMode at the end of the constructor rewrites
        // this text anyway.
        valueText.setText("50%");
        valueText.setTextColor(Color.WHITE);
        valueText.setGravity(Gravity.END);

        LinearLayout.LayoutParams headerLp =
                new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        label.setLayoutParams(headerLp);
        // The same weight-1 params object is given to both views, so the label and the value each
        // take half the row.
        valueText.setLayoutParams(headerLp);

        sliderHeader.addView(label);
        sliderHeader.addView(valueText);

        // SeekBar
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Set before the slider listener is attached further down, so this first progress value
        // does not reach it.
        seekBar.setProgress(contrastValue);
        LinearLayout.LayoutParams seekLp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        seekLp.topMargin = dpToPx(4);
        seekBar.setLayoutParams(seekLp);

        sliderArea.addView(sliderHeader);
        sliderArea.addView(seekBar);

        // -------------------------------------
        // Start button
        // -------------------------------------
        startButton = new Button(context);
        startButton.setText(context.getString(R.string.start_analysis));
        startButton.setBackgroundColor(Color.rgb(0, 122, 255)); // blue
        startButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams startLp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        startLp.topMargin = dpToPx(16);
        startButton.setLayoutParams(startLp);

        // -------------------------------------
        // Assemble root
        // -------------------------------------
        root.addView(header);
        root.addView(rowContainer);
        root.addView(sliderArea);
        root.addView(startButton);

        // Add root to this FrameLayout
        FrameLayout.LayoutParams rootLp =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel wraps its content and, with no gravity set, sits at the top-left of this
        // frame.
        addView(root, rootLp);

        // -------------------------------------
        // Icon touch handling
        // -------------------------------------
        locationIcon.setOnTouchListener(new IndexedTouchListener(2, this));

        // -------------------------------------
        // SeekBar listener
        // -------------------------------------
        seekBar.setOnSeekBarChangeListener(new ScreenSeekListener(this, 1));

        // -------------------------------------
        // Start button listener
        // -------------------------------------
        startButton.setOnClickListener(new ActionClickListener(this, 1));

        // Initialize default mode (Contrast)
        RadioButton firstRadio = (RadioButton) firstRow.getChildAt(0);
        if (firstRadio != null) {
            firstRadio.setChecked(true);
            this.mode = DEFAULT_MODE;
            showMode(mode);
        }
    }

    // -------------------------------------
    // Helper: dp → px
    // -------------------------------------
    public final int dpToPx(int dp) {
        // Truncates instead of rounding: 12dp at density 2.625 is 31.5, which gives 31, one pixel
        // less than CalibrationView's rounding.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    // -------------------------------------
    // Mode UI switching
    // -------------------------------------
    public final void showMode(int mode) {
        android.widget.TextView valueText;
        String valueStr;
        switch (mode) {
            case 0:
                // Contrast: 0–100%
                seekBar.setMax(100);
                seekBar.setProgress(contrastValue);
                label.setText(getContext().getString(R.string.contrast) + ":");
                valueText = this.valueText;
                valueStr = contrastValue + "%";
                valueText.setText(valueStr);
                break;

            case 1:
                // Hue: 0–360 degrees
                seekBar.setMax(360);
                seekBar.setProgress(hueValue);
                label.setText(getContext().getString(R.string.hue) + ":");
                valueText = this.valueText;
                valueStr = hueValue + "°";
                valueText.setText(valueStr);
                break;

            case 2:
                // Saturation: 0–100%
                seekBar.setMax(100);
                seekBar.setProgress(saturationValue);
                label.setText(getContext().getString(R.string.saturation) + ":");
                valueText = this.valueText;
                valueStr = saturationValue + "%";
                valueText.setText(valueStr);
                break;

            case 3:
                // Brightness: 0–100%
                seekBar.setMax(100);
                seekBar.setProgress(brightnessValue);
                label.setText(getContext().getString(R.string.brightness) + ":");
                valueText = this.valueText;
                valueStr = brightnessValue + "%";
                valueText.setText(valueStr);
                break;

            case 4:
                // Frequency: 0.1–60Hz
                seekBar.setMax(100);
                // Maps 0.1–60 Hz onto 0–100 and truncates: 1.0 Hz gives 0.9*100/59.9 = 1.50,
                // stored as 1, and 60 Hz gives 100.
                int freqProgress = (int) ((frequencyValue - 0.1f) * 100f / 59.9f);
                seekBar.setProgress(freqProgress);
                label.setText(getContext().getString(R.string.frequency) + ":");
                valueText = this.valueText;
                // Formatted with the default locale, so a locale with a decimal comma shows "1,0
                // Hz".
                valueStr = String.format("%.1f Hz", frequencyValue);
                valueText.setText(valueStr);
                break;
        }
    }


    // -------------------------------------
    // Listener setters
    // -------------------------------------
    public void setOnCloseListener(ActionSink l) {
        this.closeListener = l;
    }

    public void setOnStartAnalysisListener(ScanController l) {
        this.startListener = l;
    }
}
