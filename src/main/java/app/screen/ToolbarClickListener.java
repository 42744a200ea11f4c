/*
 * Handles the touch test screen's toolbar buttons, with action choosing what a click does: 0
 * toggles fullscreen, 1 clears the recorded touches and resets the readouts, 2 closes the
 * activity, and any other value shows a hint about dragging the panel. All state it reads or
 * changes lives on the TouchTestActivity, whose fullscreenEnabled flag must match the window's
 * real state for the toggle to go the right way.
 */
package app.screen;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrolio.phonedefectspot.TouchTestActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final TouchTestActivity activity;

    public ToolbarClickListener(TouchTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                if (this.activity.fullscreenEnabled) {
                    this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    int systemUiVisibility = this.activity.getWindow().getDecorView().getSystemUiVisibility();
                    // Clearing bit by bit keeps any other flags on the decor view, such as layout
                    // flags, instead of resetting the whole value.
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    this.activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                    this.activity.fullscreenButton.setImageResource(
                            android.R.drawable.ic_menu_zoom);
                } else {
                    this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Entering sets the value outright, so earlier system UI flags are dropped;
                    // sticky immersive lets bars swiped into view hide again by themselves.
                    this.activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    this.activity.fullscreenButton.setImageResource(
                            android.R.drawable.ic_menu_view);
                }
                // Flipped after the branch, so the flag then names the state just entered.
                this.activity.fullscreenEnabled = !this.activity.fullscreenEnabled;
            }
            return;
            case 1: {
                // Clearing the touch view's lists and invalidating redraws it with no points or
                // trails, and the labels go back to their zero texts.
                this.activity.touchView.touchPoints.clear();
                this.activity.touchView.touchTrails.clear();
                this.activity.touchView.invalidate();
                Log.d("TouchTestView", "Touches cleared");
                this.activity.positionText.setText("Position: 0,0");
                this.activity.pressureText.setText("Pressure: 0.0");
                this.activity.sizeText.setText("Size: 0.0");
            }
            return;
            case 2 : activity.finish(); return;
                    default: Toast.makeText(activity, "Drag this panel to move it", Toast.LENGTH_SHORT).show(); return;
        }
    }
}
