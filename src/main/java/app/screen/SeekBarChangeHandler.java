package app.screen;

import android.widget.SeekBar;

import com.valrolio.phonedefectspot.PhoneDefectSpot;

/**
 * The control panel's seek bar: its 0 to 100 sets the activity's brightness, reached through the
 * panel's seekBarListener, and the colour theme is applied again.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final FloatingSeekBarView owner;
    public final int kind;

    public SeekBarChangeHandler(FloatingSeekBarView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener set, slider moves are ignored and the brightness stays as it was.
        if (owner.seekBarListener == null) return;
        PhoneDefectSpot spot = ((SpotCallbacks) owner.seekBarListener).spot;
        // This maps 0 to 100 onto 0.0 to 1.0, so 40 gives 0.4. Changes made in code apply too,
        // since fromUser is not checked.
        spot.brightness = progress / 100f;
        spot.applyColorTheme();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
