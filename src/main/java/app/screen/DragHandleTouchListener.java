/*
 * Lets the user drag the owner's control panel by this handle and still tap it. A down records the
 * offset from finger to panel, each move puts the panel at the finger plus that offset, and an up
 * either passes a tap on as a click or eases the panel back inside the owner. The one-element
 * arrays hold state that lasts between events and is shared with whoever created them.
 */
package app.screen;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class DragHandleTouchListener implements View.OnTouchListener {
   public final CalibrationView owner;
   public final float[] offsetX;
   public final float[] offsetY;
   /**
    * True once a move has occurred in the current gesture; cleared on down and at the end of a
    * drag's up.
    */
   public final boolean[] dragged;

   public DragHandleTouchListener(CalibrationView owner, float[] offsetX, float[] offsetY, boolean[] dragged) {
      this.owner = owner;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.dragged = dragged;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      if (action != MotionEvent.ACTION_DOWN) {
         if (action != MotionEvent.ACTION_UP) {
            if (action != MotionEvent.ACTION_MOVE) {
               return false;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.controlPanel.getLayoutParams();
            // switch from gravity placement to absolute coordinates on the first move
            if (layoutParams.gravity != Gravity.NO_GRAVITY) {
               layoutParams.gravity = Gravity.NO_GRAVITY;
               owner.controlPanel.setLayoutParams(layoutParams);
               offsetX[0] = owner.controlPanel.getX() - event.getRawX();
               offsetY[0] = owner.controlPanel.getY() - event.getRawY();
            }
            if (!dragged[0]) {
               dragged[0] = true;
            }
            // A zero duration places the panel at once, so it follows the finger without lag.
            owner.controlPanel.animate().x(event.getRawX() + offsetX[0]).y(event.getRawY() + offsetY[0]).setDuration(0L).start();
         } else {
            // An up without any move is a tap; the down was consumed here, so the view cannot
            // make the click itself and it is passed on to the handle's click handling.
            if (!dragged[0]) {
               return view.performClick();
            }
            // keep the panel inside the owner's bounds after the drag ends
            float x = owner.controlPanel.getX();
            float y = owner.controlPanel.getY();
            // Example: owner 1080 wide, panel 300 wide at x 900 gives 900 + 300 > 1080, so x
            // becomes 780; the right and bottom checks run last, so a panel wider than the owner
            // ends at a negative x.
            if (x < 0.0F) {
               x = 0.0F;
            }
            if (y < 0.0F) {
               y = 0.0F;
            }
            if (owner.controlPanel.getWidth() + x > owner.getWidth()) {
               x = owner.getWidth() - owner.controlPanel.getWidth();
            }
            if (owner.controlPanel.getHeight() + y > owner.getHeight()) {
               y = owner.getHeight() - owner.controlPanel.getHeight();
            }
            // Animates only when clamping moved the panel, easing it back over 100 ms.
            if (x != owner.controlPanel.getX() || y != owner.controlPanel.getY()) {
               owner.controlPanel.animate().x(x).y(y).setDuration(100L).start();
            }
            dragged[0] = false;
         }
      } else {
         offsetX[0] = owner.controlPanel.getX() - event.getRawX();
         offsetY[0] = owner.controlPanel.getY() - event.getRawY();
         dragged[0] = false;
      }
      // Down, move and up are consumed; other actions such as cancel return false.
      return true;
   }
}
