package app.screen;

/**
 * The control panel's colour swatch role; IndexClickListener selects the colour through the
 * SpotCallbacks behind it.
 */
public interface ColorChangeListener {
}
