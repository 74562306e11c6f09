/* Stand-in for the XPM performance SDK's event sender, which cannot be had here. */
package flags;

public interface MonitorSender {
    void send(MonitorEvents.Event event, long delayMillis);

    void sendRaw(int code, String className);
}
