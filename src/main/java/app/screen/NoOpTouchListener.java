/*
 * Lets every touch pass through: onTouch always returns false, so the view's own touch handling
 * still runs.
 */
package app.screen;

import android.view.MotionEvent;
import android.view.View;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class NoOpTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int[] colors = PhoneDefectSpot.COLORS;
      return false;
   }
}
