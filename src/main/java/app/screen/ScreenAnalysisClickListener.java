package app.screen;

/**
 * The control panel's screen analysis button role.
 */
public interface ScreenAnalysisClickListener {
}
