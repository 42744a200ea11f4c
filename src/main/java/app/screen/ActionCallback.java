package app.screen;

/**
 * Closes the image test view.
 */
public interface ActionCallback {
}
