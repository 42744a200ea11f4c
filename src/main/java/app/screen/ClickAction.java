package app.screen;

import android.view.View;

/**
 * Dispatches by mode: 0 flips a pattern orientation flag on a CalibrationFieldHolder owner, any other
 * value copies a ColorEntry into a picker dialog.
 */
public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    public ClickAction(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The owner must actually be a CalibrationFieldHolder; any other ToggleTarget fails the
                // cast below.
                ToggleTarget listener = (ToggleTarget) owner;
                if (listener != null) {
                    CalibrationFieldHolder target = (CalibrationFieldHolder) listener;
                    // Kind 4 flips the bars; every other kind flips the gradient, so unknown kinds
                    // fall through to it.
                    switch (target.kind) {
                        case 4:
                            target.owner.barsFlipped = !target.owner.barsFlipped;
                            target.owner.patternView.invalidate();
                            break;
                        default:
                            target.owner.gradientFlipped = !target.owner.gradientFlipped;
                            target.owner.patternView.invalidate();
                            break;
                    }
                }
                break;
            }
            // Any mode other than 0 lands here, so owner must be a ColorListAdapter and payload a
            // ColorEntry or the casts throw.
            default: {
                ColorListAdapter adapter = (ColorListAdapter) owner;
                ColorEntry item = (ColorEntry) payload;

                ColorPickerDialog popup = adapter.dialog;

                // Copy the chosen colour into the picker and sync its sliders
                popup.red = item.red;
                popup.green = item.green;
                popup.blue = item.blue;

                // Sliders are set after the fields so any seek bar listener reading the picker
                // sees the new colour.
                popup.redSeekBar.setProgress(popup.red);
                popup.greenSeekBar.setProgress(popup.green);
                popup.blueSeekBar.setProgress(popup.blue);

                popup.updatePreview();
                break;
            }
        }
    }
}
