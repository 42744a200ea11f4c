package p2;

/** Stand-in for an ads SDK feature flag: c gives its value. The background-start flags are off. */
public final class t_2 {
    public static final t_2 a = new t_2(false);
    public static final t_2 b = new t_2(false);

    public final boolean value;

    public t_2(boolean value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
