package androidx.lifecycle;

/**
 * Stand-in for the life-cycle library's observer interface; f is the start callback, the one the
 * process owner stand-in calls.
 */
public interface d_2 {
    void a(r_2 owner);

    void b(r_2 owner);

    void c(r_2 owner);

    void d(r_2 owner);

    void e(r_2 owner);

    void f(r_2 owner);
}
