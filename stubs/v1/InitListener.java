package v1;

/** Stand-in for the ads SDK's listener told once initialisation is complete. */
public interface InitListener {
    void a();
}
