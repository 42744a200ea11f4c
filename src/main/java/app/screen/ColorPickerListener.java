package app.screen;

/**
 * The control panel's colour picker button role.
 */
public interface ColorPickerListener {
}
