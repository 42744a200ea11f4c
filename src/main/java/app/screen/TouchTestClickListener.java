package app.screen;

/**
 * A touch test button role; the control panel ignores it.
 */
public interface TouchTestClickListener {
}
