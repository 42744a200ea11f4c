package v1;

/** Stand-in for the ads SDK's error from loading an ad. */
public final class k_2 extends a_2 {
    public k_2(int code, String message) {
        super(code, message);
    }
}
