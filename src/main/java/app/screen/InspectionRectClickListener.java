/*
 * Moves and restyles the inspection shape on a ScratchOverlayView, choosing the action by mode.
 * Modes 0 to 3 shift the band when bandMode is set, or the rectangle otherwise, by 50 in one
 * direction and redraw. Mode 4 asks the close listener to reset the views. Mode 5 flips the
 * background flag and any other mode flips bandMode; both refresh the hint text.
 */
package app.screen;

import android.view.View;

public final class InspectionRectClickListener implements View.OnClickListener {
    public final int mode;
    public final ScratchOverlayView host;

    public InspectionRectClickListener(ScratchOverlayView host, int mode) {
        this.mode = mode;
        this.host = host;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Negative y moves up because Android's y axis grows downward; 50 is passed to
                // moveBand or moveRect as is.
                if (host.bandMode) host.moveBand(0, -50);
                else host.moveRect(0, -50);
                host.invalidate();

            }
            break;
            case 1: {
                if (host.bandMode) host.moveBand(0, 50);
                else host.moveRect(0, 50);
                host.invalidate();
            }
            break;
            case 2: {
                if (host.bandMode) host.moveBand(-50, 0);
                else host.moveRect(-50, 0);
                host.invalidate();
            }
            break;
            case 3: {
                if (host.bandMode) host.moveBand(50, 0);
                else host.moveRect(50, 0);
                host.invalidate();
            }
            break;
            case 4: {
                ActionHolder closeListener = host.closeListener;
                // The cast assumes closeListener implements SpotCallbacks, and any other type
                // throws ClassCastException. This branch returns without invalidating.
                if (closeListener != null) ((SpotCallbacks) closeListener).resetViews();
                return;
            }
            case 5:
                host.whiteBackground = !host.whiteBackground;
                String msg = "Scratch inspection rectangle mode.\nA " + (host.whiteBackground ? "white" : "black") + " background helps identify scratches.";
                String blue_msg = "Blue inspection rectangle mode.\nTransparent blue helps identify different scratch types.";
                // Only the band-mode hint names the background, so flipping to white changes the
                // shown text only while bandMode is true.
                host.hintText.setText(host.bandMode ? msg : blue_msg);
                host.invalidate();
                break;
            default:
                // Flipping bandMode also changes which shape modes 0 to 3 move.
                host.bandMode = !host.bandMode;
                String msg2 = "Scratch inspection rectangle mode.\nA " + (host.whiteBackground ? "white" : "black") + " background helps identify scratches.";
                String blue_msg2 = "Blue inspection rectangle mode.\nTransparent blue helps identify different scratch types.";
                host.hintText.setText(host.bandMode ? msg2 : blue_msg2);
                host.invalidate();
                break;
        }

    }
}
