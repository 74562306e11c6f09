package app.network;

/**
 * The configuration a host program hands the app at start-up; it decides whether the network may
 * be used.
 */
public interface StartupConfig extends NetworkProvider {
}
