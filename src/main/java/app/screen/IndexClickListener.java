/*
 * Click listener for one color choice. It passes its fixed index to the owner's
 * colorChangeListener through SpotCallbacks.setValue, and does nothing while that listener is
 * null.
 */
package app.screen;

import android.view.View;

public final class IndexClickListener implements android.view.View.OnClickListener {
  public final FloatingSeekBarView owner;
  public final int index;
  
  public IndexClickListener(FloatingSeekBarView owner, int index) {
    this.owner = owner;
    this.index = index;
  }
  
  @Override
  public final void onClick(View v) {
    if (owner.colorChangeListener != null) ((SpotCallbacks) owner.colorChangeListener).setValue(index);
  }
}
