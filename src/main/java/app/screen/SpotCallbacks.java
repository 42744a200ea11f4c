/*
 * Serves as one callback object for many interfaces of PhoneDefectSpot, with kind choosing what
 * each method does to the shared spot. resetViews switches from a test view back to the control
 * panel, and setValue updates the color state and then reapplies the theme.
 */
package app.screen;

import android.view.View;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class SpotCallbacks implements ScanController, ActionSink, ActionCallback, ScanCompletedListener, SeekBarValueListener, ColorChangeListener, ExitImmersiveListener, ScanButtonClickListener, ScreenAnalysisClickListener, ImageTestClickListener, ForwardClickListener, BackwardClickListener, ColorPickerListener, ScanPixelClickListener, AboutClickListener, CloseAppClickListener, ScratchInspectionClickListener, AnalysisCompletedListener, ActionHolder, CloseListener {
   /**
    * Fixed at construction, so one instance always takes the same branch.
    */
   public final int kind;
   public final PhoneDefectSpot spot;

   public SpotCallbacks(PhoneDefectSpot spot, int kind) {
      this.kind = kind;
      this.spot = spot;
   }

   /**
    * Hides one test view and brings the control panel back. Unlisted kinds fall to the calibration
    * view.
    */
   public final void resetViews() {
      switch (this.kind) {
         case 1:
            // Kind 1 has no shown-flag to clear, unlike the other branches.
            spot.screenAnalysisView.setVisibility(View.GONE);
            spot.controlPanel.setVisibility(View.VISIBLE);
            return;
         case 2:
            spot.imageTestView.setVisibility(View.GONE);
            spot.imageTestShown = false;
            spot.controlPanel.setVisibility(View.VISIBLE);
            return;
         case 18:
            spot.scratchInspectionView.setVisibility(View.GONE);
            spot.scratchShown = false;
            spot.controlPanel.setVisibility(View.VISIBLE);
            return;
         default:
            spot.calibrationView.setVisibility(View.GONE);
            spot.calibrationShown = false;
            spot.controlPanel.setVisibility(View.VISIBLE);
      }
   }

   public final void setValue(int value) {
      switch (this.kind) {
         case 9:
            // Kind 9 chooses which COLORS slot is active.
            spot.colorIndex = value;
            spot.applyColorTheme();
            return;
         default:
            // Other kinds overwrite the active slot; COLORS is static, so every instance sees the
            // change, and colorIndex must be a valid index into it.
            PhoneDefectSpot.COLORS[spot.colorIndex] = value;
            spot.applyColorTheme();
      }
   }
}
