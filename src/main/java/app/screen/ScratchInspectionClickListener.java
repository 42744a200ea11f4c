package app.screen;

/**
 * The control panel's scratch inspection button role.
 */
public interface ScratchInspectionClickListener {
}
