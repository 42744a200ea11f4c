package app.screen;

/**
 * Closes the scratch inspection view.
 */
public interface ActionHolder {
}
