package androidx.lifecycle;

/**
 * Stand-in for the life-cycle library's owner interface: g gives the owner's life-cycle.
 */
public interface r_2 {
    Lifecycle g();
}
