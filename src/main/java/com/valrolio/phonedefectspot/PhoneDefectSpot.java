/*
 * Full-screen display test. The screen is filled with one of eight colors scaled by a brightness
 * factor, with a draggable floating control panel and several test overlays stacked in the content
 * frame. Every overlay is created hidden in onCreate; boolean flags record which one is open, and
 * onBackPressed and onPause read them to close or stop it. Panel and overlay events go through
 * SpotCallbacks and SpotTask objects, each built with this activity and an integer code.
 * applyColorTheme turns colorIndex and brightness into the background color and restyles the
 * panel. enterImmersive hides the system bars and is re-run on resume and on regaining focus while
 * panelVisible is true.
 */
package com.valrolio.phonedefectspot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.screen.SpotTask;
import app.screen.SpotCallbacks;
import app.screen.NoOpTouchListener;
import app.screen.ScanOverlayView;
import app.screen.ScreenAnalysisView;
import app.screen.CalibrationView;
import app.screen.ColorTestView;
import app.screen.FloatingSeekBarView;
import app.screen.ScratchOverlayView;
import app.screen.RunnableClickListener;
import app.screen.ZoomImageView;

public class PhoneDefectSpot extends Activity {

	// ── Elements ──────────────────────────────────────────────────
	public FloatingSeekBarView controlPanel;
	/**
	 * The solid color layer whose background applyColorTheme sets.
	 */
	public View fullscreenView;
	public ScanOverlayView scanOverlay;
	public ColorTestView analysisOverlay;
	public ScreenAnalysisView screenAnalysisView;

	public ZoomImageView imageTestView;
	public CalibrationView calibrationView;
	public ScratchOverlayView scratchInspectionView;

	// ── State ─────────────────────────────────────────────────────
	public int colorIndex = 0; 
	/**
	 * Multiplier applied by applyColorTheme. At 1.0 a color shows at full strength, and lower
	 * values darken it.
	 */
	public float brightness = 1.0f;
	/**
	 * Chooses the eye icon and whether onResume and onWindowFocusChanged re-enter immersive mode.
	 */
	public boolean panelVisible = true;
	/**
	 * scanShown and analysisShown make applyColorTheme return early, and onBackPressed and onPause
	 * stop the matching overlay when set.
	 */
	public boolean scanShown = false;
	public boolean analysisShown = false;
	public boolean imageTestShown = false;
	/**
	 * calibrationShown and scratchShown are only checked by onBackPressed, which hides that
	 * overlay and shows the panel again.
	 */
	public boolean calibrationShown = false;
	public boolean scratchShown = false;

	// ── Tables ────────────────────────────────────────────────────
	public static final int[] COLORS = {
		Color.WHITE,   Color.BLACK,   Color.RED,
		Color.GREEN,   Color.BLUE,    Color.YELLOW,
		Color.MAGENTA, Color.GRAY
	};




	// ── Life cycle ────────────────────────────────────────────────────
	@SuppressLint({"ClickableViewAccessibility", "MissingInflatedId"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen window flag is set before setContentView so the status bar is hidden from
		// the first layout; enterImmersive then also hides the navigation bar.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		// ── Fullscreen layer ──────────────────────────────────────
		fullscreenView = findViewById(R.id.fullscreen_view);

		// ── Floating control panel ────────────────────────────────
		controlPanel = new FloatingSeekBarView(this);

		FrameLayout.LayoutParams controlPanelLayoutParams = 
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the panel sits 20 px from the top and left edges whatever
		// the screen density.
		controlPanelLayoutParams.gravity = Gravity.TOP | Gravity.START;
		controlPanelLayoutParams.setMargins(20, 20, 0, 0);

		// Views added to the content FrameLayout later draw above earlier ones, so each overlay
		// added further down covers the panel until the delayed task below calls bringToFront.
		FrameLayout container = findViewById(android.R.id.content);
		container.addView(controlPanel, controlPanelLayoutParams);

		controlPanel.setVisibility(View.VISIBLE);
		controlPanel.bringToFront();

		// Re-check the panel layout shortly after it has been added
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (controlPanel != null && controlPanel.getLayoutParams() != null) {
				FrameLayout.LayoutParams currentParams = 
						(FrameLayout.LayoutParams) controlPanel.getLayoutParams();
				// The gravity set above is TOP | START, which never equals TOP, so on the first
				// run this branch always rewrites it to TOP alone. With no horizontal gravity a
				// FrameLayout child goes to the left edge plus its margin, so the panel stays at
				// 20, 20.
				if (currentParams.gravity != Gravity.TOP) {
					currentParams.gravity = Gravity.TOP;
					currentParams.setMargins(20, 20, 0, 0);
					controlPanel.setLayoutParams(currentParams);
					container.requestLayout();
				}
				// This runs after onCreate has added every overlay, so it puts the panel back
				// above all of them.
				controlPanel.bringToFront();
				controlPanel.invalidate();
				container.invalidate();
			}
		}, 200);

		// ── Control panel callbacks ───────────────────────────────────────────
		
		// Seek bar
		controlPanel.setOnSeekBarChangeListener(new SpotCallbacks(this, 8));

		// Color button
		controlPanel.setOnColorChangeListener(new SpotCallbacks(this, 9));

		// Switch between eye views
		controlPanel.setOnExitImmersiveListener(new SpotCallbacks(this, 10));

		// Pixel-by-pixel scan button callback
		controlPanel.setOnScanButtonClickListener(new SpotCallbacks(this, 11));
		// Screen Analysis button callback
		controlPanel.setOnScreenAnalysisClickListener(new SpotCallbacks(this, 12));
		// Image Test button callback
		controlPanel.setOnImageTestClickListener(new SpotCallbacks(this, 13));

		// Forward button callback
		controlPanel.setOnForwardButtonClickListener(new SpotCallbacks(this, 14));
		// Backward button callback
		controlPanel.setOnBackwardButtonClickListener(new SpotCallbacks(this, 15));
		// Color Picker button callback
		controlPanel.setOnColorPickerClickListener(new SpotCallbacks(this, 16));

		// Scan pixel callback
		controlPanel.setOnScanPixelClickListener(new SpotCallbacks(this, 4));

		// About button callback
		controlPanel.setOnAboutButtonClickListener(new SpotCallbacks(this, 5));

		// Close button callback
		controlPanel.setOnCloseAppClickListener(new SpotCallbacks(this, 6));
		// Scratch Inspection button callback
		controlPanel.setOnScratchInspectionClickListener(new SpotCallbacks(this, 7));



		// ── Fullscreen touch ──────────────────────────────────────
		fullscreenView.setOnTouchListener(new NoOpTouchListener());

		// ── Scan ──────────────────────────────────────────────────
		scanOverlay = new ScanOverlayView(this);
		FrameLayout.LayoutParams scanLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(scanOverlay, scanLayoutParams);
		// Each overlay starts as GONE, taking no space and receiving no touches, until its flag
		// and visibility are switched on.
		scanOverlay.setVisibility(View.GONE);

		// Scan completed callback
		scanOverlay.setOnScanCompletedListener(new SpotCallbacks(this, 3));

		// ── Screen Analysis ──────────────────────────────────────
		analysisOverlay = new ColorTestView(this);
		FrameLayout.LayoutParams columnsLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(analysisOverlay,columnsLayoutParams);
		analysisOverlay.setVisibility(View.GONE);

		// Screen/Color Analysis completed callback
		analysisOverlay.post(new SpotTask(this, 3));
		analysisOverlay.setOnAnalysisCompletedListener(new SpotCallbacks(this, 17));

		screenAnalysisView = new ScreenAnalysisView(this);
		// Wrap-content size with no gravity, so this view sits at the top-left of the frame
		// instead of covering the screen.
		FrameLayout.LayoutParams screenAnalysisLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(screenAnalysisView, screenAnalysisLayoutParams);
		screenAnalysisView.setVisibility(View.GONE);
		
		// Screen analysis callback
		screenAnalysisView.post(new SpotTask(this, 0));
		screenAnalysisView.setOnStartAnalysisListener(new SpotCallbacks(this, 0));
		
		// Screen analysis close button callback
		screenAnalysisView.setOnCloseListener(new SpotCallbacks(this, 1));

		//
		// Image Test / Zoom View
		//
		imageTestView = new ZoomImageView(this);
		FrameLayout.LayoutParams imageTestLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(imageTestView, imageTestLayoutParams);
		imageTestView.setVisibility(View.GONE);
		// Set up close button listener
		imageTestView.setOnCloseListener(new SpotCallbacks(this, 2));

		// Touch test button, created on first use
		SpotTask touchTestTask = new SpotTask(this, 1);
		Context context = imageTestView.getContext();
		// The button is built and added to the toolbar only if the view does not already hold one,
		// but the click listener below is attached in either case.
		if (imageTestView.touchTestButton == null) {
			imageTestView.touchTestButton = new Button(context);
			imageTestView.touchTestButton.setText(context.getString(R.string.touch_test));
			imageTestView.touchTestButton.setTextSize(14.0f);
			GradientDrawable touchTestBackground = new GradientDrawable();
			touchTestBackground.setCornerRadius(imageTestView.dpToPx(15));
			// Alpha 200 out of 255 leaves the dark grey background slightly see-through.
			touchTestBackground.setColor(Color.argb(200, 60, 60, 60));
			imageTestView.touchTestButton.setBackground(touchTestBackground);
			imageTestView.touchTestButton.setTextColor(Color.WHITE);
			imageTestView.touchTestButton.setPadding(imageTestView.dpToPx(16), imageTestView.dpToPx(8),
					imageTestView.dpToPx(16), imageTestView.dpToPx(8));
			LinearLayout.LayoutParams touchTestButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			touchTestButtonParams.setMargins(imageTestView.dpToPx(8), 0, imageTestView.dpToPx(8), 0);
			imageTestView.touchTestButton.setLayoutParams(touchTestButtonParams);
			imageTestView.toolbar.addView(imageTestView.touchTestButton);
		}
		imageTestView.touchTestButton.setOnClickListener(new RunnableClickListener(touchTestTask, 1));

		// Color Calibration button, created on first use
		SpotTask calibrationTask = new SpotTask(this, 2);
		Context calibrationContext = imageTestView.getContext();
		// Same construction as the touch test button, so both toolbar buttons look alike; they are
		// added in this order, after the toolbar's existing children.
		if (imageTestView.calibrationButton == null) {
			imageTestView.calibrationButton = new Button(calibrationContext);
			imageTestView.calibrationButton.setText(calibrationContext.getString(R.string.color_calibration));
			imageTestView.calibrationButton.setTextSize(14.0f);
			GradientDrawable calibrationBackground = new GradientDrawable();
			calibrationBackground.setCornerRadius(imageTestView.dpToPx(15));
			calibrationBackground.setColor(Color.argb(200, 60, 60, 60));
			imageTestView.calibrationButton.setBackground(calibrationBackground);
			imageTestView.calibrationButton.setTextColor(Color.WHITE);
			imageTestView.calibrationButton.setPadding(imageTestView.dpToPx(16), imageTestView.dpToPx(8),
					imageTestView.dpToPx(16), imageTestView.dpToPx(8));
			LinearLayout.LayoutParams calibrationButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			calibrationButtonParams.setMargins(imageTestView.dpToPx(8), 0, imageTestView.dpToPx(8), 0);
			imageTestView.calibrationButton.setLayoutParams(calibrationButtonParams);
			imageTestView.toolbar.addView(imageTestView.calibrationButton);
		}
		imageTestView.calibrationButton.setOnClickListener(new RunnableClickListener(calibrationTask, 0));

		///
		/// Color/Image Calibration
		calibrationView = new CalibrationView(this);
		FrameLayout.LayoutParams calibrationLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(calibrationView, calibrationLayoutParams);
		calibrationView.setVisibility(View.GONE);
		// Set up close button listener
		calibrationView.setOnCloseListener(new SpotCallbacks(this, 19));

		///
		///Scratch Inspection 

		scratchInspectionView = new ScratchOverlayView(this);
		FrameLayout.LayoutParams scratchInspectionLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
				);
		((FrameLayout) findViewById(android.R.id.content)).addView(scratchInspectionView, scratchInspectionLayoutParams);
		scratchInspectionView.setVisibility(View.GONE);
		// Set up close button listener
		scratchInspectionView.setOnCloseListener(new SpotCallbacks(this, 18));

		// ── Initialization ────────────────────────────────────────────
		applyColorTheme();

		// ── Immersive mode ────────────────────────────────────────────
		enterImmersive();
	}

	// ── Scales each RGB channel by factor, clamped to 0..255 ──────────
	public static int shadeColor(int color, float factor) {
		// Each channel is multiplied and clamped. For example, RED (255, 0, 0) at factor 0.5 gives
		// (127, 0, 0), and at 1.5 gives 382, which is clamped to 255. Color.rgb makes the result
		// fully opaque, whatever the input alpha was.
		int r = Math.min(255, Math.max(0, (int) (Color.red(color)   * factor)));
		int g = Math.min(255, Math.max(0, (int) (Color.green(color) * factor)));
		int b = Math.min(255, Math.max(0, (int) (Color.blue(color)  * factor)));
		return Color.rgb(r, g, b);
	}

	/** Adds a "label: value" text row to the given layout. */
	public void addInfoRow(LinearLayout layout, String label, String value) {
		TextView row = new TextView(this);
		row.setText(label + ": " + value);
		row.setPadding(0, 10, 0, 10);
		row.setTextSize(16.0f);
		layout.addView(row);
	}

	/** Applies current color and brightness to the screen and floating panel. */
	public void applyColorTheme() {
		// This also skips all the panel styling below, not just the background.
		if (scanShown || analysisShown) return; // scan/analysis overlay has its own background

		int finalColor;
		int base = COLORS[colorIndex];
		
		// Black and white use their own brightness scales
		if (base == Color.BLACK) {
			// Black is drawn as a dark grey that scales with brightness. At 1.0 it is (64, 64,
			// 64), at 0.5 it is 32, and at 0.0 it is true black.
			int grayValue = (int)(64 * brightness);
			finalColor = Color.rgb(grayValue, grayValue, grayValue);
		} else if (base == Color.WHITE) {
			// Brightness 1.0 gives pure white, 0.0 gives a light grey (191)
			int baseValue = 255 - (int)(64 * (1.0f - brightness));
			finalColor = Color.rgb(baseValue, baseValue, baseValue);
		} else {
			finalColor = shadeColor(base, brightness);
		}
		
		fullscreenView.setBackgroundColor(finalColor);

		// Apply a single neutral theme to the floating panel regardless of the current color
		controlPanel.applyPanelBackground();

		// Update drag handle color
		GradientDrawable dragHandleDrawable = new GradientDrawable();
		dragHandleDrawable.setShape(GradientDrawable.OVAL);
		dragHandleDrawable.setColor(Color.argb(180, 255, 255, 255)); // Light color for visibility
		controlPanel.dragHandle.setBackground(dragHandleDrawable);

		// Update seekbar color - use BLUE for progress and knob
		SeekBar seekBar = controlPanel.seekBar;
		LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
		if (progressDrawable != null) {
			Drawable progress = progressDrawable.findDrawableByLayerId(android.R.id.progress);
			if (progress != null) {
				// SRC_IN keeps each drawable's shape and transparency and replaces only its color.
				progress.setColorFilter(Color.rgb(30, 144, 255), PorterDuff.Mode.SRC_IN);
			}

			Drawable background = progressDrawable.findDrawableByLayerId(android.R.id.background);
			if (background != null) {
				background.setColorFilter(Color.rgb(80, 80, 80), PorterDuff.Mode.SRC_IN);
			}
		}

		// Update thumb color with BLUE
		if (seekBar.getThumb() != null) {
			seekBar.getThumb().setColorFilter(Color.rgb(30, 144, 255), PorterDuff.Mode.SRC_IN);
		}

		// Update button text colors
		if (controlPanel.scanButton != null) {
			controlPanel.scanButton.setTextColor(Color.WHITE);
		}
		if (controlPanel.screenAnalysisButton != null) {
			controlPanel.screenAnalysisButton.setTextColor(Color.WHITE);
		}
		if (controlPanel.imageTestButton != null) {
			controlPanel.imageTestButton.setTextColor(Color.WHITE);
		}
		if (controlPanel.forwardButton != null) {
			controlPanel.forwardButton.setTextColor(Color.WHITE);
		}
		if (controlPanel.backwardButton != null) {
			controlPanel.backwardButton.setTextColor(Color.WHITE);
		}
		if (controlPanel.scratchInspectionButton != null) {
			controlPanel.scratchInspectionButton.setTextColor(Color.WHITE);
		}

		// Update image button tint colors
		controlPanel.nextColorButton.setColorFilter(Color.WHITE);
		controlPanel.exitButton.setColorFilter(Color.WHITE);
		controlPanel.aboutButton.setColorFilter(Color.WHITE);
		controlPanel.closeAppButton.setColorFilter(Color.WHITE);
	}

	public void updateEyeButton() {
		if (controlPanel != null) {
			ImageButton eyeButton = controlPanel.getExitButton();
			if (eyeButton != null) {
				// The current boolean is stored as the view's tag along with the icon: eye_hide
				// while the panel is visible, eye_show otherwise.
				eyeButton.setTag(panelVisible);
				eyeButton.setImageResource(panelVisible
						? R.drawable.eye_hide
								: R.drawable.eye_show);
			}
		}
	}

	public void enterImmersive() {
		// API 30 and later use WindowInsetsController. If that throws, the code falls back to the
		// older system UI flags that earlier versions always use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			getWindow().setDecorFitsSystemWindows(false);
			WindowInsetsController in = getWindow().getInsetsController();
			if (in != null) {
				try {
					in.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
					// Hidden bars come back briefly on a swipe and hide again on their own.
					in.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				} catch (Exception e) {
					int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					getWindow().getDecorView().setSystemUiVisibility(immersiveFlags);
				}
			}
		} else {
			int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(immersiveFlags);
		}
		// Run on every call so the eye icon always matches panelVisible after a change of system
		// bar state.
		updateEyeButton();
	}



	@Override
	public void onResume() {
		super.onResume();
		// When the panel is hidden, immersive mode is not re-applied here, but the icon below is
		// still refreshed.
		if (panelVisible) {
			enterImmersive();
		}
		if (controlPanel != null) {
			ImageButton eyeButton = controlPanel.getExitButton();
			if (eyeButton != null) {
				eyeButton.setTag(panelVisible);
				eyeButton.setImageResource(panelVisible
						? R.drawable.eye_hide
								: R.drawable.eye_show);
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus, for example to a dialog, can bring the bars back, so they are hidden again
		// once focus returns.
		if (hasFocus && panelVisible) {
			enterImmersive();
		}
	}

	@Override
	public void onBackPressed() {
		// Only the first open item in this order is closed per press. The scan and analysis
		// branches stop their overlay and clear the flag but leave the panel's visibility as it
		// is.
		if (scanShown) {
			scanOverlay.stop();
			scanShown = false;
		} else if (analysisShown) {
			analysisOverlay.stopAnalysis();
			analysisShown = false;
		} else if (imageTestShown) {
			imageTestView.setVisibility(View.GONE);
			imageTestShown = false;
			controlPanel.setVisibility(View.VISIBLE);
		} else if (calibrationShown) {
			calibrationView.setVisibility(View.GONE);
			calibrationShown = false;
			controlPanel.setVisibility(View.VISIBLE);
		} else if (scratchShown) {
			scratchInspectionView.setVisibility(View.GONE);
			scratchShown = false;
			controlPanel.setVisibility(View.VISIBLE);
		} else if (screenAnalysisView.getVisibility() == View.VISIBLE) {
			screenAnalysisView.setVisibility(View.GONE);
			controlPanel.setVisibility(View.VISIBLE);
		} else {
			// Reached only when nothing is open, so the default back action ends the activity.
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop a running scan/analysis when the activity is paused
		if (scanShown && scanOverlay != null) {
			scanOverlay.stop();
			scanShown = false;
		}
		if (analysisShown && analysisOverlay != null) {
			analysisOverlay.stopAnalysis();
			analysisShown = false;
		}
	}
}
