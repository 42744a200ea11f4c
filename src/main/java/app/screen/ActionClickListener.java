/*
 * Handles the two buttons of the screen-analysis panel. Mode 0 calls resetViews on the panel's
 * close listener. Any other mode takes the panel's mode, contrast, hue, saturation, brightness and
 * frequency and copies them onto the analysis overlay. It then hides the control panel, the
 * analysis panel and the fullscreen view, and shows the overlay centred at half its parent's size.
 * Both listeners are cast to SpotCallbacks, so any other implementation fails the cast. The
 * analysisShown flag lets the start path run only once until something clears it.
 */
package app.screen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenAnalysisView owner;

    public ActionClickListener(ScreenAnalysisView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 is the close button; every other value is treated as the start button.
        switch (mode) {
            case 0: {
                ActionSink l = owner.closeListener;
                // The close listener must be a SpotCallbacks, or this cast throws.
                if (l != null) ((SpotCallbacks) l).resetViews();
                break;
            }
            default: {
                ScanController l = owner.startListener;
                if (l != null) {
                    // Each of the panel's values goes to its own setter.
                    int mode = owner.mode;
                    int contrast = owner.contrastValue;
                    int hue = owner.hueValue;
                    int saturation = owner.saturationValue;
                    int brightness = owner.brightnessValue;
                    float frequency = owner.frequencyValue;

                    PhoneDefectSpot spot = ((SpotCallbacks) l).spot;
                    // A second press while the analysis is already shown does nothing.
                    if (spot.analysisShown) return;

                    // The flag is set before any view changes, so a repeated click during this
                    // work is ignored.
                    spot.analysisShown = true;
                    spot.controlPanel.setVisibility(View.GONE);
                    spot.screenAnalysisView.setVisibility(View.GONE);
                    spot.analysisOverlay.setMode(mode);
                    spot.analysisOverlay.setContrast(contrast);
                    spot.analysisOverlay.setHue(hue);
                    spot.analysisOverlay.setSaturation(saturation);
                    spot.analysisOverlay.setBrightness(brightness);
                    spot.analysisOverlay.setFrequency(frequency);
                    spot.fullscreenView.setVisibility(View.GONE);

                    // Show the overlay at half the parent's size, centred
                    ColorTestView overlay = spot.analysisOverlay;
                    // The overlay is marked running and unpaused before its first frame or colour
                    // update is triggered.
                    overlay.running = true;
                    overlay.paused = false;
                    View parent = (View) overlay.getParent();
                    if (parent != null) {
                        // Example: a 1080x2340 parent gives a 540x1170 overlay, with left =
                        // (1080-540)/2 = 270 and top = (2340-1170)/2 = 585.
                        int width = parent.getWidth() / 2;
                        int height = parent.getHeight() / 2;

                        ViewGroup.LayoutParams params = overlay.getLayoutParams();
                        // If the overlay has no layout params, its size is left unchanged, but it
                        // is still positioned as if it were half the parent's size.
                        if (params != null) {
                            params.width = width;
                            params.height = height;
                            overlay.setLayoutParams(params);
                        }
                        // Integer division makes an odd parent width round the overlay down. For a
                        // width of 1081 the overlay is 540 wide, and dividing by 2f gives left =
                        // 270.5.
                        float left = (parent.getWidth() - width) / 2f;
                        float top = (parent.getHeight() - height) / 2f;

                        overlay.setX(left);
                        overlay.setY(top);
                    }

                    overlay.setBackgroundColor(Color.BLACK);
                    overlay.setVisibility(View.VISIBLE);
                    // Mode 4 stamps lastFrameTime with the current time and posts frameRunnable to
                    // the overlay's handler; other modes call updateColor once.
                    if (overlay.mode == 4) {
                        overlay.lastFrameTime = System.currentTimeMillis();
                        overlay.handler.post(overlay.frameRunnable);
                    } else {
                        overlay.updateColor();
                    }
                }
            }
        }
    }
}
