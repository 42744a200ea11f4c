package app.screen;

/**
 * Starts the screen analysis surface from ScreenAnalysisView's Start button.
 */
public interface ScanController {
}
