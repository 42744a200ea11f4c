package app.screen;

/**
 * The control panel's backward button role.
 */
public interface BackwardClickListener {
}
