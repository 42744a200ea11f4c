package app.screen;

/**
 * The control panel's pixel analysis button role.
 */
public interface ScanPixelClickListener {
}
