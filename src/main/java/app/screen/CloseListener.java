package app.screen;

/**
 * Closes the colour calibration view.
 */
public interface CloseListener {
}
