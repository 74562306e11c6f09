package app.network;

/**
 * Tells whether the network may be used, when the host program decides that instead of the
 * system (NetworkStateUtil asks it when the startup configuration has one).
 */
public interface NetworkProvider {
    boolean isReady();
}
