package app.screen;

/**
 * The control panel's eye button role; ControlClickListener reaches the activity through the
 * SpotCallbacks behind it.
 */
public interface ExitImmersiveListener {
}
