package p2;

/** Stand-in for the ads SDK's mediation adapter handed to its service. */
public final class f1_2 {
}
