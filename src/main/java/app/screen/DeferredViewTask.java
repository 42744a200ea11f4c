/*
 * A Runnable posted to make one deferred change to a FloatingSeekBarView. Action 0 shows the view
 * and brings it to the front, but only if it is not already visible. Any other action resets the
 * inner container's width to WRAP_CONTENT.
 */
package app.screen;

import android.view.View;

// Deferred view updates for the control panel
public final class DeferredViewTask implements Runnable {
  public final int action;
  public final FloatingSeekBarView target;

  public DeferredViewTask(FloatingSeekBarView container, int action) {
    this.action = action;
    this.target = container;
  }
  @Override
  public final void run() {
    switch (action) {
      case 0:
        if (target.getVisibility() != View.VISIBLE) {
          target.setVisibility(View.VISIBLE);
          target.bringToFront();
        }
        break;
      default:
        android.view.ViewGroup.LayoutParams params = target.container.getLayoutParams();
        // A container with no layout params yet is left unchanged.
        if (params != null) {
          params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
          target.container.setLayoutParams(params);
        }
        break;
    }
  }
}
