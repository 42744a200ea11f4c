package androidx.lifecycle;

/**
 * Stand-in for the life-cycle library's process owner: one owner for the whole app, whose
 * life-cycle h tells its observers when the app comes to the foreground.
 */
public final class f0_2 implements r_2 {
    public static final f0_2 k = new f0_2();

    public final Lifecycle h = new Lifecycle(this);

    @Override
    public Lifecycle g() {
        return h;
    }
}
