package a2;

import v1.n_2;

/** Stand-in for the ads SDK's request configuration parcel. */
public final class r1_2 {
    public final n_2 configuration;

    public r1_2(n_2 configuration) {
        this.configuration = configuration;
    }
}
