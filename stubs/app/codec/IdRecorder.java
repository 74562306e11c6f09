/* Stand-in for the XPM performance SDK's id recorder, which cannot be had here. */
package app.codec;

public interface IdRecorder {
    void record(long id);
}
