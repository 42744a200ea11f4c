package app.screen;

import android.widget.SeekBar;

/**
 * ScreenAnalysisView's slider: a move by the user stores the value of the current mode and shows
 * it through showMode. Changes made by showMode itself are not stored, so each mode keeps its own.
 */
public final class ScreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ScreenAnalysisView owner;
    public final int kind;

    public ScreenSeekListener(ScreenAnalysisView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        ScreenAnalysisView panel = owner;
        // Modes 0 to 3 store the raw 0 to 100 progress. A mode outside 0 to 4 stores nothing but
        // is still shown.
        switch (panel.mode) {
            case 0:
                panel.contrastValue = progress;
                break;
            case 1:
                panel.hueValue = progress;
                break;
            case 2:
                panel.saturationValue = progress;
                break;
            case 3:
                panel.brightnessValue = progress;
                break;
            case 4:
                // The inverse of showMode's mapping: 0 gives 0.1 Hz and 100 gives 60 Hz. showMode
                // maps back with truncation and could move the slider, so only the text is set.
                panel.frequencyValue = 0.1f + progress * 59.9f / 100f;
                // String.format uses the default locale, so the decimal mark may show as a comma.
                panel.valueText.setText(String.format("%.1f Hz", panel.frequencyValue));
                return;
        }
        panel.showMode(panel.mode);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
