package app.platform;

/** Takes report lines. */
public interface Reporter {
    void report(String line);
}
