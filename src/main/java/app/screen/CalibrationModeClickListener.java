/*
 * Routes a click on a calibration button by kind: 0 steps to the previous mode, 1 steps to the
 * next, and any other kind calls resetViews on the owner's close listener.
 */
package app.screen;

import android.view.View;

public final class CalibrationModeClickListener implements View.OnClickListener {
   public final int kind;
   public final CalibrationView owner;

   public CalibrationModeClickListener(CalibrationView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            CalibrationView.showPreviousMode(owner);
            return;
         case 1:
            CalibrationView.showNextMode(owner);
            return;
         // The close listener must be a SpotCallbacks because it is cast without a check; when it
         // is null the click does nothing.
         default:
            CloseListener listener = owner.closeListener;
            if (listener != null) {
               ((SpotCallbacks)listener).resetViews();
            }
      }
   }
}
