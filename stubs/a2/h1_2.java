package a2;

/** Stand-in for the ads SDK's initialisation listener handed to its service. */
public final class h1_2 {
    public final i1_2 settings;

    public h1_2(i1_2 settings) {
        this.settings = settings;
    }
}
