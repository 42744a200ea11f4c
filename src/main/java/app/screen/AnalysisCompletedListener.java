package app.screen;

/**
 * Told through the SpotCallbacks behind it when the screen analysis surface stops.
 */
public interface AnalysisCompletedListener {
}
