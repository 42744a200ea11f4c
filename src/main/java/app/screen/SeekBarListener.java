/*
 * Copies a seek bar's progress into one colour channel of a ColorPickerDialog, shows it in that
 * channel's value label and refreshes the preview. progressIndex 0 writes red, 1 green and any
 * other value blue, so one class serves all three bars. Every change goes through, whether made by
 * the user or by code, since fromUser is not checked.
 */
package app.screen;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int progressIndex;
    public final ColorPickerDialog target;

    public SeekBarListener(ColorPickerDialog target, int progressIndex) {
        this.progressIndex = progressIndex;
        this.target = target;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (progressIndex) {
            case 0:
                target.red = progress;
                target.redValue.setText(String.valueOf(progress));
                target.updatePreview();
                break;
            case 1:
                target.green = progress;
                target.greenValue.setText(String.valueOf(progress));
                target.updatePreview();
                break;
            default:
                target.blue = progress;
                target.blueValue.setText(String.valueOf(progress));
                target.updatePreview();
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
