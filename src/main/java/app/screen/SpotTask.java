/*
 * Runs one deferred UI step on PhoneDefectSpot, chosen by taskId: centering the screen analysis
 * view or the analysis overlay in the window, opening TouchTestActivity, or switching to the
 * calibration view. The centering branches read sizes when the task runs, so they give the
 * intended position only once the views have been measured.
 */
package app.screen;

import android.content.Intent;
import android.view.View;

import com.valrolio.phonedefectspot.PhoneDefectSpot;
import com.valrolio.phonedefectspot.TouchTestActivity;

public final class SpotTask implements Runnable {
   /**
    * 0 and any value other than 1, 2 or 3 center screenAnalysisView; 3 centers analysisOverlay, 1
    * starts the touch test and 2 shows calibration.
    */
   public final int taskId;
   public final PhoneDefectSpot spot;

   public SpotTask(PhoneDefectSpot spot, int taskId) {
      this.taskId = taskId;
      this.spot = spot;
   }

   @Override
   public final void run() {
      int outerSize;
      int innerSize;
      float x;
      float y;
      switch (taskId) {
         case 0:
            outerSize = spot.getWindow().getDecorView().getWidth();
            innerSize = spot.screenAnalysisView.getWidth();
            // Example: a decor 1080 wide and a view 800 wide give x = 140; a view not yet laid out
            // reads 0 wide and lands at x = 540.
            x = (outerSize - innerSize) / 2.0F;
            outerSize = spot.getWindow().getDecorView().getHeight();
            innerSize = spot.screenAnalysisView.getHeight();
            y = (outerSize - innerSize) / 2.0F;
            spot.screenAnalysisView.setX(x);
            spot.screenAnalysisView.setY(y);
            return;
         case 1:
            spot.startActivity(new Intent(spot, TouchTestActivity.class));
            return;
         case 2:
            // The image test and the control panel are hidden before the calibration view is
            // shown.
            spot.imageTestView.setVisibility(View.GONE);
            spot.calibrationShown = true;
            spot.controlPanel.setVisibility(View.GONE);
            spot.calibrationView.setVisibility(View.VISIBLE);
            return;
         case 3:
            outerSize = spot.getWindow().getDecorView().getWidth();
            innerSize = spot.analysisOverlay.getWidth();
            x = (outerSize - innerSize) / 2.0F;
            outerSize = spot.getWindow().getDecorView().getHeight();
            innerSize = spot.analysisOverlay.getHeight();
            y = (outerSize - innerSize) / 2.0F;
            spot.analysisOverlay.setX(x);
            spot.analysisOverlay.setY(y);
            return;
         // The same centering as case 0, also reached by negative taskIds.
         default:
            outerSize = spot.getWindow().getDecorView().getWidth();
            innerSize = spot.screenAnalysisView.getWidth();
            x = (outerSize - innerSize) / 2.0F;
            outerSize = spot.getWindow().getDecorView().getHeight();
            innerSize = spot.screenAnalysisView.getHeight();
            y = (outerSize - innerSize) / 2.0F;
            spot.screenAnalysisView.setX(x);
            spot.screenAnalysisView.setY(y);
      }
   }
}
