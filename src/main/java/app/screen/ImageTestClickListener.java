package app.screen;

/**
 * The control panel's image test button role.
 */
public interface ImageTestClickListener {
}
