/*
 * Stores a CalibrationView and an int kind for the ProgressTarget and ToggleTarget roles and
 * defines no methods itself.
 */
package app.screen;

public final class CalibrationFieldHolder implements ProgressTarget, ToggleTarget {
   public final int kind;
   public final CalibrationView owner;

   public CalibrationFieldHolder(CalibrationView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
