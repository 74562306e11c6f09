package device;

/**
 * Obfuscator helper: the state StringDecoder checks (0, its ordinary path).
 */
public class DeviceState {
    public static int getState() {
        return 0;
    }
}
