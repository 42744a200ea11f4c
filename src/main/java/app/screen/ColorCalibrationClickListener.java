package app.screen;

/**
 * A colour calibration button role; the control panel ignores it.
 */
public interface ColorCalibrationClickListener {
}
