package app.screen;

/**
 * A calibration slider's target; ProgressChangeListener writes the field its holder's kind names.
 */
public interface ProgressTarget {
}
