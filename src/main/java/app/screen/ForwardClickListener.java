package app.screen;

/**
 * The control panel's forward button role.
 */
public interface ForwardClickListener {
}
