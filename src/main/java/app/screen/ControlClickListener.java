/*
 * Handles every click on the floating control panel. The index given at construction picks the
 * action, and values outside 0–9 fall to the pixel-analysis default. Each action first checks a
 * listener field on FloatingSeekBarView and stops if it is null. Otherwise it casts that field to
 * SpotCallbacks to reach the PhoneDefectSpot activity, whose flags and views it changes directly.
 * The actions cover toggling the panel and system bars, opening About, closing the app, starting
 * and stepping the scan overlay, showing the analysis, image-test and scratch views, and opening
 * the color picker.
 */
package app.screen;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.R;

public final class ControlClickListener implements android.view.View.OnClickListener {
  public final FloatingSeekBarView owner;
  public final int index;
  
  public ControlClickListener(FloatingSeekBarView owner, int index) {
    this.owner = owner;
    this.index = index;
  }
  
  @Override
  public final void onClick(View v) {
    switch (index) {
      case 0:
        // A listener field that holds anything other than a SpotCallbacks makes this cast throw
        // ClassCastException.
        if (owner.exitImmersiveListener == null) return;
        PhoneDefectSpot spot = ((SpotCallbacks)owner.exitImmersiveListener).spot;
        // The flag flips first and the branch acts on the new value. True enters immersive mode.
        // False shows the status and navigation bars.
        spot.panelVisible = !spot.panelVisible;
        if (spot.panelVisible) spot.enterImmersive(); else {
          // API 30 and later use WindowInsetsController. If that throws, the code falls back to
          // the older flags, which are also the only path below 30. The flags show the bars while
          // keeping the layout stable and full-screen.
          if (Build.VERSION.SDK_INT >= 30) {
            try {
              spot.getWindow().setDecorFitsSystemWindows(true);
              android.view.WindowInsetsController wc = spot.getWindow().getInsetsController();
              if (wc != null) wc.show(android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
            } catch (Exception ignored) {
              spot.getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_VISIBLE |
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
          } else {
            spot.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          }
          spot.updateEyeButton();
        }
        // Update button icon (eye_hide / eye_show)
        boolean isPanelHidden;
        Object tag = v.getTag();
        // The tag holds panelVisible as updateEyeButton left it; with no tag the panel is taken as
        // hidden. A hidden panel shows the eye_show icon, as updateEyeButton has it.
        if (tag != null) isPanelHidden = !(Boolean) tag; else isPanelHidden = true;
        v.setTag(isPanelHidden);
        // The icon is set on owner.exitButton, not on the clicked view v.
        owner.exitButton.setImageResource(isPanelHidden ? R.drawable.eye_show : R.drawable.eye_hide);
        break;
      case 1:
        if (owner.aboutListener != null) {
          SpotCallbacks cb = (SpotCallbacks)owner.aboutListener;
          cb.spot.startActivity(new android.content.Intent(cb.spot, com.valrolio.phonedefectspot.AboutActivity.class));
        }
        break;
      case 2:
        if (owner.closeAppListener != null) {
          SpotCallbacks cb = (SpotCallbacks)owner.closeAppListener;
          cb.spot.finish();
        }
        break;
      case 3:
        // Активируем ScanOverlayView при нажатии на кнопку сканирования
        if (owner.scanButtonListener == null) return;
        spot = ((SpotCallbacks)owner.scanButtonListener).spot;
        // Если сканирование еще не активировано, то активируем его
        if (!spot.scanShown) {
          spot.scanShown = true;
          // colorIndex must be a valid index into COLORS, or this throws
          // ArrayIndexOutOfBoundsException.
          int currentColor = PhoneDefectSpot.COLORS[spot.colorIndex];
          int fg;
          int bg;
          // Black gives a black background with a white line, and white gives the reverse. Any
          // other color, such as red, gives a white background with the color passed through
          // shadeColor at the current brightness.
          switch (currentColor) {
            case Color.BLACK:
              bg = Color.BLACK; fg = Color.WHITE; break;
            case Color.WHITE:
              bg = Color.WHITE; fg = Color.BLACK; break;
            default: bg = Color.WHITE; fg = PhoneDefectSpot.shadeColor(currentColor, spot.brightness); break;
          }
          spot.scanOverlay.setBackgroundColorForScanning(bg);
          spot.scanOverlay.setScanColor(fg);
          spot.scanOverlay.setVisibility(View.VISIBLE);
          spot.controlPanel.setVisibility(View.GONE);
          // Запускаем анимацию
          spot.scanOverlay.scanning = true;
          spot.scanOverlay.reset();
          spot.scanOverlay.setVisibility(View.VISIBLE);
          spot.scanOverlay.handler.post(spot.scanOverlay.stepRunnable);
        }
        // Hide other buttons
        if (owner.colorContainer != null) owner.colorContainer.setVisibility(View.GONE);
        if (owner.controlButtons != null) owner.controlButtons.setVisibility(View.GONE);
        if (owner.scanButton != null) owner.scanButton.setVisibility(View.GONE);
        if (owner.screenAnalysisButton != null) owner.screenAnalysisButton.setVisibility(View.GONE);
        if (owner.imageTestButton != null) owner.imageTestButton.setVisibility(View.GONE);
        if (owner.scratchInspectionButton != null) owner.scratchInspectionButton.setVisibility(View.GONE);
        // Request layout update before deferred post
        owner.requestLayout();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new DeferredViewTask(owner, 1));
        break;
      case 4:
        if (owner.screenAnalysisListener != null) {
          SpotCallbacks cb = (SpotCallbacks)owner.screenAnalysisListener;
          spot = cb.spot;
          spot.controlPanel.setVisibility(View.GONE);
          spot.screenAnalysisView.setVisibility(View.VISIBLE);
          // SpotTask 4 is queued through the view, so it runs on a later pass of the main thread
          // after the visibility change.
          spot.screenAnalysisView.post(new SpotTask(spot, 4));
        }
        break;
      case 5:
        if (owner.imageTestListener != null) {
          SpotCallbacks cb = (SpotCallbacks)owner.imageTestListener;
          spot = cb.spot;
          spot.imageTestShown = true;
          spot.controlPanel.setVisibility(View.GONE);
          spot.imageTestView.setVisibility(View.VISIBLE);
        }
        break;
      case 6:
        if (owner.backwardListener == null) return;
        spot = ((SpotCallbacks)owner.backwardListener).spot;
        if (spot.scanShown) {
          // progress cycles through 0–3. Adding 3 modulo 4 steps back without going negative: 0
          // becomes 3, and 2 becomes 1. This only happens while a scan is shown.
          spot.scanOverlay.progress = (spot.scanOverlay.progress + 3) % 4;
          spot.scanOverlay.reset();
          spot.scanOverlay.invalidate();
        }
        break;
      case 7:
        if (owner.forwardListener == null) return;
        spot = ((SpotCallbacks)owner.forwardListener).spot;
        if (spot.scanShown) {
          // This steps forward and wraps: 3 becomes 0.
          spot.scanOverlay.progress = (spot.scanOverlay.progress + 1) % 4;
          spot.scanOverlay.reset();
          spot.scanOverlay.invalidate();
        }
        break;
      case 8:
        if (owner.scratchInspectionListener != null) {
          SpotCallbacks cb = (SpotCallbacks)owner.scratchInspectionListener;
          spot = cb.spot;
          // Show ScratchAndColorInspectionView
          spot.scratchShown = true;
          spot.controlPanel.setVisibility(View.GONE);
          spot.scratchInspectionView.setVisibility(View.VISIBLE);
        }
        break;
      case 9:
        if (owner.colorPickerListener == null) return;
        SpotCallbacks cb = (SpotCallbacks)owner.colorPickerListener;
        spot = cb.spot;
                
        // Show the color picker dialog
        ColorPickerDialog dialog = new ColorPickerDialog(spot);
        int currentColor = PhoneDefectSpot.COLORS[spot.colorIndex];
                
        // Picked colors are applied through the activity callbacks
        dialog.callback = new SpotCallbacks(spot,20);
        dialog.show();
        break;
      default:
        // Every click adds another full-screen PixelAnalysisView on top of the content root. No
        // earlier view is removed.
        if (owner.scanPixelListener != null) {
          cb = (SpotCallbacks)owner.scanPixelListener;
          spot = cb.spot;
          // Show the pixel analysis in its own direct view
          Toast.makeText(spot, "Tap anywhere to analyze screen quality and pixel health", Toast.LENGTH_SHORT).show();
          // Create a pixel analysis view
          PixelAnalysisView pixelAnalysisView = new PixelAnalysisView(spot, spot);
          pixelAnalysisView.setBackgroundColor(Color.TRANSPARENT);
          // Add the view directly to the activity
          android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
              android.view.ViewGroup.LayoutParams.MATCH_PARENT,
              android.view.ViewGroup.LayoutParams.MATCH_PARENT
          );
          // android.R.id.content is the activity's content FrameLayout, so MATCH_PARENT lets the
          // new view cover the whole screen.
          android.widget.FrameLayout rootView = spot.findViewById(android.R.id.content);
          rootView.addView(pixelAnalysisView, params);
        }
        break;
    }
  }
}
