package app.screen;

/**
 * The control panel's brightness seek bar role; SeekBarChangeHandler reaches the activity through
 * the SpotCallbacks behind it.
 */
public interface SeekBarValueListener {
}
