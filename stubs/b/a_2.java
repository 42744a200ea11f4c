package b;

/** Stand-in for the ads SDK's callback base argument; the app always passes null. */
public final class a_2 {
}
