package app.screen;

/**
 * A calibration flip button's target; ClickAction flips the flag its holder's kind names.
 */
public interface ToggleTarget {
}
