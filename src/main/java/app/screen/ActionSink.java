package app.screen;

/**
 * Closes the screen analysis panel.
 */
public interface ActionSink {
}
