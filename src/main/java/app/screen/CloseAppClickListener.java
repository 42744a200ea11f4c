package app.screen;

/**
 * The control panel's close button role.
 */
public interface CloseAppClickListener {
}
