package app.screen;

/**
 * The control panel's dead pixel scan button role.
 */
public interface ScanButtonClickListener {
}
