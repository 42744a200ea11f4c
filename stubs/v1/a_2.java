package v1;

/** Stand-in for the ads SDK's error: a is the code, b the message. */
public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}
