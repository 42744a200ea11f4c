package a2;

import p2.t_2;

/** Stand-in for the ads SDK's flag store: d.c.a reads a flag. */
public final class m {
    public static final m d = new m();

    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return ((t_2) flag).c();
        }
    }
}
