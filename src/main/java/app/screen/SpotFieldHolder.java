package app.screen;

/**
 * Holds only the owner and a kind tag; it has no methods of its own.
 */
public final class SpotFieldHolder implements ProgressTarget, ToggleTarget {
   public final int kind;
   public final CalibrationView owner;

   public SpotFieldHolder(CalibrationView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
