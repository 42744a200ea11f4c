package app.screen;

/**
 * The control panel's About button role.
 */
public interface AboutClickListener {
}
