package v1;

/** Stand-in for the ads SDK's request configuration; -1 leaves a value unset. */
public final class n_2 {
    public int a = -1;
    public int b = -1;
}
