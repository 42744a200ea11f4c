package app.screen;

/**
 * Told when the dead pixel scan ends, through the SpotCallbacks behind it; it has no members.
 */
public interface ScanCompletedListener {
}
