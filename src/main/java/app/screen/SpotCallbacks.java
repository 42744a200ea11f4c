package app.screen;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

/**
 * One class stands in for many callback interfaces; kind chooses the behaviour inside each shared
 * method.
 */
public final class SpotCallbacks implements ScanController, ActionSink, ActionCallback, SpotMarker, SeekBarValueListener, ColorChangeListener, ExitImmersiveListener, ScanButtonClickListener, ScreenAnalysisClickListener, ImageTestClickListener, ForwardClickListener, BackwardClickListener, ColorPickerListener, ScanPixelClickListener, AboutClickListener, CloseAppClickListener, ScratchInspectionClickListener, AnalysisCompletedListener, ActionHolder, CloseListener {
   public final int kind;
   public final PhoneDefectSpot spot;

   public SpotCallbacks(PhoneDefectSpot spot, int kind) {
      this.kind = kind;
      this.spot = spot;
   }

   /**
    * Hides one test view and brings the control panel back. Unlisted kinds fall to the image test
    * view.
    */
   public final void resetViews() {
      PhoneDefectSpot spot;
      switch (this.kind) {
         case 1:
            spot = this.spot;
            spot.screenAnalysisView.setVisibility(8);
            spot.controlPanel.setVisibility(0);
            return;
         case 2:
            spot = this.spot;
            spot.touchTestOverlay.setVisibility(8);
            spot.touchTestShown = false;
            spot.controlPanel.setVisibility(0);
            return;
         case 18:
            spot = this.spot;
            spot.scratchInspectionView.setVisibility(8);
            spot.scratchShown = false;
            spot.controlPanel.setVisibility(0);
            return;
         default:
            spot = this.spot;
            spot.imageTestView.setVisibility(8);
            spot.imageTestShown = false;
            spot.controlPanel.setVisibility(0);
      }
   }

   public final void setValue(int value) {
      switch (this.kind) {
         case 9:
            PhoneDefectSpot selected = this.spot;
            selected.colorIndex = value;
            selected.applyColorTheme();
            return;
         default:
            PhoneDefectSpot spot = this.spot;
            // Outside kind 9 this overwrites the shared static palette entry at the current index,
            // which changes it for every user of COLORS. The call to applyColorTheme must come
            // after the write.
            PhoneDefectSpot.COLORS[spot.colorIndex] = value;
            spot.applyColorTheme();
      }
   }
}
