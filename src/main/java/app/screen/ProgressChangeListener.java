/*
 * Turns a SeekBar's progress into one calibration setting. It adds a fixed offset, shows the
 * result in a label, and writes it into the field of the holder's owner chosen by the holder's
 * kind. It then invalidates patternView so the pattern redraws. Changes made by the user and
 * changes made in code are handled the same way, since fromUser is ignored.
 */
package app.screen;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Shifts the zero-based progress into the setting's range. For example, an offset of -50 with
     * progress 80 stores 30.
     */
    public final int offset;
    public final TextView label;
    public final ProgressTarget target;

    public ProgressChangeListener(int offset, TextView label, CalibrationFieldHolder target) {
        this.offset = offset;
        this.label = label;
        // Stored as a ProgressTarget and cast back to CalibrationFieldHolder on each change, so only that
        // type works.
        this.target = target;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label always shows the shifted value, not the raw progress.
        int value = progress + offset;
        label.setText(String.valueOf(value));

        // With a null target, only the label is updated.
        if (target != null) {
            CalibrationFieldHolder listener = (CalibrationFieldHolder) target;
            switch (listener.kind) {
                case 0:
                    listener.owner.grayLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 1:
                    listener.owner.midGrayLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 2:
                    listener.owner.whiteLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 3:
                    // Gamma is stored in tenths, so a value of 22 becomes 2.2F.
                    listener.owner.gamma = value / 10.0F;
                    listener.owner.patternView.invalidate();
                    break;
                case 5:
                    listener.owner.colorTemperature = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 7:
                    listener.owner.redPrimary = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 8:
                    listener.owner.greenPrimary = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 9:
                    listener.owner.bluePrimary = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 10:
                    listener.owner.redLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 11:
                    listener.owner.greenLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 12:
                    listener.owner.blueLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                case 13:
                    listener.owner.blackLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
                // Kind 14, Above Black, and any kind not listed set the above-black level; kinds 4
                // and 6 are flip buttons and have no slider.
                default:
                    listener.owner.aboveBlackLevel = value;
                    listener.owner.patternView.invalidate();
                    break;
            }
        }
    }

    /**
     * The start- and stop-tracking callbacks are empty, so the value is written on every progress
     * step while dragging, not only on release.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
